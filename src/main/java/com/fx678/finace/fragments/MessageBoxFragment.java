/*
 * Fills a list screen with the kept alert messages, each row showing a title over a content line,
 * read once when the host activity is created.
 */
package com.fx678.finace.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.SimpleAdapter;

import com.fx678.finace.db.AlertMessageDao;
import com.fx678.huanrong.finace.R;

/**
 * 消息盒子，由 MessageBoxFA 承载，参数为启动它的 Intent 的 extras（可能为 null）。
 * Lists the kept price-alert messages, newest first.
 */
public class MessageBoxFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText(getString(R.string.messagebox_empty));
		// queryAll's rows are read before dao.close(), so the adapter holds a plain list and
		// closing the database leaves the screen intact.
		AlertMessageDao dao = new AlertMessageDao(getActivity());
		setListAdapter(new SimpleAdapter(getActivity(), dao.queryAll(), android.R.layout.simple_list_item_2,
				new String[] { "title", "content" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		dao.close();
	}
}
