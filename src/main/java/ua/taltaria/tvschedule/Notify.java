/*
 * Turns an alarm broadcast into a status-bar notification for a programme about to start, then
 * removes that alarm from the stored "alarms" preference. All five fields come from the intent's
 * extras, and tapping the notification opens Main.
 */
package ua.taltaria.tvschedule;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.taltaria.commonlib.CommonPref;

import java.util.Random;

public class Notify extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		createNotification(context, intent);
	}
 
	public void createNotification(Context context, Intent _intent) {		
		String ProgramName = _intent.getExtras().getString("ProgramName");
		String StartHour = _intent.getExtras().getString("StartHour");	
		String Type = _intent.getExtras().getString("Type");
		String ImageRes = _intent.getExtras().getString("ImageRes");
		String Code = _intent.getExtras().getString("Code");

		// Prepare intent which is triggered if the
		// notification is selected
		
		Intent intent = new Intent(context, Main.class);
		
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
		Integer imageRes;
		// An empty ImageRes falls back to the alarm icon. Any other value is parsed as a drawable
		// resource ID, and a non-numeric string throws NumberFormatException.
		if (ImageRes.equals("")) {
			imageRes = R.drawable.alarm;
		}else
			imageRes = Integer.parseInt(ImageRes);
		
		// Build notification
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = new NotificationCompat.Builder(context).setContentIntent(pIntent)
		        .setWhen(System.currentTimeMillis())
		        .setAutoCancel(true)
		        .setContentTitle(String.format( context.getString(R.string.STR_START), ProgramName))
		        .setContentText(StartHour + " - " + Type+"\n"+ProgramName)
		        .setSmallIcon(imageRes)
		        .getNotification();
		
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		noti.defaults |=  Notification.DEFAULT_SOUND;
		noti.defaults |=  Notification.DEFAULT_VIBRATE;
		noti.number++;
		// A random ID from 0 to 999 lets several alarms show at once instead of replacing one
		// another, though two can still draw the same ID.
		notificationManager.notify(new Random().nextInt(1000), noti);
		
		
		// Rebuilt from the extras in the same order and with the same separator, so the removal
		// matches only an entry stored in exactly this form.
		String prefval =ProgramName + "|" + StartHour + "|" + Type + "|" + ImageRes + "|" + Code;
		CommonPref.removePreference(context,"alarms", prefval);
	}
	
}
