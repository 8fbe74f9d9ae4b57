/*
 * Performs a blocking HTTP GET against the signed-in host and passes the decoded JSON envelope to
 * a callback the caller supplies. requestByGet builds the URL, checks the HTTP status, parses the
 * body with Gson into the type the callback names, then calls onSuccess or onFailure by the
 * envelope's success flag. Util.setLoginData must have been called first.
 */
package com.selritor.uniplugin_im.im.net;

import com.google.gson.Gson;
import com.selritor.uniplugin_im.im.Util;
import com.selritor.uniplugin_im.im.bean.BaseResp;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetManager {

    public static <T> void requestByGet(String path, Map<String, String> params, Callback<T> callback) throws IOException {
        // If no LoginData is set, this throws NullPointerException; path is appended as is,
        // without encoding.
        StringBuilder url = new StringBuilder(Util.getLoginData().host).append(path);
        char separator = '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Each key and value is URL-encoded, so {userId=u 1} becomes ?userId=u+1; the first
            // pair gets '?' and later pairs get '&'.
            url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // A non-200 reply passes the HTTP status and reason phrase, for example 404 Not
                // Found, and the body is never parsed.
                callback.onFailure(status, connection.getResponseMessage());
                return;
            }
            // getType must describe the whole BaseResp<T> envelope, not just T.
            BaseResp<T> resp = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), callback.getType());
            if (resp.success) {
                callback.onSuccess(resp.code, resp.msg, resp.data);
            } else {
                callback.onFailure(resp.code, resp.msg);
            }
        } finally {
            // Runs on every exit, including the early return and any exception thrown by parsing
            // or by the callback.
            connection.disconnect();
        }
    }

    public interface Callback<T> {
        void onSuccess(int code, String msg, T data);

        Type getType();

        void onFailure(int code, String msg);
    }
}
