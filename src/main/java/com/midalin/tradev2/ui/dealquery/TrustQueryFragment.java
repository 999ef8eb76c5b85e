/*
 * Runs the order query screen as a lazily created singleton. createQueryView inflates a list whose
 * header holds five filter spinners and a query button, and whose load-more footer is attached
 * later; it also wires the query, load-more, item and back listeners. updateList is given 301 or
 * 302, merges DictionaryManager's trustQueryResults into records, and decides whether the footer
 * is shown. Changing any spinner clears queryUpToDate, which blocks load-more until the query
 * button is pressed again. createDetailView shows the record at detailIndex as labelled rows.
 */
package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.adapter.TrustDetailAdapter;
import com.midalin.tradev2.adapter.TrustListAdapter;
import com.midalin.tradev2.control.data.DictionaryManager;

import java.util.ArrayList;

public class TrustQueryFragment implements AdapterView.OnItemSelectedListener {
	/**
	 * Cleared by any spinner selection and set by the query button; load-more is refused while it
	 * is false.
	 */
	boolean queryUpToDate = false;
	public static TrustQueryFragment instance;
	TextView footerView;
	ListView listView;
	Button queryButton, backButton;
	Spinner stuffTypeSpinner, buildOrCutSpinner, buySellSpinner,
			trustTypeSpinner, stateSpinner;
	/**
	 * Holds every row loaded so far. A 301 update clears it, a 302 update appends to it, and
	 * createQueryView replaces it.
	 */
	ArrayList records = new ArrayList<ArrayList<String>>();
	public TrustListAdapter listAdapter;
	static int detailIndex;
	/**
	 * Static and shared: createQueryView resets it to 0 and each load-more adds one.
	 */
	static int pageIndex;

	/**
	 * The constructor is private, so this is the only way to obtain the fragment; there is no
	 * synchronization.
	 */
	public static TrustQueryFragment getInstance() {
		if (null == instance) {
			instance = new TrustQueryFragment();
		}
		return instance;
	}

