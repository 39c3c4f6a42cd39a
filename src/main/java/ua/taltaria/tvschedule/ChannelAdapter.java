/*
 * Shows Channel objects in nowitem rows, writing each one's toString, which is the channel name,
 * into txtChannelName.
 */
package ua.taltaria.tvschedule;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class ChannelAdapter extends ArrayAdapter<Channel> {
	
	public ChannelAdapter(Activity context, ArrayList<Channel> objects) {
		super(context, R.layout.nowitem, R.id.txtChannelName, objects);
	}
}
