/*
 * Keeps one shared trade screen. It builds a root view with one radio button per metal code, shows
 * the selected metal's quote as a list of title and value rows, and stacks order views on top. Tap
 * listeners call selectMetal and loadDetail, and call switchMode to move between modes; a forward
 * switch pushes a mode and its view, and goBack pops one of each. refresh redraws only what the
 * current mode shows. createView must run first, because it looks up every view the other methods
 * touch.
 */
package com.midalin.tradev2.trade;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.adapter.MetalDetailAdapter;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.ui.dealquery.OrderBuildPanel;
import com.midalin.tradev2.ui.dealquery.TradeStepThree;
import com.midalin.tradev2.util.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeContext {
	/**
	 * Row values in order: name, sell, buy, max, min, time. The nth detail title pairs with the
	 * nth value.
	 */
	ArrayList detailValues;
	RadioGroup radioGroup;
	/**
	 * selectedIndex indexes DictionaryManager.metalCodes, metalNames and radioButtons alike.
	 */
	public int selectedIndex,pendingIndex;
	private static TradeContext instance;
	/**
	 * Copy of the top of modeStack: 0 for the root detail view, 2 for order building, 3 for the
	 * TradeStepThree view. refresh switches on it.
	 */
	private int modeState;
	// 模式与视图的返回栈
	public ArrayList modeStack = new ArrayList();
	public ArrayList viewStack = new ArrayList();
	private RadioButton[] radioButtons;
	private ImageView rightButton;
	private LinearLayoutForListView metalListView;
	private Button buildButton, dropButton;
	SimpleAdapter detailAdapter;
	
	private TradeContext() {
		
	}
	
	public static TradeContext getInstance() {
		if (instance == null) {
			instance = new TradeContext();
		}
		return instance;
	}
	
	private void pushView(View view) {
		viewStack.add(view);
	}
	
	/**
	 * Clears and then re-checks the group so that only the chosen button is checked; the chosen
	 * button turns gold and the rest turn white. An index outside the button range leaves nothing
	 * checked but still sets selectedIndex.
	 */
	public void selectMetal(int index) {
		radioGroup.clearCheck();
		for (int i = 0; i < radioButtons.length; i++) {
			if( i == index) {
				radioGroup.check(radioButtons[i].getId());
				radioButtons[i].setTextColor(Main.getInstance().getResources().getColor(R.color.midalin_v2_gold));
			} else {
				radioButtons[i].setTextColor(Color.WHITE);
			}
		}
		selectedIndex = index;
	}
	
	/**
	 * A forward switch pushes the mode and, for modes 2 and 3, a freshly built view; any other
	 * mode pushes only the mode, so the previous top view stays shown. A backward switch pops one
	 * mode and view pair. Afterwards modeState is read from the top mode, input is closed and the
	 * top view is shown.
	 */
	public void switchMode(int mode, boolean forward) {
		if (forward) {
			modeStack.add(mode);
			switch (mode) {
			case 2:
				pushView(new OrderBuildPanel().buildView(1));
				break;
			case 3:
				pushView(new TradeStepThree().buildView(1));
				break;
			}
		} else if (viewStack.size() < 2) {
			goBack();// only the root is stacked: goBack shows the home view, which stays
			return;
		} else {
			goBack();
		}
		// Example: after createView, going forward to 2 gives modeStack [..., 0, 2] and modeState
		// 2; going back pops the 2, so modeState returns to 0.
		modeState = (Integer) modeStack.get(modeStack.size()-1);
		Main.getInstance().closeInput();
		Main.getInstance().setView(currentView(), 1);
	}
	
	/**
	 * Pops only while more than the root view is stacked. With just the root left, the stacks stay
	 * untouched and the app's home view is shown instead.
	 */
	public void goBack() {
		if (viewStack.size() >= 2) {
			modeStack.remove(modeStack.size()-1);
			viewStack.remove(viewStack.size()-1);
		} else {
			Main.getInstance().setHomeView();
		}
	}
	
	/**
	 * Throws IndexOutOfBoundsException if viewStack is empty, so createView must have pushed the
	 * root view first.
	 */
	public View currentView() {
		return (View) viewStack.get(viewStack.size() -1);
	}
	
	/**
	 * Rebuilds the root screen. It empties viewStack, pushes mode 0 and gives each metal button
	 * its index as the tag that MetalItemClickListener reads back, with an id of index plus 10000
	 * that selectMetal passes to radioGroup.check.
	 */
	public void createView() {
		viewStack.clear();
		modeState = 0;
		modeStack.add(modeState);
		View view = LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_new_trade_devider, null);
		rightButton = (ImageView) view.findViewById(R.id.righttb);
		rightButton.setOnClickListener(new RightButtonListener(this));
		selectedIndex = 0;
		radioGroup = (RadioGroup) view.findViewById(R.id.rgcenter);
		// Button i takes metalNames entry i, so metalNames needs at least as many entries as
		// metalCodes.
		radioButtons = new RadioButton[DictionaryManager.metalCodes.size()];
		for (int i = 0; i < DictionaryManager.metalCodes.size(); i++) {
			radioButtons[i] = (RadioButton) LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_radiobutton, null);
			radioButtons[i].setText(DictionaryManager.metalNames.get(i));
			radioButtons[i].setTextSize(15);
			radioButtons[i].setMinWidth(75);
			radioButtons[i].setTag(i);
			radioButtons[i].setId(i + 10000);
			radioButtons[i].setOnClickListener(new MetalItemClickListener(this));
			radioGroup.addView(radioButtons[i]);
		}
		metalListView = (LinearLayoutForListView) view.findViewById(R.id.listView);
		buildButton = (Button) view.findViewById(R.id.build);
		dropButton = (Button) view.findViewById(R.id.drop);
		buildButton.setOnClickListener(new BuyClickListener(this));
		dropButton.setOnClickListener(new DropClickListener(this));
		view.findViewById(R.id.chart).setOnClickListener(new ChartButtonListener(this));
		// selectMetal and loadDetail rely on radioButtons and metalListView, which are assigned
		// above, so these calls must stay after the lookups.
		selectMetal(selectedIndex);
		loadDetail();
		pushView(view);
		Main.getInstance().setView(view, 1);
	}
	
	/**
	 * Builds one row map per title from R.array.midalin_v2_metaldetail, pairing title i with
	 * detailValues entry i under the keys text and tail. detailValues always holds six entries, so
	 * the title array may have at most six.
	 */
	public void loadDetail() {
		String[] titles = Main.getInstance().getResources().getStringArray(R.array.midalin_v2_metaldetail);
		HashMap metalData = DictionaryManager.getInstance().metalMap.get(DictionaryManager.metalCodes.get(selectedIndex));
		detailValues = new ArrayList();
		detailValues.add(DictionaryManager.metalNames.get(selectedIndex));
		// With no quote for the selected code, the name still shows and the five quote values are
		// empty strings.
		if (metalData == null) {
			detailValues.add("");
			detailValues.add("");
			detailValues.add("");
			detailValues.add("");
			detailValues.add("");
		} else {
			detailValues.add(metalData.get("sell"));
			detailValues.add(metalData.get("buy"));
			detailValues.add(metalData.get("max"));
			detailValues.add(metalData.get("min"));
			detailValues.add(metalData.get("time"));
		}
		ArrayList list = new ArrayList();
		for (int i = 0; i < titles.length; i++) {
			HashMap map = new HashMap();
			map.put("text", titles[i]);
			map.put("tail", detailValues.get(i));
			list.add(map);
		}
		// The rows are shown through MetalDetailAdapter. detailAdapter is built from the same rows
		// and kept in the field, but it is not attached here.
		MetalDetailAdapter adapter = new MetalDetailAdapter(Main.getInstance(), list);
		detailAdapter = new SimpleAdapter(Main.getInstance(), list, R.layout.midalin_v2_new_metal_item_with_devider, new String[]{"text", "tail"}, new int[]{R.id.display, R.id.rightdisplay});
		metalListView.removeAllViews();
		metalListView.setAdapter(adapter);
	}
	
	/**
	 * Mode 0 rebuilds the detail list. Mode 2 updates the margin text when the market price is in
	 * use, and the profit texts otherwise. Mode 3 refreshes the quote. Any other mode does
	 * nothing.
	 */
	public void refresh() {
		switch (modeState) {
		case 0: {
			loadDetail();
			break;
		}
		case 2: {
			if (OrderBuildPanel.getInstance().useMarketPrice) {
				OrderBuildPanel.getInstance().updateMarginText();
			} else {
				OrderBuildPanel.getInstance().refreshProfitTexts();
			}
			break;
		}
		case 3: {
			TradeStepThree.getInstance().refreshQuote();
			break;
		}
		}
	}
}
