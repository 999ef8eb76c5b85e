/*
 * Builds the market capital screen: a back button and a list built from FundsDataCenter's market
 * labels and its records followed by its extra records.
 */
package com.midalin.tradev2.ui.funds;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.adapter.MarketCapitalAdapter;
import com.midalin.tradev2.control.funds.FundsDataCenter;

import java.util.ArrayList;

public class MarketCapitalPanel {
	private static MarketCapitalPanel instance;
	private MarketCapitalPanel() {
		
	}
	
	public static MarketCapitalPanel getInstance() {
		if (instance == null) {
			instance = new MarketCapitalPanel();
		}
		return instance;
	}
	
	public View createView() {
		View view = LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_market_capital_info, null);
		Button backButton = (Button) view.findViewById(R.id.back);
		backButton.setOnClickListener(new MarketCapitalBackListener(this));
		ListView recordList = (ListView) view.findViewById(R.id.listView1);
		ArrayList data = FundsDataCenter.getInstance().records;
		// data refers to FundsDataCenter's own records list, not a copy, so this addAll changes
		// that shared list.
		data.addAll(FundsDataCenter.getInstance().extraRecords);
		// marketLabels and the combined records go to MarketCapitalAdapter together.
		MarketCapitalAdapter adapter = new MarketCapitalAdapter(Main.getInstance(), FundsDataCenter.getInstance().marketLabels, data);
		recordList.setAdapter(adapter);
		return view;
	}
}
