/*
 * Starts a fresh deal query from the current spinner selections, resetting paging and marking the
 * result as current for load more.
 */
package com.midalin.tradev2.ui.dealquery;

import android.view.View;

import com.midalin.tradev2.control.data.DictionaryManager;

class QueryClickListener implements View.OnClickListener {
	final DealQueryPage page;
	QueryClickListener(DealQueryPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		String commodityType = "";
		// Resetting pageNo makes the next load more request start row 21.
		DealQueryPage.pageNo = 0;
		int selectedPosition = page.typeSpinner.getSelectedItemPosition();
		if(selectedPosition == 0)
		{
			commodityType = "";
		}
		else if(selectedPosition > 0)
		{
			commodityType = (String) DictionaryManager.typeCodes.get(page.typeSpinner.getSelectedItemPosition()-1);
		}
		// A new query always asks from row 1.
		String pageNo = "1";
		String buySellMark = null;
		switch(page.buySellSpinner.getSelectedItemPosition())
		{
			case 0 :
				buySellMark = "";
				break;
			case 1 :
				buySellMark = "1";
				break;
			case 2 :
				buySellMark = "2";
				break;
		}
		String createMark = null;
		switch(page.dropSpinner.getSelectedItemPosition())
		{
			case 0 :
				createMark = "";
				break;
			case 1 :
				createMark = "1";
				break;
			case 2 :
				createMark = "2";
				break;
		}

		String[] parameters = {commodityType,pageNo,buySellMark,createMark};
		// The flag is set before the request goes out, so a load more tapped before results arrive
		// already passes its check.
		page.queryUpToDate = true;
		// 402为重新查询
		DictionaryManager.getInstance().requestQuery(parameters,402);
	}

}
