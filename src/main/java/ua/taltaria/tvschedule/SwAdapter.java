/*
 * Supplies the three pages and tab buttons for a ViewPager with SwipeyTabsView: channels, now and
 * next, titled from string resources. Each page is a ListView, wrapped in a RelativeLayout and
 * bound by its index to the channel, now or next adapter. If the channel adapter is empty, every
 * page shows a connection-loss message instead. Only the channel page reacts to input: a tap opens
 * ChannelDetail, and a long press adds or removes the channel from the "favorites" preference,
 * depending on the add flag.
 */
package ua.taltaria.tvschedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.SwipeyTabButton;
import com.astuetz.viewpager.extensions.TabsAdapter;
import com.taltaria.commonlib.CommonPref;

public class SwAdapter extends PagerAdapter implements TabsAdapter

{
    String[] titles = null;
    ChannelAdapter adapter;
    NowAdapter nowadapter;
    NowAdapter nextadapter;
    Activity mContext=null;
    /**
     * True when the channel page offers adding to favourites, false when it offers removal;
     * FavList passes true.
     */
    Boolean add=true;
    public SwAdapter(Activity _context,ChannelAdapter _adapter,NowAdapter _nowadapter,NowAdapter _nextadapter,Boolean _add)
    {
    	adapter=_adapter;
    	mContext=_context;
    	nowadapter=_nowadapter;
    	nextadapter=_nextadapter;
    	add=_add;
    	titles=new String[] { mContext.getString(R.string.TITLECHANNEL), mContext.getString(R.string.TITLENOW), mContext.getString(R.string.TITLENEXT)};
    }

    @Override
    public int getCount()
    {
        // Always three pages, one per title.
        return titles.length;
    }
    public void changeData(){}
    
    public Object instantiateItem(View pager, int index)
    {
        RelativeLayout v = new RelativeLayout(mContext);
        // The channel adapter decides for every page: with no channels, the now and next pages
        // show the message too, even if their lists have entries.
        if(adapter.getCount()>0)v.addView(GenerateList(index));
        else v.addView(GenerateText());
        ((ViewPager)pager).addView(v, 0);
        return v;
    }
    private TextView GenerateText()
    {
    	TextView txt = new TextView(mContext);
    	txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
    	txt.setGravity(Gravity.CENTER);
    	txt.setText(R.string.ConnectionLoss);
    	return txt;
    }
    private ListView GenerateList(final int pos)
    {
    	ListView list = new ListView(mContext);
    	list.setCacheColorHint(Color.TRANSPARENT);
    	list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
    	list.setOnItemClickListener(new OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    			// pos is the page index captured when the list was built. Only page 0 holds
    			// Channel items, so the cast below is limited to it.
    			if(pos<=0){
	    			final Channel selected=(Channel)parent.getItemAtPosition(position);
	    			Intent myIntent = new Intent(view.getContext(), ChannelDetail.class);
			        // The ID travels as a string, alongside the name, the image and the "From"
			        // marker "L".
			        myIntent.putExtra("id", String.valueOf(selected.ID));
			        myIntent.putExtra("ChannelName", selected.ChannelName);
			        myIntent.putExtra("Image", selected.Image);
			        myIntent.putExtra("From", "L");
			        mContext.startActivityForResult(myIntent, 0);
    			}
    		}
    	});
    	list.setOnItemLongClickListener(new OnItemLongClickListener() {
    		@Override
    		public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
    			if(pos<=0){
	    			final Channel selected=(Channel)parent.getItemAtPosition(position);
				   	 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				     builder.setMessage(add ? String.format(mContext.getString(R.string.QUESTIONFAVADD), selected.ChannelName):String.format(mContext.getString(R.string.QUESTIONFAVREMOVE), selected.ChannelName))
				     .setCancelable(false)
				     .setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
				    	@Override
				        public void onClick(DialogInterface dialog, int id) {
				    		// The stored value is the ID as a string, the same form FavList
				    		// matches against.
				    		if(add)CommonPref.addPreference(mContext, "favorites", String.valueOf(selected.ID));
				    		else CommonPref.removePreference(mContext, "favorites", String.valueOf(selected.ID));
				            dialog.dismiss();
				    	}
				     })
				     .setNegativeButton(R.string.NO, new DialogInterface.OnClickListener() {
				    	@Override
				    	public void onClick(DialogInterface dialog, int id) {
				    		dialog.dismiss();
				    	}
				     });
				     AlertDialog alert = builder.create();
				     alert.show();	
    			}
				// The long press is consumed only on the channel page; on the other pages it is
				// left to the list's default handling.
				return pos<=0;
    		}
    	});
    	// An index outside 0 to 2 leaves the list without an adapter.
    	switch(pos){
    	case 0:
    		list.setAdapter(adapter);
    		break;
    	case 1:
    		list.setAdapter(nowadapter);
        	break;
    	case 2:
    		list.setAdapter(nextadapter);
        	break;
    	}
    	return list;
    }
    
    @Override
    public void destroyItem(View pager, int position, Object view)
    {
    	((ViewPager) pager).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View pager, Object obj)
    {
        return (pager == obj);
    }

    @Override
    public void finishUpdate(View pager)
    {}

    @Override
    public void restoreState(Parcelable args, ClassLoader loader)
    {}

    @Override
    public Parcelable saveState()
    {
        // No page state is saved, so restoreState has nothing to read.
        return null;
    }

    @Override
    public void startUpdate(View pager)
    {}

    public String getTitle(int position)
    {
        return titles[position];
    }
    @Override
	public View getView(int position) {
		SwipeyTabButton tab = (SwipeyTabButton) mContext.getLayoutInflater().inflate(R.layout.tab_swipey,null);
		// A position past the titles still yields a button, just without title text.
		if (position < titles.length){
			tab.setText(titles[position]);
		}
		return tab;
	}
}
