/*
 * Binds Now entries to nowitem rows showing start time, channel and programme name, with a channel
 * logo looked up by name among the app's drawables. FavList builds one adapter for the now list
 * and one for the next list, and SwAdapter shows them on its second and third pages.
 */
package ua.taltaria.tvschedule;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class NowAdapter extends ArrayAdapter<Now> {
	
	private final Activity activity;
	/**
	 * The same list handed to the ArrayAdapter, so getView reads the same items the adapter
	 * counts.
	 */
	private final List<Now> items;
	
	public NowAdapter(Activity context,
			List<Now> objects) {
		super(context, R.layout.nowitem, objects);
		
		this.activity = context;
		this.items = objects;
		
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		// A recycled row is reused as it is; all four views are set again below, so no old values
		// remain.
		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(R.layout.nowitem,null);
		}
		
		TextView txtStartHour = view.findViewById(R.id.txtStartHour);
		txtStartHour.setText(items.get(position).StartHour);

		TextView txtChannelName = view.findViewById(R.id.txtChannelName);
		txtChannelName.setText(items.get(position).ChannelName);
		
		TextView txtProgramname = view.findViewById(R.id.txtProgramname);
		txtProgramname.setText(items.get(position).ProgramName);
		
		ImageView image = view.findViewById(R.id.imageChannel);
		try{
			// Drops the extension, e.g. "abc.png" becomes "abc", and looks that up as a drawable
			// in this package. An unknown name (ID 0), or one with no extension, shows kanal.
			String imgName = items.get(position).Image.substring(0, items.get(position).Image.lastIndexOf('.'));
			int resID = activity.getResources().getIdentifier(imgName, "drawable", activity.getPackageName());
			if (resID==0)resID=R.drawable.kanal;
			image.setImageResource(resID);
		}
		catch(Exception ex){image.setImageResource(R.drawable.kanal);}

		return view;
	}
	
	
	
	

}
