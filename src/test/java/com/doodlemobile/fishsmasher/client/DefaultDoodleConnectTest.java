/*
 * Points DefaultDoodleConnect at a local HttpServer started before each test and stopped after it,
 * and checks the forms it posts and what it returns. The handler keeps each request as its method
 * and body in mForms and answers "saved" with the number of forms so far.
 */
package com.doodlemobile.fishsmasher.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** The game's server here: an HTTP server on this machine that records each form posted to it and answers with a line. */
public class DefaultDoodleConnectTest {
	private HttpServer mServer;
	private final List<String> mForms = new ArrayList<String>();

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port; the chosen one is read back below to build the
		// client's base URL.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The request is recorded before the answer is built, so the count includes it and
				// the first request gets "saved 1".
				mForms.add(exchange.getRequestMethod() + " "
						+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				byte[] answer = ("saved " + mForms.size()).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream body = exchange.getResponseBody();
				body.write(answer);
				body.close();
			}
		});
		mServer.start();
		HttpStrings.serverBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		mServer.stop(0);
	}

	@Test
	public void postsScoreAndToolsToTheServer() {
		IDoodleConnect connect = new DefaultDoodleConnect();
		// The handler sends no newline, so the trailing one in the expected answers comes from the
		// client's side.
		assertEquals("saved 1\n", connect.postScore("player1", 12, "34500"));
		assertEquals("saved 2\n", connect.postTools("player1", "fist:2"));
		// The colon in "fist:2" is sent form-encoded as %3A.
		assertEquals("[POST userId=player1&level=12&score=34500, POST userId=player1&tools=fist%3A2]", mForms.toString());
	}

	/** The reads post the same forms without the value; getScore without a level sends an empty level. */
	@Test
	public void readsLeaveOutTheValue() {
		IDoodleConnect connect = new DefaultDoodleConnect();
		connect.getScore("player1", 12);
		connect.getScore("player1");
		connect.getTools("player1");
		assertEquals("[POST userId=player1&level=12, POST userId=player1&level, POST userId=player1]", mForms.toString());
	}

	@Test
	public void aFailedRequestGivesNull() {
		// With the server stopped the request cannot connect, and postScore must give null instead
		// of throwing.
		mServer.stop(0);
		assertNull(new DefaultDoodleConnect().postScore("player1", 12, "34500"));
	}
}
