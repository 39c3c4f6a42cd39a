package ua.taltaria.tvschedule;

public class Constants {
	/** Every channel, filled by Main. */
	public static ChannelAdapter adapter=null;
	/** How long, in ms, FavList waits for the "now" list. */
	public static int ThreadMax=10000;
}
