/*
 * Gives the WebViewCompat listener calls an instance form, so code holding an object can add or
 * remove a named JavaScript bridge on a WebView.
 */
package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import java.util.Set;

/**
 * Each method passes its arguments unchanged to the one of the same name in androidx.webkit.WebViewCompat.
 */
public class WebMessageListeners {
    public void removeWebMessageListener(WebView webView, String jsObjectName) {
        androidx.webkit.WebViewCompat.removeWebMessageListener(webView, jsObjectName);
    }

    /**
     * allowedOriginRules limits which page origins can post messages to jsObjectName.
     */
    public void addWebMessageListener(WebView webView, String jsObjectName, Set<String> allowedOriginRules, androidx.webkit.WebViewCompat.WebMessageListener callback) {
        androidx.webkit.WebViewCompat.addWebMessageListener(webView, jsObjectName, allowedOriginRules, callback);
    }
}
