package com.dalsalor.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.dalsalor.alarm.utils.Const;
import com.ralsania.appcrm.R;

import java.util.ArrayList;

public class TimeStamp {

    @SerializedName("timestamp")
    public ArrayList<String> timeStamp;

    public TimeStamp(Context context){

        String timeStamps = com.dalsalor.alarm.utils.UtilsFactory.getFromSharedPrefs(context, Const.PREFS_STAMP) ;

        // Matching the sentinel means no stamp is pending (never stored, or cleared after a
        // successful post), so the list starts empty instead of being parsed.
        if(!timeStamps.equals(context.getString(R.string.prefs_error))) {
            TimeStamp timeStamp = JsonParserFactory.getTimeStamp(timeStamps);
            this.timeStamp = timeStamp.timeStamp;
        } else {
            this.timeStamp = new ArrayList<>();
        }

    }
}