	// 301 新查询，302 加载下一页
	public void updateList(int operate_type) {
		ArrayList temp = DictionaryManager.getInstance().trustQueryResults;
		temp.size();
		if (operate_type == 301) {
			records.clear();
		}
		// The row count is captured before appending so a 302 update can scroll back near the end
		// of the previous page.
		int curRowCount = records.size();
		records.addAll(temp);
		// Integer.valueOf throws NumberFormatException if trustTotalCount is not numeric.
		int total = Integer.valueOf(DictionaryManager.getInstance().trustTotalCount);
		if (records.size() == 0) {
			Toast.makeText(Main.getInstance(), "温馨提示 没有新记录", Toast.LENGTH_LONG).show();
			if (footerView != null) {
				// The footer is removed only if attached, since getFooterViewsCount counts it; the
				// add below checks for zero so it is never added twice.
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
			}
		} else {
			// The load-more footer is shown only when the total is at least 20, which is the page
			// size used by TrustLoadMoreClickListener.
			if (total < 20) {
				if (footerView != null) {
					if (listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(footerView);
					}
				}
			} else {
				if (footerView != null) {
					if (listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footerView);
					}
				}
			}
		}
		listAdapter.setData(records);
		// Setting the adapter again after a footer change makes the list rebuild with the current
		// footer and data.
		listView.setAdapter(listAdapter);
		if (operate_type == 302) {
			// Example: with 20 rows before the append, the list scrolls to position 17, which
			// keeps the last old rows in view above the new page.
			listView.setSelection(curRowCount - 3);
		}

	}

	private TrustQueryFragment() {
	}

	public View createQueryView() {
		// A rebuilt screen starts from page 0 with an empty record list. The footer is not
		// attached here; updateList attaches it once the total reaches 20.
		pageIndex = 0;
		records = new ArrayList<ArrayList<String>>();
		final View rootView = Main.getInstance().getInflater()
				.inflate(R.layout.midalin_v2_trust_query, null);
		View myFooter = Main.getInstance().getInflater()
				.inflate(R.layout.midalin_v2_textview, null);
		footerView = (TextView) myFooter.findViewById(R.id.tvonly);
		View head = Main.getInstance().getInflater()
				.inflate(R.layout.midalin_v2_headoftrustquery, null);
		listView = (ListView) rootView.findViewById(R.id.listView_trust);
		backButton = (Button) rootView.findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
		listAdapter = new TrustListAdapter(Main.getInstance(), records);
		// The header holding the filters is added before the adapter is set.
		listView.addHeaderView(head);
		listView.setAdapter(listAdapter);
		stuffTypeSpinner = (Spinner) head.findViewById(R.id.spinner_stuff_type);
		ArrayList productList = new ArrayList<String>();
		// This extra first entry offsets spinner positions by one against commodityIds, which the
		// query listeners correct for.
		productList.add("显示全部");
		if (DictionaryManager.commodityNames != null)
			productList.addAll(DictionaryManager.commodityNames);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				Main.getInstance(), R.layout.midalin_v2_myspinner,
				productList);
		stuffTypeSpinner.setAdapter(adapter);
		stuffTypeSpinner.setOnItemSelectedListener(this);
		buildOrCutSpinner = (Spinner) head.findViewById(R.id.spinner_is_drop);
		String[] buildOrCut = Main.getInstance().getResources()
				.getStringArray(R.array.midalin_v2_build_or_cut);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(Main
				.getInstance(), R.layout.midalin_v2_myspinner, buildOrCut);
		buildOrCutSpinner.setAdapter(adapter2);
		buildOrCutSpinner.setOnItemSelectedListener(this);
		buySellSpinner = (Spinner) head.findViewById(R.id.spinner_buy_sell);
		String[] buyOrSell = Main.getInstance().getResources()
				.getStringArray(R.array.midalin_v2_buyorsell);
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(Main
				.getInstance(), R.layout.midalin_v2_myspinner, buyOrSell);
		buySellSpinner.setAdapter(adapter3);
		buySellSpinner.setOnItemSelectedListener(this);
		trustTypeSpinner = (Spinner) head.findViewById(R.id.spinner_trust_type);
		String[] buildType = Main.getInstance().getResources()
				.getStringArray(R.array.midalin_v2_buildtype);
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(Main
				.getInstance(), R.layout.midalin_v2_myspinner, buildType);
		trustTypeSpinner.setAdapter(adapter4);
		trustTypeSpinner.setOnItemSelectedListener(this);
		stateSpinner = (Spinner) head.findViewById(R.id.spinner_state);
		String[] states = Main.getInstance().getResources()
				.getStringArray(R.array.midalin_v2_trust_state);
		ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(Main
				.getInstance(), R.layout.midalin_v2_myspinner, states);
		stateSpinner.setAdapter(adapter5);
		stateSpinner.setOnItemSelectedListener(this);
		queryButton = (Button) head.findViewById(R.id.btn_query);
		queryButton.setOnClickListener(new TrustQueryClickListener(this));
		listView.setOnItemClickListener(new TrustItemClickListener(this));
		footerView.setOnClickListener(new TrustLoadMoreClickListener(this));
		return rootView;
	}

	public View createDetailView() {
		View dialogView = Main.getInstance().getInflater()
				.inflate(R.layout.midalin_v2_trust_detial, null);
		ListView detailList = (ListView) dialogView.findViewById(R.id.listView);
		Button back = (Button) dialogView.findViewById(R.id.back);
		back.setOnClickListener(new DetailBackClickListener(this));
		String[] detailNames = new String[] { "委托单号:", "商品名称:", "买/卖:",
				"数量:", "委托价:", "止损价:", "止盈价:", "冻结保证金:", "冻结手续费:", "委托单状态:",
				"委托类型:", "建仓/平仓:", "平指定持仓号:", "有效期限:", "电话交易员:" };
		// detailIndex must be a valid index into records, otherwise get throws
		// IndexOutOfBoundsException.
		ArrayList<String> record = (ArrayList<String>) records
				.get(detailIndex);
		TrustDetailAdapter detailAdapter = new TrustDetailAdapter(Main
				.getInstance(), detailNames, record);
		detailList.setAdapter(detailAdapter);
		return dialogView;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Any filter change marks the loaded pages stale, so the next page cannot be fetched with
		// filters that differ from the ones shown.
		queryUpToDate = false;
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}
}
