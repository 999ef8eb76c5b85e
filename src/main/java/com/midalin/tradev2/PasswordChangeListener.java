/*
 * Hands the text in the given field to Enter.changePassword when a dialog button is clicked.
 */
package com.midalin.tradev2;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Sends the new password of the forced password change.
 */
class PasswordChangeListener implements DialogInterface.OnClickListener {
	final Enter enter;
	final EditText input;

	PasswordChangeListener(Enter enter, EditText input) {
		this.enter = enter;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field is read at click time, so whatever is typed by then is sent; which button was
		// pressed is not checked.
		enter.changePassword(input.getText().toString());
	}
}
