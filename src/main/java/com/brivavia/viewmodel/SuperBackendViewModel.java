/*
 * Requests data/baozhan.php and posts the parsed platform list to list when it holds data. A parse
 * failure or a network error is only logged, so list keeps whatever value it had before.
 */
package com.brivavia.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivavia.bean.BaoZhanBean;
import com.brivavia.constant.Constant;
import com.drake.logcat.LogCat;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Fetches the platform sites from the backend into list.
 */
public class SuperBackendViewModel extends ViewModel {
    public final MutableLiveData<List<BaoZhanBean.DataBean>> list = new MutableLiveData<>();

    public void getbaozhan() {
        OkGo.<String>get(Constant.HTTP + "data/baozhan.php").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    BaoZhanBean bean = new Gson().fromJson(response.body(), BaoZhanBean.class);
                    // A missing data key leaves list unchanged instead of posting null.
                    if (bean != null && bean.getData() != null) list.setValue(bean.getData());
                } catch (RuntimeException e) {
                    LogCat.d("平台列表解析失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogCat.d("平台列表请求失败");
            }
        });
    }
}
