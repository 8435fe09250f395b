package com.android.common.Tools;

import com.android.common.Interface.CallBack;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the common library's HTTP client: a GET on a background thread. The system
 * property assets.url, when set, replaces the https://assets.example prefix of a requested URL.
 */
public class HttpClient {

    private static HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void ToGet(String url, CallBack callBack) {
        String assetsUrl = System.getProperty("assets.url");
        String prefix = "https://assets.example";
        String target = assetsUrl != null && url.startsWith(prefix) ? assetsUrl + url.substring(prefix.length()) : url;
        new Thread(() -> {
            boolean success = false;
            String response;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                if (code >= 200 && code < 300) {
                    try (InputStream in = connection.getInputStream()) {
                        response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    success = true;
                } else {
                    response = "HTTP " + code;
                }
                connection.disconnect();
            } catch (Exception e) {
                response = e.toString();
            }
            callBack.result(success, response);
        }, "HttpClient").start();
    }
}
