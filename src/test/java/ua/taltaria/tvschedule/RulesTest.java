/*
 * Checks the rules for parsing and storage: rows from the local service and how Now and Channel
 * read them, preference lists that keep each value once, and NowAdapter's fallback logo.
 */
package ua.taltaria.tvschedule;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import com.taltaria.commonlib.CommonPref;
import com.taltaria.commonlib.CommonWebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void rowsAreParsedInTheServiceFormat() throws Exception {
		App.standIn();
		CommonWebService webservice = new CommonWebService("http://www.tvdata.example/allservice/", "TvService.asmx");
		webservice.addParameter("id", "1");
		String row = webservice.GetResult("GetProgramList", null)[0];
		// Fields come in the order the service sends them, each ending in "; ".
		assertEquals("StartHour=00:00; ProgramName=Night Films; ChannelName=One; Image=one.png; ", row);
		Now now = new Now(row);
		assertEquals(asList("00:00", "Night Films", "One", "one.png"), asList(now.StartHour, now.ProgramName, now.ChannelName, now.Image));
		// An empty row must leave every Now field at its empty default instead of throwing.
		now = new Now("");
		assertEquals(asList("", "", "", ""), asList(now.StartHour, now.ProgramName, now.ChannelName, now.Image));
		Channel channel = new Channel(webservice.GetResult("GetChannelList", null)[2]);
		assertEquals(asList("3", "Kids", "kids.png"), asList("" + channel.ID, channel.ChannelName, channel.Image));
		// An unknown method makes the service answer with an error status, so GetResult returns
		// null.
		assertNull(webservice.GetResult("NoSuchMethod", null));
	}

	@Test
	public void preferencesKeepEachValueOnce() {
		Context context = RuntimeEnvironment.getApplication();
		// The comma inside the alarm checks that the JSON storage keeps it as one value, although
		// the comma-joined view can no longer be split back.
		String alarm = "News|20:00|Film, drama||7";
		// A key never written reads as an empty string.
		assertEquals("", CommonPref.getPreferenceCommaSeparated(context, "alarms"));
		CommonPref.addPreference(context, "alarms", alarm);
		CommonPref.addPreference(context, "alarms", "2");
		// The second add of "2" is skipped.
		CommonPref.addPreference(context, "alarms", "2");
		assertEquals(asList(alarm, "2"), CommonPref.getPreference(context, "alarms"));
		assertEquals(alarm + ",2", CommonPref.getPreferenceCommaSeparated(context, "alarms"));
		CommonPref.removePreference(context, "alarms", alarm);
		assertEquals(asList("2"), CommonPref.getPreference(context, "alarms"));
	}

	@Test
	public void anUnknownLogoShowsKanal() {
		// A logo name with no matching drawable is expected to show R.drawable.kanal.
		NowAdapter adapter = new NowAdapter(Robolectric.buildActivity(Main.class).get(), asList(new Now("StartHour=2; ProgramName=N; ChannelName=C; Image=two.png; ")));
		ImageView logo = adapter.getView(0, null, null).findViewById(R.id.imageChannel);
		assertEquals(R.drawable.kanal, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}
}
