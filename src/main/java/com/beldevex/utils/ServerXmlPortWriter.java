/*
 * Rewrites the port attribute of the first Connector element in a server.xml-style file, skipping
 * anything inside XML comments, and reports the result as an exit code using the HttpScanner
 * status codes.
 */
package com.beldevex.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerXmlPortWriter {

	int write(Path file,int port)
	{
		try
		{
			String xml = new String(Files.readAllBytes(file), "ISO-8859-1");
			// Each comment is matched whole by the first alternative, so a Connector inside a
			// comment is consumed without setting group 1.
			Matcher m = Pattern.compile("(?s)<!--.*?-->|(<Connector\\b[^>]*?\\sport=\")[^\"]*").matcher(xml);
			while(m.find())
			{
				if(m.group(1)!=null)
				{
					xml = xml.substring(0,m.end(1))+port+xml.substring(m.end());
					Files.write(file, xml.getBytes("ISO-8859-1"));
					return HttpScanner.OK;
				}
			}
			return HttpScanner.IO_ERROR;
		}
		catch(IOException e)
		{
			return HttpScanner.IO_ERROR;
		}
	}

	public static void main(String[] args) {
		if(args.length==2)
		{
			ServerXmlPortWriter writer = new ServerXmlPortWriter();
			System.exit(writer.write(Paths.get(args[0]), Integer.parseInt(args[1])));
		}
		else
		{
			System.out.println("Syntax: ServerXmlPortWriter <server.xml> <port>");
			System.exit(HttpScanner.SYNTAX_ERROR);
		}
	}

}
