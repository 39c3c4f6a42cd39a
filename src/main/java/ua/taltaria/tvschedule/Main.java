/*
 * Serves as the launcher screen. onCreate shows a progress dialog and runs GetData on a worker
 * thread to load the channel, now and next lists. Then, on the main thread, it builds one
 * SwAdapter over the three adapters and binds it to both the ViewPager and the tab strip. The
 * channel adapter goes into the static Constants.adapter; the two NowAdapter fields are read only
 * inside the posted Runnable, after GetData has returned.
 */
package ua.taltaria.tvschedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.astuetz.viewpager.extensions.SwipeyTabsView;
import com.taltaria.commonlib.CommonWebService;

import java.util.ArrayList;

/**
 * The launcher: every channel plus the current and next programmes as three swipeable tabs.
 */
public class Main extends BaseActivity{

	private Handler mHandler = new Handler();
	NowAdapter nowadapter;
	NowAdapter nextadapter;
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.channel);
		final ProgressDialog dialog = ProgressDialog.show(this, "",getString(R.string.M_Loading));
		new Thread(new Runnable() {
			public void run() {
				GetData();
				mHandler.post(new Runnable(){
					public void run() {
						SwAdapter swAdapter=new SwAdapter(mContext,Constants.adapter,nowadapter,nextadapter,true);
						ViewPager mViewPager = findViewById(R.id.pager);
						mViewPager.setAdapter(swAdapter);
						SwipeyTabsView mTabs = findViewById(R.id.tabs);
						mTabs.setAdapter(swAdapter);
						mTabs.setViewPager(mViewPager);
						dialog.dismiss();
					}
				});
			}
		}).start();
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.FAVORITES);
		return true;
	}
	/**
	 * Any item opens FavList, since the menu holds only the favourites entry.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, FavList.class));
		return true;
	}
	private void GetData()
	{
		CommonWebService webservice=new CommonWebService("http://www.tvdata.example/allservice/", "TvService.asmx");
		ArrayList<Channel> channels=new ArrayList<Channel>();
		String[] result=webservice.GetResult("GetChannelList",this);
		// A null result, from an unreachable service or an error, leaves the channel list empty
		// instead of failing.
		if(result!=null)for(int i=0;i<result.length;i++)channels.add(new Channel(result[i]));
		Constants.adapter=new ChannelAdapter(this,channels);
		nowadapter=new NowAdapter(this,GetList(webservice,"GetNowList",this));
		nextadapter=new NowAdapter(this,GetList(webservice,"GetNextList",this));
	}
	/** The rows of a service method as programmes; empty when the service gives nothing. */
	static ArrayList<Now> GetList(CommonWebService webservice,String method,Activity context)
	{
		ArrayList<Now> list=new ArrayList<Now>();
		String[] result=webservice.GetResult(method,context);
		if(result!=null)for(int i=0;i<result.length;i++)list.add(new Now(result[i]));
		return list;
	}
}
