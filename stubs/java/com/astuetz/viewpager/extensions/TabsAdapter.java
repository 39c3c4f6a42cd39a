// Stand-in for the TabsAdapter of the unserved android-viewpagerextensions library: only what the app calls.
package com.astuetz.viewpager.extensions;

import android.view.View;

public interface TabsAdapter {
	View getView(int position);
}
