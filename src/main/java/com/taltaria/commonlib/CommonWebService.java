/*
 * Posts SOAP 1.1 requests to a web service and flattens each answer into strings. The namespace
 * does three jobs: it prefixes the endpoint URL, it is the XML namespace of the request element
 * and it starts the SOAPAction header. addParameter fills an insertion-ordered map that GetResult
 * writes out as child elements, and the map keeps its entries across calls until clearParameter.
 * Each child of the first <method>Result element becomes one string that lists its own child
 * elements as name=text pairs.
 */
package com.taltaria.commonlib;

import android.content.Context;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * SOAP 1.1 client of an .asmx service. Each result row comes back as "Key=Value; " for each of its fields.
 */
public class CommonWebService {

	private final String namespace;
	private final String url;
	private final Map<String, String> parameters=new LinkedHashMap<String, String>();

	public CommonWebService(String namespace, String asmx)
	{
		this.namespace=namespace;
		this.url=namespace+asmx;
	}

	public void addParameter(String name, String value)
	{
		parameters.put(name, value);
	}

	public void clearParameter()
	{
		parameters.clear();
	}

	/** Returns null when the service can't be reached or answers an error. */
	public String[] GetResult(String method, Context context)
	{
		String body="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"+method+" xmlns=\""+namespace+"\">";
		for(Map.Entry<String, String> p:parameters.entrySet())
			body+="<"+p.getKey()+">"+p.getValue().replace("&", "&amp;").replace("<", "&lt;")+"</"+p.getKey()+">";
		body+="</"+method+"></soap:Body></soap:Envelope>";
		try {
			HttpURLConnection connection=(HttpURLConnection)new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\""+namespace+method+"\"");
			connection.getOutputStream().write(body.getBytes("UTF-8"));
			// getInputStream throws on an HTTP error status such as a SOAP fault, and item(0) is
			// null when no Result element exists; both cases end in the catch and return null.
			NodeList results=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(connection.getInputStream()).getElementsByTagName(method+"Result");
			ArrayList<String> rows=new ArrayList<String>();
			for(Node row=results.item(0).getFirstChild();row!=null;row=row.getNextSibling()){
				String fields="";
				for(Node field=row.getFirstChild();field!=null;field=field.getNextSibling())
					fields+=field.getNodeName()+"="+field.getTextContent()+"; ";
				rows.add(fields);
			}
			return rows.toArray(new String[0]);
		} catch (Exception e) {
			return null;
		}
	}
}
