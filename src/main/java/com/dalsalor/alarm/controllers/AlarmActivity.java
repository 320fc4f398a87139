/*
 * Ringing alarm screen: it shows the current time and the alarm's description, starts the alarm's
 * ringtone during creation, and offers a two-page slider where moving to the first page stops the
 * alarm. Stopping silences the sound, cancels the alarm, records and posts a time stamp, then
 * closes; the home and back icons and the repeat text leave without that sequence, and of those
 * only the repeat text stops the sound.
 */
package com.dalsalor.alarm.controllers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalor.alarm.asynctask.PostPointAsyncTask;
import com.dalsalor.alarm.beans.AlarmManagerHandler;
import com.dalsalor.alarm.beans.MediaPlayerHandler;
import com.dalsalor.alarm.fragments.MSliderFragment;
import com.dalsalor.alarm.utils.Const;
import com.dalsalor.alarm.utils.UtilsFactory;
import com.dalsalor.model.Alarm;
import com.dalsalor.model.JsonParserFactory;
import com.dalsalor.model.TimeStamp;
import com.ralsania.appcrm.R;

import java.util.Calendar;

public class AlarmActivity extends NinaAbstractActivity {

	// ---------- Fields ---------- //	
	// the alarm currently ringing
	private Alarm alarm;
	
	// initialisation fields
	private TextView repeatTextView;
	private TextView timeTextView;
	private TextView descriptionTextView;
	private ImageView backImageView;
	private ImageView homeImageView;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    
    @Override
	protected String getScreenName() {
		return Const.GA_ALARM_RINGING;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		initComponents();
	}
	
	// ---------- Methods ---------- //
	/**
	 * Very simple function to init all the views
	 */
	private void initComponents() {
		repeatTextView = (TextView) findViewById(R.id.alarm_activity_repeat_alarm_textView);
		timeTextView = (TextView) findViewById(R.id.alarm_activity_time_textView);
		descriptionTextView = (TextView) findViewById(R.id.alarm_activity_description_textView);
		backImageView = (ImageView) findViewById(R.id.alarm_activity_back_imageView);
		homeImageView = (ImageView) findViewById(R.id.alarm_activity_home_imageView);
		mPager = (ViewPager) findViewById(R.id.alarm_activity_slide_to_stop_viewPager);
		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
	    mPager.setAdapter(mPagerAdapter);
	    // A negative margin of 50 dp makes neighbouring pages overlap, so part of the other page
	    // shows beside the current one.
	    mPager.setPageMargin(convertDip2Pixels(getApplicationContext(), -50));
	    initValues();
	    initListeners();
	    // Starts on page 1 so the user slides back to page 0 to stop; the listener is already
	    // attached, but it acts only on position 0.
	    mPager.setCurrentItem(1);
	}
	
	public static int convertDip2Pixels (Context context, int dip){
	    // Scales dp by the screen density and truncates toward zero: at a density of 2.0, -50 dp
	    // becomes -100 pixels.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}
	
	/**
	 * Function to set the proper information to each component
	 */
	private void initValues() {
		alarm = this.getIntent().getParcelableExtra(Const.INTENT_KEY_CURRENT_ALARM);
		Calendar calendar = Calendar.getInstance();
		// Shows the clock time at opening, not the alarm's set time, with each part padded to two
		// digits, so 7:05 reads 07 : 05.
		String time = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + " : " + String.format("%02d", calendar.get(Calendar.MINUTE));
		timeTextView.setText(time);
		descriptionTextView.setText(alarm.description);
		// The sound starts here during onCreate; within this class only the repeat text and the
		// stop page call stopSong.
		MediaPlayerHandler.getInstance(this).playSongByIndice(alarm.sonnerie);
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
				// Back leaves for home like the home icon, without stopping the sound or
				// cancelling the alarm.
				goToHome();
			}
		});
		repeatTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediaPlayerHandler.getInstance(AlarmActivity.this).stopSong();
				goToHome();
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			public void onPageScrollStateChanged(int state) {}
			public void onPageSelected(int position) {
				// sliding to the first page stops the alarm
				if (position == 0) {
					// Stopping follows this order: silence the sound, cancel the alarm, record the
					// current time in milliseconds, store the pending stamps, post them, then close.
					MediaPlayerHandler.getInstance(AlarmActivity.this).stopSong();
					AlarmManagerHandler.getInstance(getApplicationContext()).cancelAlarm(alarm);
					TimeStamp timeStamp = new TimeStamp(getApplicationContext());
					timeStamp.timeStamp.add(String.valueOf(System.currentTimeMillis()));
					// The stored JSON and the posted list both include the new stamp because it is
					// appended first.
					UtilsFactory.storeInSharedPrefs(getApplicationContext(), Const.PREFS_STAMP, JsonParserFactory.getTimeStampJson(timeStamp));
					new PostPointAsyncTask(getApplicationContext()).execute(timeStamp.timeStamp);
					finish();
                }
			}
         });
	}
	
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
        	// Each page is a new MSliderFragment given its position.
        	return new MSliderFragment(position);
        }
        @Override
        public int getCount() {
            // Two pages: index 0 is the stop page and index 1 the starting page.
            return 2;
        }
    }
}
