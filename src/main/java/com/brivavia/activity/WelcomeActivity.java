/*
 * Splash screen that first probes the primary host and switches Constant.HTTP to the fallback host
 * if that request fails, then loads a splash image and its link. Once the image loads, a
 * five-second countdown opens MainActivity when it ends; tapping the countdown skips the wait, and
 * tapping the image opens MainActivity and then the link in WebActivity. A failed or unparsable
 * image request shows a dialog that cannot be cancelled and whose only button closes the screen.
 * The startupFailed flag then blocks any later move to MainActivity.
 */
package com.brivavia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.czj.base.base.BaseActivity;
import com.drake.logcat.LogCat;
import com.brivavia.bean.WebBean;
import com.brivavia.constant.Constant;
import com.brivavia.databinding.ActivityWelocomeBinding;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity<ActivityWelocomeBinding>{
    private CountDownTimer countDownTimer;
    /**
     * Set when the dialog is shown; later dialog calls and startMainActivity then return early.
     */
    private boolean startupFailed;

    private void showUnavailableDialog() {
        if (startupFailed || isFinishing() || isDestroyed()) return;
        startupFailed = true;
        // Stops a running countdown so it cannot finish into MainActivity behind the dialog.
        if (countDownTimer != null) countDownTimer.cancel();
        new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("app盒子已更新，此盒子无法使用，请联系QQ/微信客服获取最新app盒子：123456789")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> finish())
                .show();
    }

    @Override
    protected void setEvents() {

    }

    @Override
    protected void initObserver() {

    }

    @Override
    protected void initData() {
        probeHost();
    }
    @Override
    protected void createObserver() {

    }
    //请求图片
    private void initImg(){
        // The request goes to whichever host probeHost left in Constant.HTTP.
        OkGo.<String>get(Constant.HTTP+"data/welcome.php").execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showUnavailableDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Backing out during the request leaves no screen to show the image in.
                if (isFinishing() || isDestroyed()) return;
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String imgUrl = jsonObject.getString("img");
                    String http = jsonObject.getString("url");
                    Glide.with(WelcomeActivity.this).load(imgUrl).into(binding.imageView);
                    binding.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // MainActivity is started and this screen finished before the web page
                            // is opened on top of it.
                            startMainActivity();
                            WebBean data = new WebBean();
                            data.setHttp(http);
                            data.setTitle("开屏广告");
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra(Constant.ACTION_WEB_KEY,data);
                            startActivity(intent);
                        }
                    });
                    // The countdown starts only after the image has been set.
                    startCountdown();

                } catch (JSONException e) {
                    showUnavailableDialog();
                }

            }
        });
    }
    //五秒倒计时监听

    private void startCountdown(){
        // 设置倒计时时间
        long countdownDuration = 5000; // 5秒

        // 初始化倒计时器
        countDownTimer = new CountDownTimer(countdownDuration, 1000) {
            // Shows the whole seconds left, rounded down; for example, 4999 ms shows 4.
            public void onTick(long millisUntilFinished) {
                // 计算秒数
                long secondsUntilFinished = millisUntilFinished / 1000;
                // 更新UI
                updateCountdownText(secondsUntilFinished);
            }

            public void onFinish() {
                // 倒计时结束
                startMainActivity();
            }
        };

        // 启动倒计时器; while this screen is paused, onResume starts it instead
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) countDownTimer.start();
        // 点击事件立即启动MainActivity
        binding.countdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消倒计时并启动MainActivity
                countDownTimer.cancel();
                startMainActivity();
            }
        });
    }

    private void startMainActivity() {
        // Also stops a second start, for example from the countdown and a tap, because finish()
        // makes isFinishing() true.
        if (startupFailed || isFinishing() || isDestroyed()) return;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void updateCountdownText(long seconds) {
        // 更新倒计时UI
        binding.countdownText.setText(seconds +"");
    }

    @Override
    protected void onPause() {
        // Cancelling on pause keeps the timer from opening MainActivity while this screen is in
        // the background; onResume starts it again from the beginning.
        super.onPause();
       if (countDownTimer == null){
           return;
       }
        countDownTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling start again restarts the full five seconds; before the image has loaded the
        // timer is null and nothing happens.
        if (countDownTimer != null) countDownTimer.start();
    }

    private void probeHost(){
        // Both outcomes go on to the image request; only the host it uses differs.
        OkGo.<String>post(Constant.HTTP).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogCat.d("请求成功");
                initImg();
            }

            @Override
            public void onError(Response<String> response) {
                LogCat.d("请求失败");
                // Every later request that reads Constant.HTTP uses the fallback host.
                Constant.HTTP = Constant.HTTP2;
                initImg();
            }
        });
    }
}
