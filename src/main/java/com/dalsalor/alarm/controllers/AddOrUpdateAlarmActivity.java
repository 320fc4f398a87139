/*
 * Screen for creating a new alarm or editing an existing one, chosen from intent extras at start.
 * The time comes from a 24-hour TimePicker, while recurrence, ringtone and description are edited
 * in separate activities whose results return through onActivityResult. On save, the alarm is
 * scheduled through AlarmManagerHandler and the whole alarm list is written back to shared
 * preferences as JSON, so allAlarms must hold every stored alarm before a button is pressed.
 */
package com.dalsalor.alarm.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalsalor.alarm.beans.AlarmManagerHandler;
import com.dalsalor.alarm.utils.Const;
import com.dalsalor.alarm.utils.UtilsFactory;
import com.dalsalor.model.Alarm;
import com.dalsalor.model.JsonParserFactory;
import com.ralsania.appcrm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class AddOrUpdateAlarmActivity extends NinaAbstractActivity {

	// ---------- FIELDS ---------- //
	// ---- For initialisation
	private TimePicker picker;
	/**
	 * Hour and minute kept in step with the picker by its time-changed listener; they start as the
	 * current time and are the values saved.
	 */
	private int hour;
	private int minute;
	private ImageView backImageView;
	private ImageView homeImageView;
	private Button removeAlarm;
	private Button updateAlarm;
	private RelativeLayout recurrenceRelativeLayout;
	private RelativeLayout sonnerieRelativeLayout;
	private RelativeLayout descriptionRelativeLayout;
	private TextView recurrenceTextView;
	private TextView sonnerieTextView;
	private TextView descriptionTextView;
	private Button scheduleAlarm;
	/**
	 * When true, saving a new alarm returns RESULT_OK to the caller; when false, it opens the
	 * alarm list in a fresh task instead.
	 */
	private boolean shouldDeliverResult = false;
	// ---- For Configuration
	private String description = "";
	private int sonnerie = 0;
	/**
	 * Day positions picked in RecurrenceActivity; an empty array is shown as the never text.
	 */
	private int[] recurrence = new int[] {};
	/**
	 * Copy of the stored alarm list; each save rewrites the whole preference from it, so it stays
	 * empty unless a state method loads it.
	 */
	private ArrayList<Alarm> allAlarms = new ArrayList<Alarm>();
	/**
	 * The alarm being edited, set only in the update state and null otherwise.
	 */
	private Alarm currentAlarm = null;

	@Override
	protected String getScreenName() {
		return Const.GA_ALARM_CREATE;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_update_alarm);
		initComponents();
	}

	// ---------- METHODS ---------- //
	/**
	 * General function to init all the views of the layout
	 */
	private void initComponents() {
		picker = (TimePicker) findViewById(R.id.add_alarm_timePicker);
		backImageView = (ImageView) findViewById(R.id.add_alarm_back_imageView);
		homeImageView = (ImageView) findViewById(R.id.add_alarm_home_imageView);
		scheduleAlarm = (Button) findViewById(R.id.add_alarm_schedule_button);
		removeAlarm = (Button) findViewById(R.id.add_alarm_remove_button);
		updateAlarm = (Button) findViewById(R.id.add_alarm_update_button);
		recurrenceRelativeLayout = (RelativeLayout) findViewById(R.id.add_alarm_recurrence_container_relativeLayout);
		sonnerieRelativeLayout = (RelativeLayout) findViewById(R.id.add_alarm_sonnerie_container_relativeLayout);
		descriptionRelativeLayout = (RelativeLayout) findViewById(R.id.add_alarm_description_container_relativeLayout);
		recurrenceTextView = (TextView) findViewById(R.id.add_alarm_recurrence_textView);
		sonnerieTextView = (TextView) findViewById(R.id.add_alarm_sonnerie_textView);
		descriptionTextView = (TextView) findViewById(R.id.add_alarm_description_textView);
		// Every state method writes into the views found above, so the lookups must come first,
		// and listeners are attached only after the starting values are in place.
		initValues();
		initListeners();
		picker.setIs24HourView(true);
	}
	
	/**
	 * General function to set the values of the initial state
	 */
	private void initValues() {
		Calendar calendar = Calendar.getInstance();
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		// Three cases: the deliver-result extra alone means adding, with the update extra as well
		// it means editing, and without the deliver-result extra the default state applies even if
		// the update extra is present.
		if (this.getIntent().hasExtra(Const.INTENT_KEY_SHOULD_DELIVER_RESULT) && !this.getIntent().hasExtra(Const.INTENT_KEY_IS_AN_UPDATE))
			setAddAlarmState();
		else if (this.getIntent().hasExtra(Const.INTENT_KEY_SHOULD_DELIVER_RESULT) && this.getIntent().hasExtra(Const.INTENT_KEY_IS_AN_UPDATE))
			setRemoveAndUpdateAlarmState();
		else
			setDefaultState();
	}
	
	/**
	 * Function to init the views (buttons appearance) and the proper data to save
	 */
	private void setRemoveAndUpdateAlarmState() {
		this.shouldDeliverResult = this.getIntent().getExtras().getBoolean(Const.INTENT_KEY_SHOULD_DELIVER_RESULT);
		// The alarm extra is required in this state; without it the next line fails on null.
		this.currentAlarm = this.getIntent().getExtras().getParcelable(Const.INTENT_KEY_CURRENT_ALARM);
		this.recurrence = this.currentAlarm.recurrence;
		this.description = this.currentAlarm.description;
		this.sonnerie = this.currentAlarm.sonnerie;
		// Copied directly because the picker's listener is not attached yet, so setting the picker
		// below does not update these fields.
		this.hour = this.currentAlarm.hour;
		this.minute = this.currentAlarm.minute;
		// Stored alarms are parsed from the JSON preference so the update and remove buttons can
		// rewrite the list without the old entry.
		this.allAlarms = new ArrayList<Alarm>(Arrays.asList(JsonParserFactory.getAlarm(UtilsFactory.getFromSharedPrefs(getApplicationContext(), Const.PREFS_ALARMS)) ) );
		Log.e("siiiize", "SIZE : " + this.allAlarms.size());
		picker.setCurrentHour(this.currentAlarm.hour);
		picker.setCurrentMinute(this.currentAlarm.minute);
		sonnerieTextView.setText(getChosenSonnerie());
		recurrenceTextView.setText(getChosenRecurrence());
		descriptionTextView.setText(getDescription());
		removeAlarm.setVisibility(View.VISIBLE);
		updateAlarm.setVisibility(View.VISIBLE);
		scheduleAlarm.setVisibility(View.GONE);
	}
	
	/**
	 * Function to init the views (buttons appearance) and the proper data to save
	 */
	private void setAddAlarmState() {
		recurrenceTextView.setText(getChosenRecurrence());
		sonnerieTextView.setText(getChosenSonnerie());
		descriptionTextView.setText(getDescription());
		hour = picker.getCurrentHour();
		minute = picker.getCurrentMinute();
		shouldDeliverResult = this.getIntent().getExtras().getBoolean(Const.INTENT_KEY_SHOULD_DELIVER_RESULT);
		this.allAlarms = new ArrayList<Alarm>(Arrays.asList(JsonParserFactory.getAlarm(UtilsFactory.getFromSharedPrefs(getApplicationContext(), Const.PREFS_ALARMS)) ) );
		removeAlarm.setVisibility(View.GONE);
		updateAlarm.setVisibility(View.GONE);
		scheduleAlarm.setVisibility(View.VISIBLE);
    }
	
	/**
	 * Function to init the views (buttons appearance) and the data to save
	 */
	private void setDefaultState() {
		// Neither intent field is read here: shouldDeliverResult stays false and allAlarms stays
		// empty, so scheduling stores a list holding just the new alarm and then opens the alarm
		// list.
		recurrenceTextView.setText(getChosenRecurrence());
		sonnerieTextView.setText(getChosenSonnerie());
		descriptionTextView.setText(getDescription());
		removeAlarm.setVisibility(View.GONE);
		updateAlarm.setVisibility(View.GONE);
		scheduleAlarm.setVisibility(View.VISIBLE);
	}

	/**
	 * Function to give result to the previous activity
	 */
	private void deliverResult() {
		setResult(RESULT_OK, new Intent());
		finish();
	}
	
	/**
	 * Function to open the alarm list in a fresh task
	 */
	private void deliverFirstAlarm() {
		Intent i = new Intent(this, ListAlarmsActivity.class);
		// CLEAR_TASK removes every activity in the task, this one included, so the list becomes
		// the root; Android applies CLEAR_TASK only together with NEW_TASK.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				 Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}
	
 	/**
	 * General function to init all the listeners of the layout
 	 */
	private void initListeners() {
		homeImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goToHome();
			}
		});
		backImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			public void onTimeChanged(TimePicker picker, int hourOfDay, int minuteOfHour) {
				hour = picker.getCurrentHour();
				minute = picker.getCurrentMinute();
			}
		});
		
		scheduleAlarm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new alarm is always saved as activated; it is scheduled first, then appended,
				// and the whole list is stored as JSON.
				Alarm alarmToSet = new Alarm(hour, minute, recurrence, description, sonnerie, true);
				AlarmManagerHandler.getInstance(AddOrUpdateAlarmActivity.this).scheduleAlarm(alarmToSet);
				allAlarms.add(alarmToSet);
				
				UtilsFactory.storeInSharedPrefs(AddOrUpdateAlarmActivity.this, Const.PREFS_ALARMS, JsonParserFactory.getAlarmJson(allAlarms.toArray(new Alarm[allAlarms.size()]) ) );	
				
				if (shouldDeliverResult)
					deliverResult();
				else
					deliverFirstAlarm();
			}
		});
		
		removeAlarm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ArrayList.remove uses equals, so a stored entry is dropped only if one equals
				// currentAlarm; otherwise the list is written back unchanged.
				AlarmManagerHandler.getInstance(getApplicationContext()).cancelAlarm(currentAlarm);
				allAlarms.remove(currentAlarm);
				UtilsFactory.storeInSharedPrefs(AddOrUpdateAlarmActivity.this, Const.PREFS_ALARMS, JsonParserFactory.getAlarmJson(allAlarms.toArray(new Alarm[allAlarms.size()]) ) );	
				setResult(RESULT_OK);
				finish();
			}
		});
		
		updateAlarm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An update cancels and removes the old alarm, then schedules and appends a new
				// one built from the current fields, so the edited alarm moves to the end of the
				// stored list.
				AlarmManagerHandler.getInstance(getApplicationContext()).cancelAlarm(currentAlarm);
				allAlarms.remove(currentAlarm);
				
				// Keeps the old activated flag rather than forcing it on as a new alarm does.
				Alarm alarmToSet = new Alarm(hour, minute, recurrence, description, sonnerie, currentAlarm.activated);
				AlarmManagerHandler.getInstance(AddOrUpdateAlarmActivity.this).scheduleAlarm(alarmToSet);
				allAlarms.add(alarmToSet);
				
				UtilsFactory.storeInSharedPrefs(AddOrUpdateAlarmActivity.this, Const.PREFS_ALARMS, JsonParserFactory.getAlarmJson(allAlarms.toArray(new Alarm[allAlarms.size()]) ) );	
				
				setResult(RESULT_OK);
				finish();
			}
		});
		
		// The request codes must match the cases in onActivityResult.
		recurrenceRelativeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(AddOrUpdateAlarmActivity.this, RecurrenceActivity.class);
				// The current value goes out with each request, and the edited value comes back
				// under a different key read in onActivityResult.
				i.putExtra(Const.INTENT_KEY_SAVED_RECURRENCE, recurrence);
				startActivityForResult(i, Const.ACTIVITY_RESPONSE_CODE_RECURRENCE);
			}
		});
		sonnerieRelativeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(AddOrUpdateAlarmActivity.this, SonnerieActivity.class);
				i.putExtra(Const.INTENT_KEY_SAVED_SONNERIE, sonnerie);
				startActivityForResult(i, Const.ACTIVITY_RESPONSE_CODE_SONNERIE);
			}
		});
		descriptionRelativeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(AddOrUpdateAlarmActivity.this, DescriptionActivity.class);
				i.putExtra(Const.INTENT_KEY_DESCRIPTION, getDescription());
				startActivityForResult(i, Const.ACTIVITY_RESPONSE_CODE_DESCRIPTION);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled returns leave the fields and labels unchanged; request codes not listed below
		// are ignored.
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
				case Const.ACTIVITY_RESPONSE_CODE_RECURRENCE : this.recurrence = data.getIntArrayExtra(Const.INTENT_KEY_RECURRENCE);
						 recurrenceTextView.setText(getChosenRecurrence());
						 break;
				case Const.ACTIVITY_RESPONSE_CODE_SONNERIE: this.sonnerie = data.getExtras().getInt(Const.INTENT_KEY_SONNERIE);
						sonnerieTextView.setText(getChosenSonnerie());
						break;
				case Const.ACTIVITY_RESPONSE_CODE_DESCRIPTION: this.description = data.getStringExtra(Const.INTENT_KEY_DESCRIPTION);
						descriptionTextView.setText(getDescription());
						break;
			}
		}
	}
	
	/**
	 * A function to get the recurrence from the settings
	 */
	private String getChosenRecurrence() {
		String textRecurrence = "";
		// For an empty array the text is the never string; otherwise each day name gets a space
		// before it, so {1, 3} gives a leading space, the first name, a space and the second name.
		if (this.recurrence.length == 0 || this.recurrence == null)
			textRecurrence = getString(R.string.never);
		for (int i=0; i<this.recurrence.length; i++)
			textRecurrence += (" " + UtilsFactory.getStringCalendarDayFromPosition(this.recurrence[i]));
		return textRecurrence;
	}
	
	/**
	 * A function to get the name of the chosen sonnerie, capitalized
	 */
	private String getChosenSonnerie() {
		String response = "";
		// A negative index leaves the text empty; any other index must fall within the songs
		// array.
		if (this.sonnerie >= 0)
			response = getResources().getStringArray(R.array.songs)[this.sonnerie];
		// Names of three or more characters get an upper-case first letter and the rest lower
		// case, so ALARM becomes Alarm; shorter names stay as they are.
		if (response.length() > 2) {
			response =  Character.toUpperCase(response.charAt(0)) + response.toLowerCase().substring(1);
		}
		return response;
	}
	
	/**
	 * A function to get the description, falling back to the default text when empty
	 */
	private String getDescription() {
		// An empty description is replaced in the field itself by the default text, so that text
		// is what gets saved and sent to DescriptionActivity.
		if ("".equals(this.description))
			this.description = getString(R.string.add_new_alarm_description_init_value);
		return this.description;
	}
	
	@Override
	public void onBackPressed() {
		// Reports RESULT_CANCELED so the caller can tell that nothing was saved.
		setResult(RESULT_CANCELED);
		finish();
		super.onBackPressed();
	}

}
