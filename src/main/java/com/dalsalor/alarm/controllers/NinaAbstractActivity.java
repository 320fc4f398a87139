/*
 * Base class for the alarm screens. Each start reports the subclass's screen name through the
 * tracking helper. goToHome relaunches the app's launcher activity with CLEAR_TOP, so activities
 * above it in the task are dropped.
 */
package com.dalsalor.alarm.controllers;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.dalsalor.alarm.utils.UtilsFactory;

public abstract class NinaAbstractActivity extends FragmentActivity {

	@Override
	protected void onStart() {
		super.onStart();
		UtilsFactory.sendTrackingEvent(this, getScreenName());
	}

	protected void goToHome() {
		String packageName = getPackageName();
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(launchIntent);
	}

	protected abstract String getScreenName();

}
