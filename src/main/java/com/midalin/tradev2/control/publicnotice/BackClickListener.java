package com.midalin.tradev2.control.publicnotice;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PublicNoticeController owner;

	BackClickListener(PublicNoticeController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// TODO: issue 13 notices: the public notice pages fill this
	}
}
