/*
 * Polls an HTTP address with GET requests until one returns 200 or the time budget ends, and
 * reports the outcome as a process exit code; the status constants are those codes.
 */
package com.beldevex.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpScanner {

	public static int WRONG_URL = 1;
	public static int IO_ERROR = 2;
	public static int NOT_AVAILABLE = 3;
	public static int SYNTAX_ERROR = 4;

	public static int OK = 0;
	
	int checkHttpURL(String address,int timeout_ms)
	{
		try
		{
			long ms0 = System.currentTimeMillis();
			// With timeout_ms of zero or less the loop never runs, so NOT_AVAILABLE is returned
			// without even parsing the address.
			while(System.currentTimeMillis()-ms0<timeout_ms)
			{
			final URL url;
			url = new URL(address);
			try {
				final HttpURLConnection conn;
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setAllowUserInteraction(false);				
				conn.setConnectTimeout(timeout_ms);
				conn.setReadTimeout(timeout_ms);
				conn.connect();
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					return OK;
				}				
				// Pauses 50 ms only after a non-200 reply; an IOException goes straight to the
				// next attempt.
				Thread.sleep(50);
			} catch (IOException e) {
			}
			}
			return NOT_AVAILABLE;
		}
			catch(MalformedURLException ex)
			{
				return WRONG_URL;
				
			} catch (InterruptedException e) {
				return OK;
			}
	}

	public static void main(String[] args) {
		if(args.length==2)
		{
			String address = args[0];
			int timeout_ms = Integer.parseInt(args[1]);
			HttpScanner scaner = new HttpScanner();
			System.exit(scaner.checkHttpURL(address, timeout_ms));
		}
		else
		{
			System.out.println("Syntax: HttpScanner <address> <timeout>");
			System.exit(SYNTAX_ERROR);
		}
	}

}
