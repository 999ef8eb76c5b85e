/*
 * Switches the notice page to lost mode when the right tab is tapped: it empties the list, shows
 * the right-tab background and the lost-range row, clears the title input, and resets both the
 * publish and lost ranges, their millisecond strings and all four date buttons to today.
 */
package com.midalin.tradev2.control.publicnotice;

import android.view.View;

import com.midalin.tradev2.R;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;

class BuildRightClickListener implements View.OnClickListener {
	final PublicNoticeController page;

	BuildRightClickListener(PublicNoticeController page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// Only acts when leaving publish mode; a repeat tap on the right tab changes nothing.
		if (page.isValidType) {
			// Trade code 0 suppresses refreshList's no-records toast for this empty list.
			page.refreshList(new ArrayList(), 0);
			page.isValidType = false;
			page.buildBar.setBackgroundResource(R.drawable.midalin_v2_buildright);
			page.loseLayout.setVisibility(View.VISIBLE);
			page.queryStartYear = page.currentYear;
			page.queryEndYear = page.currentYear;
			page.queryStartMonth = page.currentMonth;
			page.queryEndMonth = page.currentMonth;
			page.queryStartDay = page.currentDay;
			page.queryEndDay = page.currentDay;
			page.loseStartYear = page.currentYear;
			page.loseEndYear = page.currentYear;
			page.loseStartMonth = page.currentMonth;
			page.loseEndMonth = page.currentMonth;
			page.loseStartDay = page.currentDay;
			page.loseEndDay = page.currentDay;
			page.startTime = page.endTime = DateUtil.toMillisString(page.currentYear, page.currentMonth, page.currentDay);
			// Both lost bounds reuse the publish string, since all four dates are today at this
			// point.
			page.loseStartTime = page.loseEndTime = page.startTime;
			page.startButton.setText(page.currentYear
					+ "/"
					+ DateUtil.formatMonthDay(page.currentMonth + 1,
							page.currentDay));
			page.endButton.setText(page.currentYear
					+ "/" + DateUtil.formatMonthDay(page.currentMonth + 1,
							page.currentDay));
			page.loseStartButton.setText(page.currentYear
					+ "/"
					+ DateUtil.formatMonthDay(page.currentMonth + 1,
							page.currentDay));
			page.loseEndButton.setText(page.currentYear
					+ "/" + DateUtil.formatMonthDay(page.currentMonth + 1,
							page.currentDay));
			page.titleInput.setText("");
			page.titleInput.setHint("输入信息");
		}
	}
}
