/*
 * Sends a list of time-stamp strings to the server in the background and records the outcome in
 * shared preferences. doInBackground builds the POST with initRequest, parses the reply into a
 * ServerResponse and hands it to onPostExecute on the main thread, which writes the prefs_error
 * string under Const.PREFS_STAMP when the server reports success.
 */
package com.dalsalor.alarm.asynctask;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.util.Log;

import com.dalsalor.alarm.utils.Const;
import com.dalsalor.alarm.utils.UtilsFactory;
import com.dalsalor.model.JsonParserFactory;
import com.dalsalor.model.ServerResponse;
import com.ralsania.appcrm.R;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class PostPointAsyncTask extends AsyncTask<ArrayList<String>, Void, ServerResponse>{

	private Context context;
	
	public PostPointAsyncTask(Context context) {
		this.context = context;
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
	
	@Override
	protected ServerResponse doInBackground(ArrayList<String>... params) {
		
		// Stays null when the request, the reading or the parsing throws, since every exception is
		// caught below.
		ServerResponse responseServer = null;
		
		AndroidHttpClient httpClient = AndroidHttpClient.newInstance(null);
		
		try {
			
            // Only the first argument list passed to execute is sent.
            HttpResponse response = httpClient.execute(initRequest(params[0]));
            
            String responseString = EntityUtils.toString(response.getEntity());
            Log.i("PostPointAsyncTask", "response Server " + responseString);
            
            responseServer = JsonParserFactory.getResponseServer(responseString);
            
        } catch (Exception e) {
            
            e.printStackTrace();

        }
				
	return responseServer;
	}
	
	@Override
    protected void onPostExecute(ServerResponse result) {
        super.onPostExecute(result);

        // A null result from a failed request makes result.success throw, and the catch absorbs
        // it.
        try{
        	if (result.success) {
        		UtilsFactory.storeInSharedPrefs(context, Const.PREFS_STAMP, context.getString(R.string.prefs_error));
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
        
    }
	
	private HttpPost initRequest(ArrayList<String> timeStamp) throws IOException {
        
        // The endpoint is the stored URL with the stored token appended directly, both written by
        // AlarmRoot.
        String url = UtilsFactory.getFromSharedPrefs(context, Const.PREFS_URL) + UtilsFactory.getFromSharedPrefs(context, Const.PREFS_TOKEN);
                        
        HttpPost httpPost = new HttpPost(url);
        
        httpPost.setHeader("Content-Type", "application/json");
        
        // setHeader replaces a header of the same name, matched without regard to case, so this
        // form-urlencoded value is the Content-Type sent.
        httpPost.setHeader("Content-type","application/x-www-form-urlencoded; charset=UTF-8");
        
        httpPost.setEntity(new StringEntity(JsonParserFactory.getTimeStampJson(timeStamp)));
        
        return httpPost;                        
                        
    }

}
