/*
 * Shows one channel's programmes. The title and the id parameter come from the intent extras.
 * GetProgramList is fetched on a worker thread, and the adapter is set through a main-thread
 * Handler, because views may only be touched on the UI thread.
 */
package ua.taltaria.tvschedule;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.taltaria.commonlib.CommonWebService;

import java.util.ArrayList;

/**
 * The day's programmes of the channel given by the extras id and ChannelName.
 */
public class ChannelDetail extends BaseActivity{

	private Handler mHandler = new Handler();
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setTitle(getIntent().getStringExtra("ChannelName"));
		final ListView list = new ListView(this);
		setContentView(list);
		final CommonWebService webservice=new CommonWebService("http://www.tvdata.example/allservice/", "TvService.asmx");
		webservice.addParameter("id", getIntent().getStringExtra("id"));
		new Thread(new Runnable() {
			public void run() {
				// A service that can't be reached gives an empty list here, not null.
				final ArrayList<Now> programs=Main.GetList(webservice,"GetProgramList",mContext);
				mHandler.post(new Runnable(){
					public void run() {
						list.setAdapter(new NowAdapter(mContext,programs));
					}
				});
			}
		}).start();
	}
}
