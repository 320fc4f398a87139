/*
 * Wraps an EditText so a screen can learn when the back key is released while editing, through an
 * optional listener set with setOnBackButtonListener.
 */
package com.dalsalor.alarm.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextWithBackButtonListener extends EditText {

	// ---------- Public Interface ---------- //
	public EditTextWithBackButtonListener(Context context) {
		super(context);
	}

	public EditTextWithBackButtonListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface IOnBackButtonListener {
		public boolean OnEditTextBackButton();
	}

	public void setOnBackButtonListener(IOnBackButtonListener listener) {
		this._listener = listener;
	}

	// ----- EditText Overrides
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Only the key release is forwarded, so the listener runs once per press rather than on
		// both down and up.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			if (_listener != null)
				consumed = _listener.OnEditTextBackButton();
		}
		// A listener returning true makes this return false at once, which leaves the key to later
		// handling; otherwise the stock pre-IME handling decides.
		return (consumed ? false : super.onKeyPreIme(keyCode, event));
	}

	// ---------- Private Members ---------- //
	IOnBackButtonListener _listener;

}
