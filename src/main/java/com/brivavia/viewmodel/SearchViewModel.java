/*
 * Runs one search at a time against api/gamecatalog/search and turns the answer into three lists
 * and a status line. search increments generation, cancels the earlier request by tag and shows a
 * searching status. The callback compares its captured number with generation, so an answer from a
 * replaced search is ignored. A bad body, a code other than 1 and a network error each set only
 * status, leaving the lists as they were.
 */
package com.brivavia.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivavia.bean.AggregateSearchBean;
import com.brivavia.constant.Constant;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the game catalog by keyword. An answer posts the discount and GM lists, then the
 * aggregate list, then the status; only the newest search may post.
 */
public class SearchViewModel extends ViewModel {
    public final MutableLiveData<List<AggregateSearchBean.DataBean>> Juhedata = new MutableLiveData<>();
    public final MutableLiveData<List<AggregateSearchBean.DataBean>> discountData = new MutableLiveData<>();
    public final MutableLiveData<List<AggregateSearchBean.DataBean>> gmData = new MutableLiveData<>();
    public final MutableLiveData<String> status = new MutableLiveData<>();
    private final Object tag = new Object();
    /**
     * Counts searches; only the callback holding the current count may post.
     */
    private int generation;

    public void search(String keyword) {
        // Example: searching for a and then b gives 1 and then 2. If the answer for a still
        // arrives, 1 != 2 and it is dropped.
        int request = ++generation;
        OkGo.getInstance().cancelTag(tag);
        status.setValue("正在搜索“" + keyword + "”...");
        OkGo.<String>get(Constant.HTTP + "api/gamecatalog/search").tag(tag).params("keyword", keyword)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (request != generation) return;
                        try {
                            AggregateSearchBean bean = new Gson().fromJson(response.body(), AggregateSearchBean.class);
                            // Throwing here sends a null body or a non-1 code to the same failure
                            // message as a parse error.
                            if (bean == null || bean.getCode() != 1) throw new IllegalStateException();
                            // The lists are posted before status, so observers of status already
                            // see the new lists.
                            discountData.setValue(orEmpty(bean.getDiscount()));
                            gmData.setValue(orEmpty(bean.getGm()));
                            List<AggregateSearchBean.DataBean> all = orEmpty(bean.getData());
                            Juhedata.setValue(all);
                            // The count comes from the aggregate list only, not from the discount
                            // or GM lists.
                            status.setValue(all.isEmpty() ? "没找到相关游戏“" + keyword + "”" : "找到 " + all.size() + " 款相关游戏");
                        } catch (RuntimeException e) {
                            status.setValue("搜索失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (request == generation) status.setValue("网络错误，搜索失败");
                    }
                });
    }

    private static List<AggregateSearchBean.DataBean> orEmpty(List<AggregateSearchBean.DataBean> list) {
        // Returns the list itself when present and a new empty list for null, so observers never
        // receive null.
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    protected void onCleared() {
        // Stops any pending search so its callback does not post after the view model is gone.
        OkGo.getInstance().cancelTag(tag);
    }
}
