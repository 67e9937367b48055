/*
 * Walks every row of the Constant.DBNAME table and sends one POST for each row that has both a
 * username and a password, built from the row's api address and parameter names. The requests run
 * independently. Every answer, success or error, posts the site's name so observers know to read
 * the state again.
 */
package com.brivavia.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivavia.constant.Constant;
import com.drake.logcat.LogCat;
import com.kongzue.dbv3.DB;
import com.kongzue.dbv3.data.DBData;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Logs into every platform that has a saved account; the shared cookie jar keeps each site's
 * session. login gets the site's name when its login answer arrives.
 */
public class UserViewModel extends ViewModel {
    public final MutableLiveData<String> login = new MutableLiveData<>();

    public void autoLoginPlatforms() {
        for (DBData site : DB.getTable(Constant.DBNAME).find()) {
            String username = site.getString("username");
            String password = site.getString("password");
            // TextUtils.isEmpty is true for both null and an empty string, so a row with either
            // field unset is skipped.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) continue;
            String name = site.getString("name");
            // Parameter names come from the row. uservalue names the username field, passvalue
            // names the password field, and postkey carries postvalue; for example user, pass and
            // act=login.
            OkGo.<String>post(site.getString("api"))
                    .params(site.getString("uservalue"), username)
                    .params(site.getString("passvalue"), password)
                    .params(site.getString("postkey"), site.getString("postvalue"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogCat.d(name + "登录：" + response.body());
                            login.setValue(name);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            LogCat.d(name + "登录失败");
                            // Posting on failure too means a refresh follows every attempt.
                            login.setValue(name);
                        }
                    });
        }
    }
}
