package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import java.util.Set;

/**
 * Both overloads pass their arguments unchanged to androidx.webkit.WebViewCompat.
 */
public class i_2 {
    public void a(WebView webView, String str) {
        androidx.webkit.WebViewCompat.removeWebMessageListener(webView, str);
    }

    public void a(WebView webView, String str, Set<String> set, androidx.webkit.WebViewCompat.WebMessageListener callback) {
        androidx.webkit.WebViewCompat.addWebMessageListener(webView, str, set, callback);
    }
}
