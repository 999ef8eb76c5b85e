/*
 * Builds the deal query screen and refills it as results arrive: a list whose header holds three
 * filter spinners and a query button, a tappable footer for loading more, and a detail view for
 * one row. A single shared instance holds the rows, the widgets and the static paging state that
 * the query and load-more listeners read and change. createQueryView must run before refreshList
 * or createDetailView, because both use the list and adapter it creates.
 */
package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.adapter.DealListAdapter;
import com.midalin.tradev2.adapter.TrustDetailAdapter;
import com.midalin.tradev2.control.data.DictionaryManager;

import java.util.ArrayList;

public class DealQueryPage implements android.widget.AdapterView.OnItemSelectedListener{
	private TextView footerView;
	/**
	 * Rows on screen, each an ArrayList; cleared on a new query or a rebuilt view, and extended by
	 * load more.
	 */
	ArrayList items = new ArrayList();
	private ListView listView;
	/**
	 * Load-more pages fetched since the last query; static and shared with both listeners.
	 */
	static int pageNo = 0;
	private Button backButton;
	public DealListAdapter adapter;
	Spinner typeSpinner,buySellSpinner,dropSpinner;
	private Button queryButton;
	/**
	 * Index into items for createDetailView; it must be in range when that view is built.
	 */
	static int selectedRow;

	/**
	 * Cleared by onItemSelected for any of the three spinners and set by QueryClickListener when
	 * it sends a request.
	 */
	boolean queryUpToDate = false;
	public static DealQueryPage instance = null;
	private DealQueryPage() {
	}
	public static DealQueryPage getInstance()
	{
		if(instance == null)
		{
			instance = new DealQueryPage();
		}
		return instance;
	}

