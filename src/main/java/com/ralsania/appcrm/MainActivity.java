/*
 * Cordova start activity: file-scheme cookies are enabled before super.onCreate builds the web
 * view, as that setting requires, then the launch page loads.
 */
package com.ralsania.appcrm;

import android.os.Bundle;
import android.webkit.CookieManager;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CookieManager.setAcceptFileSchemeCookies(true);
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }
}
