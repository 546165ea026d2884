/*
 * Opens a URL passed in the launching Intent in a WebView with no title bar. intentTo packs the
 * URL and a first-activation flag; create reads them, shows a success toast when the flag is set,
 * configures the WebView and loads the page. Network images stay blocked until the page reports
 * full progress, JavaScript alerts become native dialogs, and the back view closes the activity.
 */
package com.privara.student.module.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.manager.ToastManager;
import com.privara.student.module.common.TitleBar;

/**
 * 视频资源WebView承载
 */
public class VideoResActivity extends BaseActivity {
    public final static String PARAM_URL = "url";
    public final static String PARAM_TITLE = "title";
    public final static String PARAM_IS_FIRST_ACTIVE = "isFirstActive";

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.back)
    View back;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // Page alerts appear as a non-cancelable native dialog with one confirm button.
            // result.confirm() is called at once, so the page script continues without waiting for
            // the button press.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Network images were blocked in initWebViewSetting, and unblocking them here means
            // they are fetched only after the page has finished loading.
            if (newProgress == 100) {
                view.getSettings().setBlockNetworkImage(false);
            }
        }
    };
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for this one exact URL cancels that navigation; every other URL gets
            // the default handling.
            if (url.equals("http://www.google.com/")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The field is reassigned to the callback's WebView. The back view is shown only when
            // the WebView has no history to go back to.
            webView = view;
            if (webView.canGoBack()) {
                back.setVisibility(View.GONE);
            } else {
                back.setVisibility(View.VISIBLE);
            }
        }
    };
    private String url;
    private boolean isFirstActive;

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the task instead of starting
     * another one.
     */
    public static void intentTo(Context context,  String url, boolean isFirstActive) {
        Intent intent = new Intent(context, VideoResActivity.class);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(PARAM_IS_FIRST_ACTIVE, isFirstActive);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_video_res;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {

    }

    @Override
    public void create(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(PARAM_URL);
        // The flag defaults to false, so callers that leave it out get no toast.
        isFirstActive = getIntent().getBooleanExtra(PARAM_IS_FIRST_ACTIVE, false);
        if (isFirstActive) {
            ToastManager.showSuccessToast("恭喜你，你的视频观看权益已激活，时效一年");
        }
        initWebViewSetting();
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Loading stops and the WebView is destroyed before the base class tears down the
        // activity.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    private void initWebViewSetting() {
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        WebSettings webSetting = webView.getSettings();
        //支持js
        webSetting.setJavaScriptEnabled(true);
        // 设置缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启 DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        webSetting.setBlockNetworkImage(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        // 启用网页缓存
        webSetting.setAppCacheEnabled(true);
    }

    /**
     * Finishes the activity only when the clicked view is back.
     */
    @OnClick(R.id.back)
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
