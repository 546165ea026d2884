package com.privara.student.module.baidudict;

import com.privara.student.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Direct (non-Retrofit) call of the translate API, for the standalone Main. The URL is
 * TRANS_API_HOST, through the app's one address setting (AppConfig.route).
 */
public class TransApi {

    private static final String TRANS_API_HOST = "http://api.fanyi.baidu.com/api/trans/vip/translate";

    private final String appid;
    private final String securityKey;

    public TransApi(String appId, String securityKey) {
        this.appid = appId;
        this.securityKey = securityKey;
    }

    /**
     * GETs the translation of query with the params appid, q, from, to, salt (current millis) and
     * sign = MD5(appid + query + salt + securityKey), and returns the response body, or null when
     * the request fails.
     */
    public String getTransResult(String query, String from, String to) {
        String salt = String.valueOf(System.currentTimeMillis());
        String sign = MD5.md5(appid + query + salt + securityKey);
        String url = AppConfig.route(TRANS_API_HOST)
                + "?appid=" + encode(appid) + "&q=" + encode(query) + "&from=" + encode(from)
                + "&to=" + encode(to) + "&salt=" + salt + "&sign=" + sign;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return null;
            }
            try (InputStream body = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = body.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            System.err.println("translate request failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
