// Stand-in for the SwipeyTabsView of the unserved android-viewpagerextensions library: a row of one tab a
// page; tapping a tab selects its page, and the tab of the current page is selected.
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SwipeyTabsView extends LinearLayout {
	private TabsAdapter adapter;

	public SwipeyTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(TabsAdapter adapter) {
		this.adapter = adapter;
	}

	public void setViewPager(final ViewPager pager) {
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int page = i;
			addView(adapter.getView(i));
			getChildAt(i).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
		}
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
			}
		});
		getChildAt(pager.getCurrentItem()).setSelected(true);
	}
}