	/**
	 * Appends the latest DictionaryManager batch to items, sets the footer from totalCount and
	 * rebinds the adapter; order types other than 401 and 402 append without clearing or
	 * scrolling.
	 */
	public void refreshList(int orderType)
	{

		ArrayList queryRst = DictionaryManager.getInstance().queryResult;
		queryRst.size();

		// 402为重新查询,清空已有数据
		if( orderType ==  402 )
		{

			items.clear();
		}
		// Row count before appending, used below to scroll a load-more result back near where the
		// old rows ended.
		int currentCount = items.size();

		items.addAll(queryRst);

		//一页展示二十条，返回总数不足20条时不再显示加载更多
		int resultSize = Integer.valueOf(DictionaryManager.getInstance().totalCount);

		// An empty list gets a toast and loses its footer whatever totalCount says.
		if(items.size() == 0){//没有任何记录
			Toast.makeText(Main.getInstance(), "温馨提示 没有新记录", Toast.LENGTH_LONG).show();
			//既没有查询到，footer里面就不 显示了
			if(footerView != null && listView.getFooterViewsCount() > 0)
				listView.removeFooterView(footerView);
		}else{

			/**
			 * 默认是20条, 如果不足20条就不用添加加载更多的footview了，
			 * 但是如果是正好20条等，再上报请求，回复如果是0话，直接footview移除。
			 * 如果不是0的话，需要添加一次。
			 */
			if(resultSize < 20){
				// Example: a totalCount of 12 removes the footer, while 35 adds it if it is
				// absent.
				if(footerView != null && listView.getFooterViewsCount() > 0)
					listView.removeFooterView(footerView);
			}else if(resultSize == 0){
				if(footerView != null && listView.getFooterViewsCount() > 0)
					listView.removeFooterView(footerView);

			}else{//正常情况
				// The footer count check keeps repeated refreshes from attaching the footer twice.
				if(footerView != null && listView.getFooterViewsCount() == 0)
					listView.addFooterView(footerView);
			}


		}

		// Setting the adapter again rebinds the list; for load more, 20 earlier rows give
		// setSelection(17), a few rows above the new ones.
		adapter.setData(items);
		listView.setAdapter(adapter);
		// 401为加载更多,定位到新数据之前的位置附近
		if(orderType == 401)
			listView.setSelection(currentCount - 3);


	}
	/**
	 * 成交查询界面
	 */
	@SuppressWarnings("unchecked")
	public View createQueryView(){

		// Resetting here starts a rebuilt screen empty at page 0, since the singleton and its
		// static fields outlive the view.
		items.clear();
		pageNo = 0;

		View contentView = Main.getInstance().getInflater().inflate(R.layout.midalin_v2_deal_query,null);
		View headView = Main.getInstance().getInflater().inflate(R.layout.midalin_v2_head_of_deal_query,null);
		buySellSpinner = (Spinner)headView.findViewById(R.id.spinner_buy_sell);
		String[] dropStrArray = Main.getInstance().getResources().getStringArray(R.array.midalin_v2_buyorsell);
		SpinnerAdapter dropAdapter = new ArrayAdapter(Main.getInstance(),R.layout.midalin_v2_myspinner,dropStrArray);

		buySellSpinner.setAdapter(dropAdapter);
		buySellSpinner.setOnItemSelectedListener(this);


		dropSpinner = (Spinner)headView.findViewById(R.id.spinner_is_drop);
		dropStrArray = Main.getInstance().getResources().getStringArray(R.array.midalin_v2_build_or_cut);
		dropAdapter = new ArrayAdapter(Main.getInstance(),R.layout.midalin_v2_myspinner,dropStrArray);

		dropSpinner.setAdapter(dropAdapter);
		dropSpinner.setOnItemSelectedListener(this);

		listView = (ListView)contentView.findViewById(R.id.listView);
		// The footer is inflated from its own layout and is attached to the list only by
		// refreshList, once a full page comes back.
		footerView = (TextView)Main.getInstance().getInflater().inflate(R.layout.midalin_v2_textview, null).findViewById(R.id.tvonly);

		backButton = (Button)contentView.findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));

		typeSpinner = (Spinner)headView.findViewById(R.id.spinner_type);

		// Position 0 is the show-all entry, so the listeners read typeCodes at position minus one;
		// typeNames and typeCodes must stay in the same order.
		ArrayList<String> typeNames = new ArrayList<String>();
		typeNames.add("显示全部");
		if(DictionaryManager.typeNames != null)
			typeNames.addAll(DictionaryManager.typeNames);
		SpinnerAdapter adapter1 = new ArrayAdapter<String>(Main.getInstance(),R.layout.midalin_v2_myspinner, typeNames);

		typeSpinner.setAdapter(adapter1);
		typeSpinner.setOnItemSelectedListener(this);

		queryButton = (Button)headView.findViewById(R.id.btn_query);
		queryButton.setOnClickListener(new QueryClickListener(this));
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		adapter= new DealListAdapter(Main.getInstance(),items);

		// The header takes list position 0, so the first row sits at list position 1.
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));

		return contentView;
	}

	/**
	 * 成交详情
	 */
	public View createDetailView(){
		View contentView = Main.getInstance().getInflater().inflate(R.layout.midalin_v2_deal_query_detial, null);

		ListView lv = (ListView)contentView.findViewById(R.id.listView);
		Button btn = (Button)contentView.findViewById(R.id.back);
		btn.setOnClickListener(new DetailBackClickListener(this));

		String[] keys = {"成交单号:",
				  "商品名称:",
				  "买/卖:",
				  "数量:",
				  "成交价:",
				  "盈亏:",
				  "手续费:",
				  "委托单号:",
				  "持仓单号:",
				  "建仓/平仓:",
				  "交易商:",
				  "成交类型:",
				  "操作类型:",
				  "成交时间:"};
		// A selectedRow outside items throws here.
		TrustDetailAdapter m = new TrustDetailAdapter(Main.getInstance(),keys,(ArrayList)items.get(selectedRow));
		lv.setAdapter(m);

		return contentView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		queryUpToDate = false;
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
