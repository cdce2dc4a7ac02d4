package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import java.util.Set;

/**
 * Both overloads pass their arguments unchanged to v2.e_2.
 */
public class i_2 {
    public void a(WebView webView, String str) {
        v2.e_2.h(webView, str);
    }

    public void a(WebView webView, String str, Set<String> set, v2.e_2.a_2 callback) {
        v2.e_2.a(webView, str, set, callback);
    }
}
