/*
 * Sends a string body by HTTP POST and answers the reply body as text, using UTF-8 both ways;
 * doPostJson is the JSON form of doPost.
 */
package com.garraro.order.utils;

import java.io.IOException;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {

    public static String doPostJson(String url, String json) {
        return doPost(url, json, ContentType.APPLICATION_JSON);
    }

    /**
     * Posts the body and answers the response body.
     */
    public static String doPost(String url, String body, ContentType contentType) {
        HttpPost post = new HttpPost(url);
        // withCharset both encodes the body as UTF-8 and names charset=UTF-8 in the Content-Type
        // header.
        post.setEntity(new StringEntity(body, contentType.withCharset("UTF-8")));
        // A new default client per call; try-with-resources closes the response and client even
        // when reading fails.
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post)) {
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            // Any I/O failure surfaces as an unchecked IllegalStateException that names the URL.
            throw new IllegalStateException("POST " + url + " failed", e);
        }
    }
}
