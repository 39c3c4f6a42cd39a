package ua.taltaria.tvschedule;

public class Channel {
	
	public int ID;
	public String ChannelName="";
	public String Image="";
	
	/** Parses a row such as "ID=1; ChannelName=One; Image=one.png; " the way Now parses its row. */
	public Channel(String ksoap)
	{
		ID=Integer.parseInt(ksoap.substring(ksoap.indexOf("ID")+3,ksoap.indexOf(";",ksoap.indexOf("ID"))));
		ChannelName=ksoap.substring(ksoap.indexOf("ChannelName")+12,ksoap.indexOf(";",ksoap.indexOf("ChannelName")));
		Image=ksoap.substring(ksoap.indexOf("Image")+6,ksoap.indexOf(";",ksoap.indexOf("Image")));
	}
	
	/** What ChannelAdapter's rows show. */
	public String toString()
	{
		return ChannelName;
	}
}
