/*
 * Shows a web page inside the app under a title bar. Callers start it through intentTo with a
 * title and an address; configTitleBar reads the title back from the intent, and create configures
 * the WebView and loads the address. Network images are blocked during loading and released when
 * progress reaches 100. JavaScript alerts appear as native dialogs. The WebView is stopped and
 * destroyed before the activity's own teardown.
 */
package com.privara.student.module.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.privara.student.BaseActivity;
import com.privara.student.R;
import com.privara.student.manager.AppStatusManager;
import com.privara.student.module.common.TitleBar;

public class BrowserActivity extends BaseActivity {

    private static final String TAG = BrowserActivity.class.getSimpleName();

    /**
     * Extra keys shared by intentTo and the reads in configTitleBar and create.
     */
    public static final String PARAM_URL = "url";
    public static final String PARAM_TITLE = "title";


    @BindView(R.id.webview)
    WebView webView;
    private String url;

    public static void intentTo(Context context, String title, String url) {
        Log.d(TAG,"app当前运行状态"+AppStatusManager.getInstance().getAppStatus());
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_URL, url);
        // With SINGLE_TOP, a second copy is not stacked when this activity is already on top of
        // the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void configTitleBar(TitleBar.Config config) {
        config.setTitle(getIntent().getStringExtra(PARAM_TITLE));
    }


    @Override
    public void create(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(PARAM_URL);
        // Clients and settings are applied before loadUrl so the first load already uses them.
        initWebViewSetting();
        Log.e(TAG, "loadUrl: " +url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the WebView destroyed before super.onDestroy runs.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // view is the same WebView the clients were set on, so the field keeps pointing at
            // that view.
            webView = view;
            Log.e(TAG, "onPageFinished");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e(TAG, "onPageStarted");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "shouldOverrideUrlLoading：" + url);
            // Only this exact address is intercepted. Any other address goes to the default
            // handler, which lets the WebView load it in place.
            if (url.equals("http://www.google.com/")) {
                return true; // 返回true表示拦截该链接，不在webview中加载
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The result is confirmed right away rather than when the button is pressed, so the
            // page's script continues while the dialog is up. Returning true suppresses the
            // WebView's own dialog.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Pairs with setBlockNetworkImage(true) in initWebViewSetting: images stay blocked
            // until loading completes, then they are released.
            if (newProgress == 100) {
                view.getSettings().setBlockNetworkImage(false);
            }
        }
    };
    /**
     * 配置webview
     */
    private void initWebViewSetting() {
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js,默认关闭
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // This later call replaces LOAD_NO_CACHE, so LOAD_DEFAULT is the mode in effect.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }
}
