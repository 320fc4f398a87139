/*
 * Lets the user choose the alarm's ringtone from a list whose length depends on a level kept in
 * preferences, and returns the chosen index. The saved index arrives as an extra, and one row per
 * available song is built from the songs array. Tapping a row highlights it, stores its index and
 * plays a preview through the shared MediaPlayerHandler. One row at a time is highlighted, tracked
 * through the last selected row's views, and pausing the screen stops playback.
 */
package com.dalsalor.alarm.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalor.alarm.beans.MediaPlayerHandler;
import com.dalsalor.alarm.utils.Const;
import com.dalsalor.alarm.utils.UtilsFactory;
import com.ralsania.appcrm.R;

public class SonnerieActivity extends NinaAbstractActivity {

	private LinearLayout sonnerieLinearLayout;
	/**
	 * Text and check views of the currently highlighted row, turned back to gray when another row
	 * is selected; both stay null until the first selection.
	 */
	private ImageView oldImageView;
	private TextView oldTextView;
	private ImageView backImageView;
	private int sonnerie;

	private ImageView homeImageView;

	@Override
	protected String getScreenName() {
		return Const.GA_ALARM_SOUND;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sonnerie);
		initComponents();
	}

	private void initComponents() {
		backImageView = (ImageView) findViewById(R.id.sonnerie_alarm_back_imageView);
		homeImageView = (ImageView) findViewById(R.id.sonnerie_alarm_home_imageView);
		sonnerieLinearLayout = (LinearLayout) findViewById(R.id.sonnerie_alarm_LinearLayout);
		initValue();
		initListeners();
	}

	private void initSonneriesLinearLayout(String sonnerieName,
			boolean isSelected, final int position) {
		View child = getLayoutInflater().inflate(R.layout.cell_list_generic,
				null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int) getResources()
						.getDimension(R.dimen.cell_height));
		child.setLayoutParams(params);
		TextView sonnerieText = (TextView) child
				.findViewById(R.id.cell_list_text_textView);
		ImageView checkImage = (ImageView) child
				.findViewById(R.id.cell_list_check_imageView);
		checkImage.setImageDrawable(getResources().getDrawable(
				R.drawable.check_gray));
		sonnerieText.setText(sonnerieName);
		// The saved row is highlighted without playing a sound; only taps start a preview.
		if (isSelected) {
			setSelectedView(child);
		}
		sonnerieLinearLayout.addView(child);
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedView(v);
				sonnerie = position;
				MediaPlayerHandler.getInstance(SonnerieActivity.this).playSongByIndice(
						position);

			}
		});
	}

	private void setSelectedView(View view) {
		TextView sonnerieText = (TextView) view
				.findViewById(R.id.cell_list_text_textView);
		ImageView checkImage = (ImageView) view
				.findViewById(R.id.cell_list_check_imageView);
		if (oldImageView != null && oldTextView != null) {
			oldTextView.setTextColor(getResources().getColor(
					android.R.color.darker_gray));
			oldImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.check_gray));
		}
		sonnerieText.setTextColor(getResources().getColor(
				android.R.color.black));
		checkImage.setImageDrawable(getResources().getDrawable(
				R.drawable.check_red));
		oldImageView = checkImage;
		oldTextView = sonnerieText;
	}

	private void initValue() {
		// Bundle.getInt yields 0 when the key is absent, which selects the first song.
		sonnerie = getIntent().getExtras().getInt(
				Const.INTENT_KEY_SAVED_SONNERIE);
		String[] songs = getResources().getStringArray(R.array.songs);
		// Only the first getCountSounds entries of the songs array become rows, so a saved index
		// at or beyond that count leaves every row unhighlighted, and that index is returned
		// unless a row is tapped.
		for (int i = 0; i < getCountSounds(); i++) {
			initSonneriesLinearLayout(songs[i], i == sonnerie, i);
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
				setResult();

			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any preview started by a row tap once the screen is paused, for example after the
		// back arrow finishes it.
		MediaPlayerHandler.getInstance(getApplicationContext()).stopSong();
	}
	
	private int getCountSounds() {
		int countSounds = 3;
		try {
			// A level of 1 or less gives 3 songs, level 2 gives 4 and any higher level 5; a stored
			// value that does not parse as an integer is caught and keeps the default of 3.
			int level = Integer.valueOf(UtilsFactory.getFromSharedPrefs(
					getApplicationContext(), Const.PREFS_LEVEL));
			if (level <= 1) {
				countSounds = 3;
			} else if (level == 2) {
				countSounds = 4;
			} else {
				countSounds = 5;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return countSounds;
	}

	private void setResult() {
		Intent i = new Intent();
		i.putExtra(Const.INTENT_KEY_SONNERIE, sonnerie);
		setResult(RESULT_OK, i);
		finish();
	}
}
