/*
 * Finds the first TCP port in an inclusive range that can be bound locally and returns it as the
 * process exit code, or 0 when no port is free or the arguments are wrong.
 */
package com.beldevex.utils;

import java.io.IOException;
import java.net.ServerSocket;

public class TcpPortScanner {
	
	int scan(int from,int end)
	{
		for(int port =from;port<=end;port++)
		{
			ServerSocket ss;
			try {
				ss = new ServerSocket(port);
		        ss.close();
		        return port;
			} catch (IOException e) {
				continue;
			}

		}
		return 0;
	}
	
	public static void main(String[] args) {
		if(args.length==2)
		{
			int from = Integer.parseInt(args[0]);
			int end = Integer.parseInt(args[1]);
			TcpPortScanner scaner = new TcpPortScanner();
			System.exit(scaner.scan(from,end));
		}
		else
		{
			System.out.println("Syntax: TcpPortScanner from_port end_port");
			System.exit(0);
		}
	}

}
