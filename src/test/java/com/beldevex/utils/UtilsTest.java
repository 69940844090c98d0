/*
 * Tests the port scanner, HTTP checker and server.xml port writer against real local resources: a
 * bound socket, a loopback HTTP server and a temp file.
 */
package com.beldevex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class UtilsTest {

	@Test
	public void tcpPortScanner() throws Exception
	{
		TcpPortScanner scanner = new TcpPortScanner();
		// Port 0 makes the OS choose a free port, and the socket holds it busy until the try block
		// ends.
		try(ServerSocket held = new ServerSocket(0))
		{
			int port = held.getLocalPort();
			int found = scanner.scan(port,port+100);
			assertTrue(found>port);
			assertEquals(found, scanner.scan(found,found));
			// A range holding only the busy port is expected to give 0.
			assertEquals(0, scanner.scan(port,port));
		}
	}

	@Test(timeout=9000)
	public void httpScanner() throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ok", e -> e.sendResponseHeaders(200, -1));
		// This handler never sends a response, so the 300 ms check must time out.
		server.createContext("/silent", e -> {});
		server.start();
		String base = "http://127.0.0.1:"+server.getAddress().getPort();
		HttpScanner scanner = new HttpScanner();
		assertEquals(HttpScanner.OK, scanner.checkHttpURL(base+"/ok", 2000));
		// No context matches this path, so the server answers 404.
		assertEquals(HttpScanner.NOT_AVAILABLE, scanner.checkHttpURL(base+"/missing", 300));
		assertEquals(HttpScanner.NOT_AVAILABLE, scanner.checkHttpURL(base+"/silent", 300));
		assertEquals(HttpScanner.WRONG_URL, scanner.checkHttpURL("no address", 300));
		server.stop(0);
	}

	@Test
	public void serverXmlPortWriter() throws Exception
	{
		Path file = Files.createTempFile("server", ".xml");
		// Only the first live Connector should change; the commented one, the Server port and the
		// second Connector stay as they are.
		String xml = "<Server port=\"8005\"><!-- <Connector port=\"1\"/> --><Connector port=\"%s\"/><Connector port=\"8009\"/></Server>";
		Files.write(file, String.format(xml, 8080).getBytes());
		ServerXmlPortWriter writer = new ServerXmlPortWriter();
		assertEquals(HttpScanner.OK, writer.write(file, 9090));
		assertEquals(String.format(xml, 9090), new String(Files.readAllBytes(file)));
		Files.delete(file);
		// The file is deleted now, so the write is expected to report an IO error.
		assertEquals(HttpScanner.IO_ERROR, writer.write(file, 9090));
	}

}
