/*
 * Converts between JSON strings and Alarm arrays, TimeStamp objects, stamp lists and
 * ServerResponse with Gson, building a new Gson for each call.
 */
package com.dalsalor.model;

import com.google.gson.Gson;

import java.util.ArrayList;

public class JsonParserFactory {

    public static String getAlarmJson(Alarm[] alarms){

        Gson gson = new Gson();
        return gson.toJson(alarms);
    }

    public static Alarm[] getAlarm(String alarms){

        Gson gson = new Gson();
        // Malformed JSON makes Gson throw JsonSyntaxException.
        return gson.fromJson(alarms, Alarm[].class);
    }
    
    public static TimeStamp getTimeStamp(String timeStamp){

        Gson gson = new Gson();
        return gson.fromJson(timeStamp, TimeStamp.class);
    }

    /**
     * The stored form of the pending stamps, {"timestamp":[...]}, as getTimeStamp reads it back.
     */
    public static String getTimeStampJson(TimeStamp timeStamp){

        Gson gson = new Gson();
        return gson.toJson(timeStamp);
    }

    /**
     * This overload gives a bare JSON array, not the object form that getTimeStamp reads.
     */
    public static String getTimeStampJson(ArrayList<String> timeStamp){

        Gson gson = new Gson();
        return gson.toJson(timeStamp);
    }


    public static ServerResponse getResponseServer(String response){

        Gson gson = new Gson();
        return gson.fromJson(response, ServerResponse.class);
    }

}
