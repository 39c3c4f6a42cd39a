/*
 * Tests the app's visible features against the local TV service, which is started once for the
 * class on the port in http.proxyPort. It covers Main's three tabs, Main with no service,
 * favourites and FavList, opening ChannelDetail, and the Notify receiver. App.start waits for a
 * screen's background loading to finish.
 */
package ua.taltaria.tvschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.taltaria.tvschedule.App.page;
import static ua.taltaria.tvschedule.App.rows;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.taltaria.commonlib.CommonPref;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {
	@BeforeClass
	public static void standIn() throws Exception {
		App.standIn();
	}

	@Test
	public void listsEveryChannelWithItsNowAndNextProgramme() throws Exception {
		Main main = App.start(Main.class, null);
		// Page 0 lists the channel names in the order the service gives them; the now and next
		// times depend on the clock, so pages 1 and 2 are matched by pattern.
		assertEquals("One;Sport;Kids;", rows((ListView) page(main, 0)));
		for (int i = 1; i < 3; i++) assertTrue(rows((ListView) page(main, i)).matches("One [^;]+;Sport [^;]+;Kids [^;]+;"));
	}

	@Test
	public void everyPageShowsConnectionLossWithoutTheService() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 and then closing the socket yields a port with nothing listening, so
		// every request fails and GetResult returns null; the old port is restored right after the
		// start so later tests still reach the service.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + free.getLocalPort());
		}
		Main main = App.start(Main.class, null);
		System.setProperty("http.proxyPort", port);
		for (int i = 0; i < 3; i++) assertEquals(main.getString(R.string.ConnectionLoss), ((TextView) page(main, i)).getText().toString());
	}

	/**
	 * The long-click listener must consume the press and open a dialog; the chosen button of the
	 * latest dialog is then clicked and the main looper drained so the button's effects land.
	 */
	static void longPress(ListView list, int position, int button) {
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void longPressAddsAFavouriteAndTheMenuOpensFavList() throws Exception {
		Main main = App.start(Main.class, null);
		ListView channels = (ListView) page(main, 0);
		longPress(channels, 0, AlertDialog.BUTTON_POSITIVE);
		longPress(channels, 1, AlertDialog.BUTTON_NEGATIVE);
		longPress(channels, 2, AlertDialog.BUTTON_POSITIVE);
		// Only the positive answers are stored, as ID strings in order: rows 0 and 2 are channels
		// 1 and 3, while row 1 got the negative button.
		assertEquals(Arrays.asList("1", "3"), CommonPref.getPreference(main, "favorites"));

		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.getItem(0));
		// The menu's one item recorded an intent for FavList, which then loads the favourites just
		// saved, One and Kids.
		FavList favList = App.start(FavList.class, shadowOf(main).getNextStartedActivity());
		assertEquals("One;Kids;", rows((ListView) page(favList, 0)));
		for (int i = 1; i < 3; i++) assertTrue(rows((ListView) page(favList, i)).matches("One [^;]+;Kids [^;]+;"));
	}

	@Test
	public void tappingAChannelShowsItsProgrammes() throws Exception {
		ListView channels = (ListView) page(App.start(Main.class, null), 0);
		channels.performItemClick(channels.getChildAt(1), 1, 1);
		Intent intent = shadowOf((android.app.Activity) channels.getContext()).getNextStartedActivity();
		assertEquals(ChannelDetail.class.getName(), intent.getComponent().getClassName());
		// Tapping row 1, Sport, must start ChannelDetail with the channel ID and name as string
		// extras.
		assertEquals("2 Sport", intent.getStringExtra("id") + " " + intent.getStringExtra("ChannelName"));

		ChannelDetail detail = App.start(ChannelDetail.class, intent);
		assertEquals("Sport", detail.getTitle());
		assertEquals("Sport 00:00 Replays;Sport 08:00 Football;Sport 16:00 Tennis;Sport 22:00 Highlights;", rows(App.list(detail)));
	}

	@Test
	public void alarmPostsTheNotificationAndRemovesItsEntry() {
		Context context = RuntimeEnvironment.getApplication();
		// Each alarm entry is pipe-separated, and its fields line up with the extras ProgramName,
		// StartHour, Type, ImageRes and Code sent below.
		CommonPref.addPreference(context, "alarms", "News|20:00|One||7");
		CommonPref.addPreference(context, "alarms", "Films|21:00|Sport||8");
		context.sendBroadcast(new Intent(context, Notify.class).putExtra("ProgramName", "News").putExtra("StartHour", "20:00")
				.putExtra("Type", "One").putExtra("ImageRes", "").putExtra("Code", "7"));
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("News starts", shadowOf(notification).getContentTitle());
		assertEquals("20:00 - One\nNews", shadowOf(notification).getContentText());
		assertEquals(R.drawable.alarm, notification.icon);
		assertEquals(Main.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// Only the entry matching the fired alarm is removed; the other stays.
		assertEquals(Arrays.asList("Films|21:00|Sport||8"), CommonPref.getPreference(context, "alarms"));
	}
}
