/*
 * Requests the next page of deal results with the same filters as the last query, provided no
 * spinner has changed since that query.
 */
package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.data.DictionaryManager;

class LoadMoreClickListener implements View.OnClickListener {
	final DealQueryPage page;
	LoadMoreClickListener(DealQueryPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// queryUpToDate is true only after a query click with no spinner change since, so
		// paging never mixes results from different filters.
		if(!page.queryUpToDate){
			Toast.makeText(Main.getInstance(), "查询条件已改变，请直接点击查询按钮", Toast.LENGTH_SHORT).show();
			return;
		}

		String commodityType = "";
		int selectedPosition = page.typeSpinner.getSelectedItemPosition();
		if(selectedPosition == 0)
		{
			commodityType = "";
		}
		else if(selectedPosition > 0)
		{
			// Position minus one skips the show-all entry; for example, position 2 reads typeCodes
			// entry 1.
			commodityType = (String) DictionaryManager.typeCodes.get(page.typeSpinner.getSelectedItemPosition()-1);
		}

		DealQueryPage.pageNo ++;
		// Start row of the next page of 20: the first load more sends 21, the second 41.
		String pageNo = String.valueOf(DealQueryPage.pageNo *20 + 1);
		String buySellMark = null;
		// Spinner positions 1 and 2 map to codes "1" and "2"; position 0 sends an empty filter.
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

		// Parameter order matches the query click: type, start row, buySellMark, createMark.
		String[] parameters = {commodityType,pageNo,buySellMark,createMark};
		// 401为加载更多
		DictionaryManager.getInstance().requestQuery(parameters,401);
	}
}
