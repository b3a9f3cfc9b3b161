package com.example.registrytool.custom.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.registrytool.R;
import com.example.registrytool.custom.AnyEventType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class TencentMapsView {
    /**
     * Replaced on every call to onTencentMapsDialog; the close button and the callback handler
     * dismiss whichever dialog it holds at that moment.
     */
    public Dialog bottomDialog;

    @SuppressLint("SetJavaScriptEnabled")
    public void onTencentMapsDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tencent_maps, null);
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);

        View ivMapsClose = contentView.findViewById(R.id.iv_tencent_close);
        ivMapsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        WebView webView = contentView.findViewById(R.id.web_view);
        webView.getSettings().setGeolocationEnabled(true);

        WebChromeClient wvcc = new WebChromeClient() {
            /**
             * 重写geolocation中的方法,用于定位
             */
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants every page origin location access for this request only: the second
                // argument allows it and the third tells WebView not to remember the grant.
                callback.invoke(origin, true, false);
            }
        };
        webView.setWebChromeClient(wvcc);


        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Raises the minimum font size 8 above WebView's current minimum rather than setting a
        // fixed value.
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        webSettings.setAllowFileAccess(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webView.setVerticalScrollbarOverlay(true);

        // Returning true means WebView never navigates on its own; ordinary links are loaded into
        // the same view by hand, and only the callback address is intercepted.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当连接不相符时
                if (!url.startsWith("http://callback")) {
                    view.loadUrl(url);
                } else {
                        // The URL is parsed as received; each query parameter is decoded once
                        // when it is read, so percent-encoded separators stay inside their value.
                        Uri uri = Uri.parse(url);
                        String latng = uri.getQueryParameter("latng");
                        // latng carries latitude then longitude joined by a comma, e.g.
                        // "39.9,116.4" gives latitude "39.9" and longitude "116.4".
                        String latitude = latng.split(",")[0];
                        String longitude = latng.split(",")[1];
                        String addr = uri.getQueryParameter("addr");
                        // The event takes the address after a fixed label and before the
                        // coordinates, with longitude ahead of latitude.
                        EventBus.getDefault().post(new AnyEventType("小区地址", addr, longitude, latitude));
                        bottomDialog.dismiss();

                }
                return true;
            }
        });

        webView.loadUrl("https://apis.map.qq.com/tools/locpicker?search=1&type=0&zoom=16&policy=1&mapdraggable=1&backurl=http://callback&key=YOUR_TENCENT_MAP_KEY&referer=小门官");


        Window dialogWindow = bottomDialog.getWindow();
        // Zero decor padding and a MATCH_PARENT width let the dialog span the full screen width;
        // gravity BOTTOM then pins it to the lower edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

}
