/*
 * Shows the user's favourite channels in three swipeable tabs: the channel list, what is on now
 * and what is on next. GetFavData filters the shared Constants.adapter by the ids stored under
 * "favorites". If any channels match, two background threads fetch the now and next lists from the
 * web service using those ids. The next-list thread then waits on the volatile nowcompleted flag
 * and posts to the main thread, which builds an SwAdapter over all three adapters and attaches it
 * to the pager and tabs. A progress dialog stays up until that post runs.
 */
package ua.taltaria.tvschedule;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.astuetz.viewpager.extensions.SwipeyTabsView;
import com.taltaria.commonlib.CommonPref;
import com.taltaria.commonlib.CommonWebService;

import java.util.ArrayList;

public class FavList extends BaseActivity{

	/**
	 * Created while the activity is constructed on the main thread, so anything posted through it
	 * runs on the main thread.
	 */
	private Handler mHandler = new Handler();
	ArrayList<Channel> Channels=new ArrayList<Channel>();
	String ids="";
	ChannelAdapter adapter = null;
	NowAdapter nowadapter;
	NowAdapter nextadapter;
	/**
	 * Set by the now-list thread once nowadapter is assigned and read by the next-list thread;
	 * volatile so that read sees the write.
	 */
	volatile boolean nowcompleted=false;
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.channel);
        GetData();
    }
    protected void GetData()
    {
    	GetFavData();
    	// If there is no cached channel list, or none of its channels are favourites, nothing is
    	// fetched and the pager is left without an adapter.
    	if(adapter!=null && adapter.getCount()!=0){
			final ProgressDialog dialog = ProgressDialog.show(this, "",getString(R.string.M_Loading));
			// Reset before the threads start, so a later call waits for its own now request.
			nowcompleted=false;
			new Thread(new Runnable() {           
	            public void run() {
	            	GetFavNow();   
	            }      
	        }).start();
			// Runs in parallel with the "now" request. Only this thread builds the tabs, through the
			// handler, once its own list is ready and the "now" list has been waited for.
			new Thread(new Runnable() {           
	            public void run() {
	            	GetFavNext();  
	            	// wait for the "now" list, but no longer than Constants.ThreadMax
	            	int threadtime=0; 
	            	// Polls every 200 ms off the main thread; on timeout the tabs are built with
	            	// whatever nowadapter holds at that point.
	            	while(!nowcompleted){
	            	    try {
	            	    	Thread.sleep(200);
	            	    	threadtime=threadtime+200;
	            			if(threadtime>Constants.ThreadMax)break;
	            		} catch (InterruptedException e) {e.printStackTrace();}	
	            	}
	            	mHandler.post(new Runnable(){
						public void run() {
							SwAdapter swAdapter=new SwAdapter(mContext,adapter,nowadapter,nextadapter,true);
							final ViewPager mViewPager = findViewById(R.id.pager);
						    mViewPager.setAdapter(swAdapter);
						    mViewPager.setCurrentItem(0);
						    mViewPager.setPageMargin(0);
						    final SwipeyTabsView mTabs = findViewById(R.id.tabs);
						    mTabs.setAdapter(swAdapter);
						    mTabs.setViewPager(mViewPager);
						    dialog.dismiss();
						}
	            	});
	            }      
	        }).start();
	    }
    }
    private void GetFavData()
	{
		if(Constants.adapter!=null){
			// The same ids as one comma-separated string, which both requests send as their "ids"
			// parameter.
			ids=CommonPref.getPreferenceCommaSeparated(mContext,"favorites");
			adapter=new ChannelAdapter(FavList.this,new ArrayList<Channel>());
			ArrayList<String> favorites=CommonPref.getPreference(FavList.this, "favorites");
			for(int i=0;i<Constants.adapter.getCount();i++)
			{
				// IDs are compared as strings, so a channel with ID 42 is kept only if "42" is
				// stored; kept channels stay in Constants.adapter's order.
				if(favorites.contains(String.valueOf(Constants.adapter.getItem(i).ID)))adapter.add(Constants.adapter.getItem(i));
			}
		}
		
	}
    private void GetFavNow()
	{
		CommonWebService webservice=new CommonWebService("http://www.tvdata.example/allservice/", "TvService.asmx");
		ArrayList<Now> nowlist=new ArrayList<Now>();
		webservice.addParameter("ids", ids);
		String[] result=webservice.GetResult("GetFavoriteNowList",FavList.this);
		// Each returned string becomes one Now. A null result gives an empty list, but
		// nowcompleted is still set, so the waiting thread is released.
		if(result!=null)
		{
			for(int i=0;i<result.length;i++)nowlist.add(new Now(result[i]));
		}
		nowadapter=new NowAdapter(FavList.this,nowlist);
		nowcompleted=true;
	}
    private void GetFavNext()
	{
		CommonWebService webservice=new CommonWebService("http://www.tvdata.example/allservice/", "TvService.asmx");
		ArrayList<Now> nextlist=new ArrayList<Now>();
		webservice.clearParameter();
		webservice.addParameter("ids", ids);
		String[] result=webservice.GetResult("GetFavoriteNextList",FavList.this);
		if(result!=null)for(int i=0;i<result.length;i++){
			nextlist.add(new Now(result[i]));
		}
		nextadapter=new NowAdapter(mContext,nextlist);	
	}
}
