/*
 * Implements IDoodleConnect by posting URL-encoded forms to HttpStrings.serverBaseUrl through a
 * fresh SimpleHttpClient for each call, so even the get methods send POST requests. Score calls
 * send userId and level, plus score only when posting. Tools calls send userId, plus tools only
 * when posting. Each method returns the response body from SimpleHttpClient.execute, or null when
 * that request fails.
 */
package com.doodlemobile.fishsmasher.client;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class DefaultDoodleConnect implements IDoodleConnect {
	
    private String scoreUri = "";
    private String toolsUri = "";

	@Override
	public String postScore(String whichUser, int level, String score) {
        // createScore takes the level as text, so the int is converted here.
        SimpleHttpClient client = new SimpleHttpClient(HttpStrings.serverBaseUrl,  createScore(whichUser, String.valueOf(level), score));
        return client.execute();
	}

	@Override
	public String getScore(String whichUser, int level) {
        SimpleHttpClient client = new SimpleHttpClient(HttpStrings.serverBaseUrl,  createScore(whichUser, String.valueOf(level), null));
        return client.execute();
	}

	@Override
	public String getScore(String whichUser) {
        // With no level given, the level field is still added, carrying a null value.
        SimpleHttpClient client = new SimpleHttpClient(HttpStrings.serverBaseUrl,  createScore(whichUser, null, null));
        return client.execute();
	}

	@Override
	public String postTools(String whichUser, String tools) {
        SimpleHttpClient client = new SimpleHttpClient(HttpStrings.serverBaseUrl,  createTools(whichUser, tools));
        return client.execute();
	}

	@Override
	public String getTools(String whichUser) {
        SimpleHttpClient client = new SimpleHttpClient(HttpStrings.serverBaseUrl,  createTools(whichUser, null));
        return client.execute();
	}
	
    private static UrlEncodedFormEntity createScore(String whichUser, String level, String score) {
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair(HttpStrings.parameterName_userId, whichUser));
        postParameters.add(new BasicNameValuePair(HttpStrings.parameterName_level, level));
        // A null score leaves the field out entirely, unlike level, which is always added.
        if (score != null)
        postParameters.add(new BasicNameValuePair(HttpStrings.parameterName_score, score));
        UrlEncodedFormEntity formEntity = null;
        try {
            // If the encoding is rejected, the stack trace is printed and null is returned.
            // SimpleHttpClient then sets a null entity, so the request carries no body.
            formEntity = new UrlEncodedFormEntity(postParameters);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formEntity;
    }
    
    private static UrlEncodedFormEntity createTools(String whichUser, String tools) {
        List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair(HttpStrings.parameterName_userId, whichUser));
        // As with score, a null tools value leaves the field out, so only userId is sent.
        if (tools != null)
        postParameters.add(new BasicNameValuePair(HttpStrings.parameterName_tools, tools));
        UrlEncodedFormEntity formEntity = null;
        try {
            formEntity = new UrlEncodedFormEntity(postParameters);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formEntity;
    }

}
