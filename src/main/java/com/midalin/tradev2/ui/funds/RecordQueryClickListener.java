package com.midalin.tradev2.ui.funds;

import android.view.View;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.funds.FundsDataCenter;
import com.midalin.tradev2.util.DateUtil;

import java.util.Calendar;

/**
 * Asks for the first page of the records of the chosen days: neither day after the server's
 * today, the start not after the end, and at most one month between them.
 */
class RecordQueryClickListener implements View.OnClickListener {
	final FundsRecordPanel owner;

	RecordQueryClickListener(FundsRecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Calendar today = day(owner.currentYear, owner.currentMonth, owner.currentDay);
		Calendar start = day(owner.startYear, owner.startMonth, owner.startDay);
		Calendar end = day(owner.endYear, owner.endMonth, owner.endDay);
		if (start.after(today)) {
			DateUtil.showMessage(Main.getInstance(), "开始日期不得晚于今天");
		} else if (end.after(today)) {
			DateUtil.showMessage(Main.getInstance(), "结束日期不得晚于今天");
		} else if (start.after(end)) {
			DateUtil.showMessage(Main.getInstance(), "开始时间不得晚于结束时间");
		} else {
			start.add(Calendar.MONTH, 1);
			if (end.after(start)) {
				DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
				return;
			}
			owner.initialized = true;
			owner.pageIndex = 0;
			FundsDataCenter.getInstance().queryRecords(owner.startDate, owner.endDate, "1", FundsDataCenter.RECORDS);
		}
	}

	private static Calendar day(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day);
		return c;
	}
}
