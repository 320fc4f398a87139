/*
 * Turns an Alarm into AlarmManager broadcasts aimed at AlarmReceiver and removes them again. An
 * alarm with recurrence days gets one repeating PendingIntent per day with request code alarm.id +
 * day, and one without days gets a single PendingIntent with code alarm.id. cancelAlarm rebuilds
 * the same intent and request codes so AlarmManager can match and cancel what scheduleAlarm set,
 * which means both paths must keep deriving codes the same way.
 */
package com.dalsalor.alarm.beans;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dalsalor.alarm.utils.Const;
import com.dalsalor.alarm.utils.UtilsFactory;
import com.dalsalor.model.Alarm;

import java.util.Calendar;

/**
 * Singleton that schedules and cancels alarm broadcasts. It keeps the application context of the
 * first getInstance call's context.
 */
public class AlarmManagerHandler {

	/**
	 * Repeat interval of the broadcasts: 5 * 60 * 1000 = 300000 ms, so a scheduled alarm fires
	 * again every five minutes until it is cancelled.
	 */
	private final int SNOOZE_MINUTES = 5;
	
	private Context context;

	private static AlarmManagerHandler instance = null;

	private AlarmManager alarmMgr;

	private AlarmManagerHandler(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static AlarmManagerHandler getInstance(Context context) {
		if (instance == null) {
			instance = new AlarmManagerHandler(context);
		}

		return instance;
	}

	public void scheduleAlarm(Alarm alarm) {

		if (alarm.recurrence.length > 0) {
			for (int i = 0; i < alarm.recurrence.length; i++) {
				scheduleAlarmForDay(alarm.recurrence[i], alarm);
			}
		} else {
			scheduleAlarmForNoDay(alarm);
		}
	}

	private void scheduleAlarmForNoDay(Alarm alarm) {

		alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Put Alarm in pending Intent to get description
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra(Const.INTENT_KEY_PENDING_ALARM, alarm);

		// With flags 0, a PendingIntent that already matches this request code and intent is
		// returned as is, and intent matching ignores extras.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
				alarm.id, intent, 0);

		Calendar calendar = Calendar.getInstance();

		Calendar now = (Calendar) calendar.clone();

		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
		calendar.set(Calendar.MINUTE, alarm.minute);
		calendar.set(Calendar.SECOND, 0);

		// At 14:00 an alarm for 07:30 falls before now, so it moves to 07:30 tomorrow, while one
		// for 16:00 stays today.
		if (calendar.before(now)) {
			calendar.add(Calendar.DATE, 1);
		}

		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), SNOOZE_MINUTES * 60 * 1000,
				alarmIntent);
	}

	private void scheduleAlarmForDay(int day, Alarm alarm) {

		alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Put Alarm in pending Intent to get description
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra(Const.INTENT_KEY_PENDING_ALARM, alarm);

		// Alarm id 10 with days 0 and 2 uses codes 10 and 12, one per day.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
				alarm.id + day, intent, 0);

		Calendar calendar = Calendar.getInstance();

		Calendar now = (Calendar) calendar.clone();

		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, alarm.hour);
		calendar.set(Calendar.MINUTE, alarm.minute);
		calendar.set(Calendar.SECOND, 0);
		// Moves the date to that weekday within the current week, which can be earlier than today.
		calendar.set(Calendar.DAY_OF_WEEK,
				UtilsFactory.getCalendarDayFromPosition(day));

		if (calendar.before(now)) {
			// If that weekday's time has already passed, the first firing is the same weekday next
			// week.
			calendar.add(Calendar.DATE, 7);
		}

		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), SNOOZE_MINUTES * 60 * 1000,
				alarmIntent);
	}

	public void cancelAlarm(Alarm alarm) {
		if (alarm.recurrence.length > 0) {
			for (int i = 0; i < alarm.recurrence.length; i++) {
				cancelAlarmForDay(alarm.recurrence[i], alarm);
			}
		} else {
			cancelAlarmForNoDay(alarm);
		}
	}

	private void cancelAlarmForDay(int day, Alarm alarm) {

		alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Put Alarm in pending Intent to get description
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra(Const.INTENT_KEY_PENDING_ALARM, alarm);

		// Must match scheduleAlarmForDay's target class and code alarm.id + day, or the cancel
		// finds nothing to remove.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
				alarm.id + day, intent, 0);

		alarmMgr.cancel(alarmIntent);
	}

	private void cancelAlarmForNoDay(Alarm alarm) {

		alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Put Alarm in pending Intent to get description
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra(Const.INTENT_KEY_PENDING_ALARM, alarm);

		PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
				alarm.id, intent, 0);

		alarmMgr.cancel(alarmIntent);
	}
}
