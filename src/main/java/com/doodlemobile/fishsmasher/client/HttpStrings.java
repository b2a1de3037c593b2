package com.doodlemobile.fishsmasher.client;

/**
 * The server address and the form field names posted to it. The address is read from the system
 * property "fishsmasher.server" and defaults to this machine.
 */
public class HttpStrings {
	public static String serverBaseUrl = System.getProperty("fishsmasher.server",
			"http://127.0.0.1:8080/");

	public static final String parameterName_userId = "userId";
	public static final String parameterName_level = "level";
	public static final String parameterName_score = "score";
	public static final String parameterName_tools = "tools";
}
