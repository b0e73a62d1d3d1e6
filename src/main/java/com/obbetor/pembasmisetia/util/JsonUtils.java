package com.obbetor.pembasmisetia.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class JsonUtils {

    /**
     * Fetches the body of the url with a plain HTTP GET. Returns null when the request fails,
     * including an error status from the server.
     */
    public static String getJSONString(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            // With "\A" as delimiter, next() returns the whole stream as one token. An empty body
            // has no token, hence the "" fallback.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            return body;
        } catch (IOException e) {
            Log.d("YVW", "Load failed: " + url, e);
            return null;
        } finally {
            // Runs on success and on failure.
            if (connection != null) connection.disconnect();
        }
    }
}
