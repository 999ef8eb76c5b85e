/*
 * Builds the report menu screen from a lazily created singleton: it inflates a titled list layout
 * and fills it from one of two string arrays chosen by ConfigFlags.useReportForms2. Row taps go to
 * ReportItemClickListener and the back button to ReportBackListener. The click listener reads the
 * same flag, so the flag must not change between building the view and a tap.
 */
package com.midalin.tradev2.control.report;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.adapter.MenuItemAdapter;
import com.midalin.tradev2.core.ConfigFlags;

import java.util.ArrayList;

public class ReportMenu {

	private static ReportMenu instance = null;
	private ReportMenu(){};
	
	/**
	 * The first call creates the menu and later calls return that same object.
	 */
	public static ReportMenu getInstance(){
		if (instance==null){
			instance = new ReportMenu();
		}
		return instance;
	}

	private ArrayList items = new ArrayList();
	/**
	 * Each call inflates a new layout with new listeners; the caller decides where to attach the
	 * returned view.
	 */
	public View createView() {
		items.clear();
		View layout = LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_capital, null);
		TextView tvTitle = (TextView)layout.findViewById(R.id.tvTitle);
		tvTitle.setText("报表");
		// The flag selects which list of report entries is shown
		String[] arr = ConfigFlags.useReportForms2?Main.getInstance().getResources().getStringArray(R.array.midalin_v2_forms2):Main.getInstance().getResources().getStringArray(R.array.midalin_v2_forms);
		
		// The order of the chosen array's entries must match the row positions that
		// ReportItemClickListener switches on.
		MenuItemAdapter adapter = new MenuItemAdapter(Main.getInstance(), arr);
		ListView listView = (ListView)layout.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReportItemClickListener(this));
		Button buttonBack = (Button)layout.findViewById(R.id.back);
		buttonBack.setOnClickListener(new ReportBackListener(this));
		return layout;
	}
}
