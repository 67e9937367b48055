/*
 * Builds its screen in code, a title bar above a WebView, and loads the address of the WebBean
 * passed in the intent. The extra must be present, because its title and address are read without
 * a check.
 */
package com.brivavia.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.brivavia.bean.WebBean;
import com.brivavia.constant.Constant;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * Shows the page of the WebBean passed under Constant.ACTION_WEB_KEY, under its title.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebBean bean = (WebBean) getIntent().getSerializableExtra(Constant.ACTION_WEB_KEY);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titlebar = new TitleBar(this);
        titlebar.setTitle(bean.getTitle());
        titlebar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar t) {
                finish();
            }
        });
        // 48 dp converted to pixels; at density 2.0 that is 96 px.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(titlebar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        WebView webview = new WebView(this);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Links open inside this page rather than in another app.
        webview.setWebViewClient(new WebViewClient());
        // A height of 0 with weight 1 lets the WebView take all the height the title bar leaves.
        root.addView(webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Loading starts only after the view tree has been set as the content.
        webview.loadUrl(bean.getHttp());
    }
}
