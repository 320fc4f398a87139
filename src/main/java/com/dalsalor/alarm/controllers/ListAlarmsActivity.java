/*
 * Shows the stored alarms in a list and opens the add-or-update screen either for a new alarm or
 * for a tapped one. Alarms are read as a JSON array string from shared preferences under the
 * alarms key and parsed into Alarm objects. If onStart gets the prefs_error string, or a parse
 * with no alarms, it sends the user to the welcome screen. When the editor answers with RESULT_OK,
 * the list is reloaded from preferences and the adapter refreshed, so the rows reflect whatever
 * preferences hold at that moment.
 */
package com.dalsalor.alarm.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalsalor.alarm.adapters.ListAlarmsAdapter;
import com.dalsalor.alarm.utils.Const;
import com.dalsalor.alarm.utils.UtilsFactory;
import com.dalsalor.model.Alarm;
import com.dalsalor.model.JsonParserFactory;
import com.ralsania.appcrm.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ListAlarmsActivity extends NinaAbstractActivity {

	private ListView listAlarmsListView;
	private Button newAlarmButton;

	private ListAlarmsAdapter adapter;

	private ImageView backImageView;

	private ImageView homeImageView;

	@Override
	protected String getScreenName() {
		return Const.GA_ALARM_LIST;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_alarm);
		initComponents();
	}

	private void initComponents() {
		listAlarmsListView = (ListView) findViewById(R.id.list_alarms_listView);
		newAlarmButton = (Button) findViewById(R.id.list_alarm_new_alarm_button);
		backImageView = (ImageView) findViewById(R.id.list_alarms_back_imageView);
		homeImageView = (ImageView) findViewById(R.id.list_alarms_home_imageView);
		initListeners();
		initListAlarms();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only after creation, so coming back to this screen once the
		// stored list is empty also leads to the welcome screen.
		String alarmsJSONArray = UtilsFactory.getFromSharedPrefs(
				getApplicationContext(),
				Const.PREFS_ALARMS);
		if (!alarmsJSONArray.equals(getString(R.string.prefs_error))) {
			ArrayList<Alarm> list = new ArrayList<Alarm>(
					Arrays.asList(JsonParserFactory.getAlarm(alarmsJSONArray)));
			if (list.isEmpty()) {
				redirectToWelcomAlarmActivity();
			}
		} else {
			redirectToWelcomAlarmActivity();
		}

	}

	private void redirectToWelcomAlarmActivity() {
		Intent i = new Intent(this, WelcomeAlarmActivity.class);
		// NEW_TASK together with CLEAR_TASK clears the current task, this list included, so the
		// welcome screen becomes the root and back does not return to an empty list.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
	}

	private void initListAlarms() {
		String alarmsJSONArray = UtilsFactory.getFromSharedPrefs(
				getApplicationContext(),
				Const.PREFS_ALARMS);
		// When the stored value is the prefs_error string, the ListView is left without an
		// adapter.
		if (!alarmsJSONArray.equals(getString(R.string.prefs_error))) {
			ArrayList<Alarm> list = new ArrayList<Alarm>(
					Arrays.asList(JsonParserFactory.getAlarm(alarmsJSONArray)));
			// The adapter keeps the parsed list in its objects field, which the item-click and
			// result handlers read and replace directly.
			adapter = new ListAlarmsAdapter(this,
					R.layout.cell_list_alarm,
					R.id.cell_list_alarm_description_textView, list);
			listAlarmsListView.setAdapter(adapter);
		}
	}

	private void initListeners() {
		homeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToHome();
			}
		});
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		newAlarmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ListAlarmsActivity.this,
						AddOrUpdateAlarmActivity.class);
				i.putExtra(Const.INTENT_KEY_SHOULD_DELIVER_RESULT, true);
				// A new alarm and an update have their own request codes. onActivityResult treats
				// both the same.
				startActivityForResult(i,
						Const.ACTIVITY_RESPONSE_CODE_CREATE_ALARM);
			}
		});
		listAlarmsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int index, long id) {
						// only rows backed by an alarm open the editor
						if (index != adapter.objects.size()) {
							Alarm currentAlarm = adapter.objects.get(index);
							Intent i = new Intent(ListAlarmsActivity.this,
									AddOrUpdateAlarmActivity.class);
							i.putExtra(Const.INTENT_KEY_CURRENT_ALARM,
									currentAlarm);
							i.putExtra(
									Const.INTENT_KEY_SHOULD_DELIVER_RESULT,
									true);
							// The tapped alarm travels in the intent together with the update
							// flag; the new-alarm button sets neither.
							i.putExtra(Const.INTENT_KEY_IS_AN_UPDATE, true);
							startActivityForResult(
									i,
									Const.ACTIVITY_RESPONSE_CODE_UPDATE_ALARM);
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String alarmsJSONArray = UtilsFactory.getFromSharedPrefs(
					getApplicationContext(),
					Const.PREFS_ALARMS);
			// Rebuilds the adapter's list from a fresh parse of preferences instead of reading the
			// returned intent; notifyDataSetChanged then redraws the rows.
			adapter.objects = new ArrayList<Alarm>(
					Arrays.asList(JsonParserFactory.getAlarm(alarmsJSONArray)));
			Log.e("size", "size " + adapter.objects.size());
			adapter.notifyDataSetChanged();
		}
	}
}
