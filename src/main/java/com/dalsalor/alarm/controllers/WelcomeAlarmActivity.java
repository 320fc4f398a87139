/*
 * Landing screen that the alarm list redirects to when no alarms are stored. Its settings button
 * opens the add-or-update screen, while both the back arrow and the home icon return to the app's
 * launcher activity.
 */
package com.dalsalor.alarm.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dalsalor.alarm.utils.Const;
import com.ralsania.appcrm.R;

public class WelcomeAlarmActivity extends NinaAbstractActivity {

	private Button settingsAlarmButton;

	private ImageView backImageView;

	private ImageView homeImageView;

	@Override
	protected String getScreenName() {
		return Const.GA_ALARM_WELCOME;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom_alarm);
		checkHomeIntent();
		initComponents();
	}

	private void checkHomeIntent() {
		// An incoming intent carrying the home key sends the user straight on to the launcher
		// activity; onCreate still builds this screen afterwards.
		if (getIntent().hasExtra(Const.INTENT_KEY_HOME)) {
			goToHome();
		}
	}

	private void initComponents() {
		settingsAlarmButton = (Button) findViewById(R.id.welcom_clock_settings_button);
		backImageView = (ImageView) findViewById(R.id.welcom_clock_back_imageView);
		homeImageView = (ImageView) findViewById(R.id.welcom_clock_home_imageView);
		initListeners();
	}

	private void initListeners() {
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToHome();
			}
		});
		homeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToHome();
			}
		});
		settingsAlarmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started with startActivity rather than for a result, so this screen gets no
				// answer back from the editor.
				startActivity(new Intent(WelcomeAlarmActivity.this, AddOrUpdateAlarmActivity.class));
			}
		});
	}
}
