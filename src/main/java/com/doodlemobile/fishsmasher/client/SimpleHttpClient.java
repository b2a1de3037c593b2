/*
 * Wraps a single Apache HttpClient POST. The constructor prepares the request with the given form
 * body. execute sends it, reads the whole response as text and returns it, or returns null on any
 * protocol or I/O failure. execute also shuts down the client's connection manager, so each
 * instance serves one call.
 */
package com.doodlemobile.fishsmasher.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class SimpleHttpClient {

    private HttpClient mHttpClient;
    private HttpPost mHttpPost;

    public SimpleHttpClient(String httpUri, UrlEncodedFormEntity formEntity) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost post = new HttpPost(httpUri);
        post.setEntity(formEntity);

        mHttpClient = httpclient;
        mHttpPost = post;
    }

    public String execute() {
        String res = null;
        BufferedReader in = null;
        try {
            HttpResponse httpResponse = mHttpClient.execute(mHttpPost);
            in = new BufferedReader(new InputStreamReader(
                    httpResponse.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            // Each line gets a trailing "\n", so a body of "ok" comes back as "ok\n", whatever
            // line endings the server used.
            while ((line = in.readLine()) != null) {
                sb.append(line + "\n");
            }
            in.close();
            res = sb.toString();
        } catch (ClientProtocolException e1) {
        } catch (IOException e1) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                }
            }
            mHttpClient.getConnectionManager().shutdown();
        }
        // The result is echoed to standard output, including when it is null.
        System.out.println(res);
        return res;
    }

}
