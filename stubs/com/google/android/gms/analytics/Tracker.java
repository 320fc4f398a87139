/* Stand-in for Google Analytics' Tracker: "&cid" is a client id made once at random. */
package com.google.android.gms.analytics;

import java.util.UUID;

public class Tracker {

    private static final String CLIENT_ID = UUID.randomUUID().toString();

    public String get(String key) {
        return "&cid".equals(key) ? CLIENT_ID : null;
    }
}
