/*
 * One-shot HTTP helper that returns a whole response body as a UTF-8 string. The literal
 * "Connection Error" is its in-band failure value, which callers compare against.
 */
package com.veltaria.allwallpapers.ConnectionUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Connection {

    /**
     * Sends one request and returns the reply body, or "Connection Error" when the request fails
     * or the server does not answer 200.
     */
    public static String makeRequest(String url, String requestType) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(requestType);
            // Sets 15-second limits on connecting and on each read, so a silent server ends in an
            // exception and the error string instead of a worker thread waiting without end.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200, even 201 or 204, returns the error string without reading
            // the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return "Connection Error";
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            return outputStream.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "Connection Error";
        }
    }
}
