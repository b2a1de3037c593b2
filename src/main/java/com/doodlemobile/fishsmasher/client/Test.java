/*
 * connect() builds an HttpClient and an HttpPost for an empty URI and returns without executing
 * anything.
 */
package com.doodlemobile.fishsmasher.client;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class Test {
	public void connect() {
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost("");
	}
}
