// Stand-in for the TV data web service (SOAP 1.1, TvService.asmx), which can't be had here. It serves
// /allservice/TvService.asmx on 127.0.0.1 and computes each answer from stubs/tvdata.txt and the clock.
// Run from the project root: java stubs/TvService.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TvService {
	static final List<String[]> channels = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(Paths.get("stubs", "tvdata.txt")))
			if (!line.startsWith("#")) channels.add(line.split("\\|"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/allservice/TvService.asmx", TvService::answer);
		server.start();
	}

	static void answer(HttpExchange exchange) throws java.io.IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		String method = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replaceAll(".*/|\"", "");
		String now = LocalTime.now().toString().substring(0, 5);
		StringBuilder rows = new StringBuilder();
		for (String[] c : channels) {
			String[] programmes = c[3].split(";");
			Arrays.sort(programmes);
			if (method.equals("GetChannelList")) row(rows, "ID", c[0], "ChannelName", c[1], "Image", c[2]);
			else if (method.equals("GetProgramList")) {
				if (c[0].equals(param(body, "id"))) for (String p : programmes) programme(rows, c, p);
			} else if (method.matches("Get(Favorite)?(Now|Next)List")) {
				if (method.contains("Favorite") && !Arrays.asList(param(body, "ids").split(",")).contains(c[0])) continue;
				int i = -1;
				while (i + 1 < programmes.length && programmes[i + 1].compareTo(now) <= 0) i++;
				// Before the first programme the previous day's last one runs; after the last, the next day's first follows.
				programme(rows, c, programmes[Math.floorMod(method.contains("Next") ? i + 1 : i, programmes.length)]);
			} else rows = null;
		}
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ (rows == null ? "<soap:Fault><faultstring>Unknown method</faultstring></soap:Fault>"
						: "<" + method + "Response xmlns=\"http://www.tvdata.example/allservice/\"><" + method + "Result>" + rows + "</" + method + "Result></" + method + "Response>")
				+ "</soap:Body></soap:Envelope>";
		byte[] bytes = xml.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(rows == null ? 500 : 200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	static void programme(StringBuilder rows, String[] c, String p) {
		row(rows, "StartHour", p.substring(0, 5), "ProgramName", p.substring(6), "ChannelName", c[1], "Image", c[2]);
	}

	static String param(String body, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(body);
		return m.find() ? m.group(1) : "";
	}

	static void row(StringBuilder rows, String... fields) {
		rows.append("<Row>");
		for (int i = 0; i < fields.length; i += 2)
			rows.append('<' + fields[i] + '>' + fields[i + 1].replace("&", "&amp;").replace("<", "&lt;") + "</" + fields[i] + '>');
		rows.append("</Row>");
	}
}
