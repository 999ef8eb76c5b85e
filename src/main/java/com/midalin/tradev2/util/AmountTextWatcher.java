/*
 * Caps an EditText's content at maxLength characters. After every change, whatever lies past that
 * length is cut from the end, so typed or pasted overflow is dropped.
 */
package com.midalin.tradev2.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an input to at most the given number of characters.
 */
public class AmountTextWatcher implements TextWatcher {
	final EditText input;
	final int maxLength;

	public AmountTextWatcher(EditText input, int maxLength) {
		this.input = input;
		this.maxLength = maxLength;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Deleting calls this method again; the text is then exactly maxLength long, so that pass
		// does nothing.
		if (s.length() > maxLength) {
			s.delete(maxLength, s.length());
		}
	}
}
