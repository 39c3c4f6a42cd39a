package ua.taltaria.tvschedule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;

/**
 * Starts the TV service stand-in and the app's screens under Robolectric, and reads what they show.
 * Run alone (mvn -B test -Dtest=App), it starts the app: Main, printing what each of its tabs shows.
 */
@RunWith(RobolectricTestRunner.class)
public class App {
	@Test
	public void start() throws Exception {
		standIn();
		Main main = start(Main.class, null);
		for (int tab = 0; tab < 3; tab++) {
			View page = page(main, tab);
			System.out.println("== " + main.getString(new int[] {R.string.TITLECHANNEL, R.string.TITLENOW, R.string.TITLENEXT}[tab]) + "\n"
					+ (page instanceof TextView ? ((TextView) page).getText() : rows((ListView) page).replace(";", "\n")));
		}
	}

	static void standIn() throws Exception {
		String port = System.getProperty("http.proxyPort");
		Process process = null;
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(port))) {
				return;
			} catch (java.io.IOException e) {
				if (process == null) {
					process = new ProcessBuilder("java", "stubs/TvService.java", port).inheritIO().start();
					Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
				}
				Thread.sleep(200);
			}
		}
	}

	/** Starts the screen and waits until its background work has filled its pager or its list. */
	static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		for (int i = 0; i < 200 && (pager != null ? pager.getAdapter() : list(activity).getAdapter()) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	static ListView list(Activity activity) {
		return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Page index of the pager: a list of rows, or the ConnectionLoss text. */
	static View page(Activity activity, int index) {
		ViewPager pager = activity.findViewById(R.id.pager);
		View page = ((ViewGroup) pager.getAdapter().instantiateItem(pager, index)).getChildAt(0);
		if (page instanceof ListView) shadowOf((ListView) page).populateItems();
		return page;
	}

	/** The rows of a list, each as the channel name or as "channel start programme", ending in ";". */
	static String rows(ListView list) {
		String rows = "";
		for (int i = 0; i < list.getCount(); i++) {
			Object row = list.getItemAtPosition(i);
			rows += (row instanceof Now ? ((Now) row).ChannelName + " " + ((Now) row).StartHour + " " + ((Now) row).ProgramName : row) + ";";
		}
		return rows;
	}
}
