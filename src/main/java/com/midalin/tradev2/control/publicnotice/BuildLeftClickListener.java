/*
 * Switches the notice page to publish mode when the left tab is tapped: it empties the list, shows
 * the left-tab background, hides the lost-range row, clears the title input and resets the publish
 * range and its two date buttons to today.
 */
package com.midalin.tradev2.control.publicnotice;

import android.view.View;

import com.midalin.tradev2.R;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;

class BuildLeftClickListener implements View.OnClickListener {
	final PublicNoticeController page;

	BuildLeftClickListener(PublicNoticeController page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// Only acts when leaving lost mode, so a repeat tap keeps the current list and range.
		if (!page.isValidType) {
			// Trade code 0 keeps refreshList from showing its no-records toast for this
			// deliberately empty list.
			page.refreshList(new ArrayList(), 0);
			page.isValidType = true;
			page.buildBar.setBackgroundResource(R.drawable.midalin_v2_buildleft);
			page.loseLayout.setVisibility(View.GONE);
			// Resets the publish range, its dates and the strings the query sends, to today. The
			// lost-range fields keep their values.
			page.queryStartYear = page.currentYear;
			page.queryEndYear = page.currentYear;
			page.queryStartMonth = page.currentMonth;
			page.queryEndMonth = page.currentMonth;
			page.queryStartDay = page.currentDay;
			page.queryEndDay = page.currentDay;
			page.startTime = page.endTime = DateUtil.toMillisString(page.currentYear, page.currentMonth, page.currentDay);
			page.startButton.setText(page.currentYear
					+ "/"
					+ DateUtil.formatMonthDay(page.currentMonth + 1,
							page.currentDay));
			page.endButton.setText(page.currentYear
					+ "/" + DateUtil.formatMonthDay(page.currentMonth + 1,
							page.currentDay));
			page.titleInput.setText("");
			page.titleInput.setHint("输入信息");
		}
	}
}
