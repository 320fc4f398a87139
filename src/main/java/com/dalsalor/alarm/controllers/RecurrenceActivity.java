/*
 * Lets the user pick the days of the week on which an alarm repeats and returns the chosen day
 * indices. The saved days arrive as an int array extra and become a mutable list of Integers. One
 * row per entry of the days_of_the_week array is added to a vertical layout, each row tagged with
 * its index. Tapping a row toggles that index in the list and recolours the row; the back arrow
 * sorts the list and returns it with RESULT_OK.
 */
package com.dalsalor.alarm.controllers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalor.alarm.utils.Const;
import com.dalsalor.alarm.utils.UtilsFactory;
import com.ralsania.appcrm.R;

import java.util.ArrayList;
import java.util.Arrays;

public class RecurrenceActivity extends NinaAbstractActivity {

	private LinearLayout recurrenceLinearLayout;

	private ImageView backImageView;

	private ArrayList<Integer> recurrence;
	private ImageView homeImageView;

	@Override
	protected String getScreenName() {
		return Const.GA_ALARM_REPEAT;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recurrence);
		initComponents();
	}

	private void initComponents() {
		backImageView = (ImageView) findViewById(R.id.recurrence_alarm_back_imageView);
		homeImageView = (ImageView) findViewById(R.id.recurrence_alarm_home_imageView);
		recurrenceLinearLayout = (LinearLayout) findViewById(R.id.recurrence_alarm_days_linearLayout);
		initListeners();
		initValue();
	}

	private void initRecurrencesLinearLayout(String day, boolean isSelected,
			int position) {
		// Each row's tag holds its position (0 for the first day of the array), and the click
		// handler reads it back from the tapped view instead of capturing the loop variable.
		View child = getLayoutInflater().inflate(R.layout.cell_list_generic,
				null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int) getResources()
						.getDimension(R.dimen.cell_height));
		child.setLayoutParams(params);
		child.setTag(position);
		TextView sonnerieText = (TextView) child
				.findViewById(R.id.cell_list_text_textView);
		ImageView checkImage = (ImageView) child
				.findViewById(R.id.cell_list_check_imageView);
		checkImage.setImageDrawable(getResources().getDrawable(
				R.drawable.check_gray));
		sonnerieText.setText(day);
		setSelectedView(child, isSelected);
		recurrenceLinearLayout.addView(child);
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = Integer.valueOf(String.valueOf(v.getTag()));
				if (recurrence.contains(position)) {
					// Removes by Integer value, because remove(int) would treat the day number as
					// a list index: clearing day 5 from [1, 5] would then fail with an
					// out-of-range index.
					recurrence.remove(Integer.valueOf(position));
					setSelectedView(v, false);
				} else {
					recurrence.add(Integer.valueOf(position));
					setSelectedView(v, true);
				}
			}
		});
	}

	/**
	 * Selected rows get black text and a red check, unselected rows dark gray text and a gray
	 * check.
	 */
	private void setSelectedView(View view, boolean selected) {
		TextView sonnerieText = (TextView) view
				.findViewById(R.id.cell_list_text_textView);
		ImageView checkImage = (ImageView) view
				.findViewById(R.id.cell_list_check_imageView);
		if (selected) {
			sonnerieText.setTextColor(getResources().getColor(
					android.R.color.black));
			checkImage.setImageDrawable(getResources().getDrawable(
					R.drawable.check_red));
		} else {
			sonnerieText.setTextColor(getResources().getColor(
					android.R.color.darker_gray));
			checkImage.setImageDrawable(getResources().getDrawable(
					R.drawable.check_gray));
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

	private void initValue() {
		recurrence = new ArrayList<Integer>(Arrays.asList(UtilsFactory.toComplexe(getIntent().getIntArrayExtra(Const.INTENT_KEY_SAVED_RECURRENCE))));
		String[] dayOfWeek = getResources()
				.getStringArray(R.array.days_of_the_week);
		for (int i = 0; i < dayOfWeek.length; i++) {
			// A day starts selected when its index is among the saved days; for example, saved [0,
			// 2] marks the first and third rows.
			initRecurrencesLinearLayout(dayOfWeek[i], recurrence.contains(i), i);
		}
	}

	private void setResult() {
		Intent i = new Intent();
		int[] recurrenceArray = UtilsFactory.toPrimitive(recurrence.toArray(new Integer[0]));
		// The list is kept in tap order, and sorting removes that order from the result: tapping
		// day 4 and then day 1 returns [1, 4].
		Arrays.sort(recurrenceArray);
		i.putExtra(Const.INTENT_KEY_RECURRENCE, recurrenceArray);
		setResult(RESULT_OK, i);
		finish();
	}
}
