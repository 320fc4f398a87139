/*
 * Gson target for a reply's success flag; a missing key leaves it false.
 */
package com.dalsalor.model;

import com.google.gson.annotations.SerializedName;

public class ServerResponse {

    @SerializedName("success")
    public boolean success;
}
