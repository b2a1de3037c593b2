/*
 * Server calls for scores and tools keyed by user id; each returns the server's response as text.
 */
package com.doodlemobile.fishsmasher.client;

public interface IDoodleConnect {
	public String postScore(String whichUser, int level, String score);

	public String getScore(String whichUser, int level);

	public String getScore(String whichUser);

	public String postTools(String whichUser, String tools);

	public String getTools(String whichUser);
}
