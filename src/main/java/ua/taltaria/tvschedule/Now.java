/*
 * Parses one web-service result string into four display fields. Each value starts one separator
 * character after its key name and ends at the next ';', so in "StartHour=20:30;" StartHour
 * becomes "20:30". An empty string leaves every field empty.
 */
package ua.taltaria.tvschedule;

public class Now {
	
	public String StartHour="";
	public String ProgramName="";
	public String ChannelName="";
	public String Image="";
	
	public Now(String ksoap)
	{
		if (!"".equals(ksoap)){
			StartHour=ksoap.substring(ksoap.indexOf("StartHour")+10,ksoap.indexOf(";",ksoap.indexOf("StartHour")));
			ProgramName=ksoap.substring(ksoap.indexOf("ProgramName")+12,ksoap.indexOf(";",ksoap.indexOf("ProgramName")));
			ChannelName=ksoap.substring(ksoap.indexOf("ChannelName")+12,ksoap.indexOf(";",ksoap.indexOf("ChannelName")));
			Image=ksoap.substring(ksoap.indexOf("Image")+6,ksoap.indexOf(";",ksoap.indexOf("Image")));
		}
	}
	
}
