/*
 * Stand-in for the OkGo HTTP library, which no registry serves: the members this app calls, handing
 * the real work on to OkHttp. One client with one shared in-memory cookie jar serves every request,
 * so a session cookie set by one request is sent with the later ones; callbacks run on the main
 * thread; requests can be cancelled by tag.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final List<Cookie> cookies = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> received) {
            synchronized (cookies) {
                for (Cookie cookie : received) {
                    cookies.removeIf(old -> old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path()));
                    cookies.add(cookie);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            synchronized (cookies) {
                cookies.removeIf(cookie -> cookie.expiresAt() < System.currentTimeMillis());
                for (Cookie cookie : cookies) if (cookie.matches(url)) matching.add(cookie);
            }
            return matching;
        }
    }).build();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> Request<T> get(String url) {
        return new Request<>(INSTANCE, url, false);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>(INSTANCE, url, true);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels every running request started with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        for (okhttp3.Call call : client.dispatcher().runningCalls()) if (call.request().tag() == tag) call.cancel();
        for (okhttp3.Call call : client.dispatcher().queuedCalls()) if (call.request().tag() == tag) call.cancel();
    }
}
