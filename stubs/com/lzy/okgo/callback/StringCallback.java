/*
 * Stand-in for OkGo's StringCallback (see com.lzy.okgo.OkGo): receives the body as a String on the
 * main thread; onError is called for a failed request or an answer outside 2xx.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
