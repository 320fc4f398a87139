/*
 * Lets the user edit an alarm's description in a single text field and hands the text back to the
 * screen that started it for a result. The current text arrives as an intent extra under the
 * description key and the keyboard is raised on resume. The back arrow returns the edited text
 * with RESULT_OK, while the edit text's own back-key callback only closes the screen.
 */
package com.dalsalor.alarm.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.dalsalor.alarm.component.EditTextWithBackButtonListener;
import com.dalsalor.alarm.utils.Const;
import com.ralsania.appcrm.R;

public class DescriptionActivity extends NinaAbstractActivity {

	private EditTextWithBackButtonListener descriptionEditText;
	private ImageView backImageView;
	private ImageView homeImageView;

	@Override
	protected String getScreenName() {
		return Const.GA_ALARM_DESCRIPTION;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_description);
		initComponent();
	}

	@Override
	protected void onResume() {
		// Forces the soft keyboard up for the description field on every resume, so the user can
		// type without tapping the field first.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(descriptionEditText,
				InputMethodManager.SHOW_FORCED);
		super.onResume();
	}

	private void initComponent() {
		descriptionEditText = (EditTextWithBackButtonListener) findViewById(R.id.alarm_description_activity_edittext);
		backImageView = (ImageView) findViewById(R.id.alarm_description_back_imageView);
		homeImageView = (ImageView) findViewById(R.id.alarm_description_home_imageView);
		initListeners();
		initValues();
		// Runs after initValues so the length includes the loaded text; for a description of "Gym"
		// the cursor lands at position 3, after the last character.
		descriptionEditText.setCursorVisible(true);
		descriptionEditText.setSelection(descriptionEditText.length());
	}

	private void initValues() {
		descriptionEditText.setText(getIntent().getStringExtra(
				Const.INTENT_KEY_DESCRIPTION));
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
		descriptionEditText.setOnBackButtonListener(new EditTextWithBackButtonListener.IOnBackButtonListener() {
			@Override
			public boolean OnEditTextBackButton() {
				// Finishes without calling setResult, so the caller receives RESULT_CANCELED and
				// no description extra.
				finish();
				return true;
			}
		});
	}

	private void setResult() {
		Intent i = new Intent();
		i.putExtra(Const.INTENT_KEY_DESCRIPTION,
				descriptionEditText.getText().toString());
		setResult(RESULT_OK, i);
		finish();
	}
}
