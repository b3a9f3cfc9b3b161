/*
 * Shows a web page in a WebView on an app bar screen with no right-hand action, taking both the
 * title and the address from the starting intent. The page loads in onInstantiation with
 * JavaScript on, the back key walks the page history before leaving, and the view is destroyed
 * with the activity.
 */
package com.example.registrytool.custom.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.registrytool.R;

/**
 * Shows the page of the "urlAddress" extra under the "title" extra (agreements, policies and
 * lists); back steps through the page history first.
 */
public class WebViewHtmlActivity extends BaseRecedeActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webView is assigned first because onInstantiation reads it.
        webView = findViewById(R.id.web_view);
        viewViewById(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_view_html;
    }

    @Override
    protected String getAppBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links the page follows would go to an outside browser; the
        // default client keeps them in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("urlAddress"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While there is history the event is consumed, so the screen stays open; with none left
        // the key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
