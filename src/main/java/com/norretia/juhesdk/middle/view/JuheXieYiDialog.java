/*
 * Shows a consent page in a WebView, and the user must press agree or disagree to close it. Agree
 * calls the callback's onSuccess and disagree calls onFailure, each with an empty string, and then
 * the dialog is dismissed. The dialog is sized from the screen's orientation and pixel size.
 */
package com.norretia.juhesdk.middle.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class JuheXieYiDialog extends Dialog {

    private JuheXieYiCallback mCallBack;
    private WebView mWebView;
    private String mUrl;

    public JuheXieYiDialog(Context context, String url,JuheXieYiCallback callback) {
        // The theme is looked up by name, so a host app missing JuheXieYi_Dialog gets id 0, and
        // the dialog falls back to the default theme.
        super(context, context.getResources().getIdentifier("JuheXieYi_Dialog","style",context.getPackageName()));
        mCallBack = callback;
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which is why it sits right after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside touches do nothing and the two buttons are the only
        // way out.
        setCancelable(false);
        setContentView(getContext().getResources().getIdentifier("juhexieyi", "layout", getContext().getPackageName()));
        
        findViewById(getContext().getResources().getIdentifier("tv_agree", "id", getContext().getPackageName())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onSuccess("");
                dismiss();
            }
        });

        findViewById(getContext().getResources().getIdentifier("tv_noagree", "id", getContext().getPackageName())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onFailure("");
                dismiss();
            }
        });

        mWebView = this.findViewById(getContext().getResources().getIdentifier("juhewv", "id", getContext().getPackageName()));
        WebSettings settings = mWebView.getSettings();
        /* 设置运行JavaScript */
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Local file URLs may load, but pages loaded from files cannot read other files or other
        // origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // JavaScript and DOM storage are on so scripted consent pages render; the page loads
        // asynchronously after onCreate returns.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.loadUrl(mUrl);

        //横屏按屏幕高度、竖屏按屏幕宽高的比例设置对话框大小
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenW = displayMetrics.widthPixels;
        int screenH = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // In landscape both sides are based on the screen height; for example, 2400x1080 gives a
        // 1188x972 dialog.
        if (screenW > screenH){
            params.width = (int) (screenH * 1.1f);
            params.height = (int) (screenH * 0.9f);
        }else {
            // In portrait, for example, 1080x2400 gives an 864x1440 dialog.
            params.width = (int) (screenW * 0.8f);
            params.height = (int) (screenH * 0.6f);
        }
        getWindow().setAttributes(params);
    }
}
