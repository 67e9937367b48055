/*
 * Stand-in for OkGo's GET and POST requests (see com.lzy.okgo.OkGo): params go into the query of a
 * GET and into the form body of a POST; a request that fails with an IOException is sent again up
 * to retryCount times.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

public class Request<T> {
    private final OkGo okGo;
    private final String url;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    /**
     * Starts at 0 in this stub, so a request is sent once unless retryCount is called, whereas
     * OkGo itself retries three times by default.
     */
    private int retryCount;

    public Request(OkGo okGo, String url, boolean post) {
        this.okGo = okGo;
        this.url = url;
        this.post = post;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Request<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public Request<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Request<T> retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public void execute(StringCallback callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            onMain(() -> callback.onError(new Response<>(null)));
            return;
        }
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) form.add(param.getKey(), param.getValue());
            builder.url(parsed).post(form.build());
        } else {
            HttpUrl.Builder query = parsed.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) query.addQueryParameter(param.getKey(), param.getValue());
            builder.url(query.build());
        }
        for (Map.Entry<String, String> header : headers.entrySet()) builder.header(header.getKey(), header.getValue());
        send(builder.build(), callback, retryCount);
    }

    private static void onMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private void send(okhttp3.Request request, StringCallback callback, int retriesLeft) {
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retriesLeft > 0) send(request, callback, retriesLeft - 1);
                else onMain(() -> callback.onError(new Response<>(null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String body;
                try (okhttp3.Response answer = response) {
                    body = answer.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                onMain(() -> {
                    if (call.isCanceled()) return;
                    // Any answer outside 2xx goes to onError here, with its body. OkGo itself
                    // sends only 404 and 5xx answers to onError and hands other codes, such as
                    // 401, to onSuccess.
                    if (response.isSuccessful()) callback.onSuccess(new Response<>(body));
                    else callback.onError(new Response<>(body));
                });
            }
        });
    }
}
