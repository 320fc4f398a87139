/*
 * Handles each alarm broadcast by posting a notification with the alarm's description and starting
 * AlarmActivity with the same Alarm as an extra.
 */
package com.dalsalor.alarm.beans;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dalsalor.alarm.controllers.AlarmActivity;
import com.dalsalor.alarm.utils.Const;
import com.dalsalor.model.Alarm;
import com.ralsania.appcrm.R;

/**
 * When an alarm fires, shows a notification and opens the alarm screen.
 */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		// The Alarm arrives as a Parcelable extra put in by AlarmManagerHandler.
		Alarm alarm = intent.getParcelableExtra(Const.INTENT_KEY_PENDING_ALARM);
		notify(context, context.getString(R.string.app_name),
				alarm.description, alarm);

		Intent redirectIntent = new Intent(context, AlarmActivity.class);
		redirectIntent.putExtra(Const.INTENT_KEY_CURRENT_ALARM, alarm);

		// Needed because a receiver's context is not an Activity, so the started activity needs a
		// new task.
		redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(redirectIntent);
		
	}

	private void notify(Context context, String notificationTitle,
			String notificationMessage, Alarm alarm) {

		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.icone)
				.setContentTitle(notificationTitle)
				.setContentText(notificationMessage)
				.setAutoCancel(true);


		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 makes each alarm's notification replace the one before instead of
		// stacking.
		mNotificationManager.notify(0, mBuilder.build());
	}
}
