/*
 * Opens the detail of a tapped notice row, requesting it either through the page's ConfigFlags map
 * request or through NoticeManager.queryNoticeDetail, chosen by ConfigFlags.useMapRequest.
 */
package com.midalin.tradev2.control.publicnotice;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.tradev2.core.ConfigFlags;

import java.util.HashMap;
import java.util.Map;

class NoticeItemClickListener implements AdapterView.OnItemClickListener{
	final PublicNoticeController page;

	NoticeItemClickListener(PublicNoticeController page) {
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list's header takes position 0 and opens nothing; list position 1 is row 0.
		if (position == 0) {
			return;
		}
		position = position - 1;
		// Column 0 of an adapter row is the notice id, kept on the page so the detail builders can
		// mark it read; column 2 is the notice type sent with the request.
		page.selectedNoticeId = (String) page.adapter
				.getRow(position).get(0);
		// The visibility flag sent is "1" in publish mode and "2" in lost mode; otherwise both
		// branches send the same id and type.
		if (page.isValidType) {
			if(ConfigFlags.useMapRequest){
				Map<String, String> attr = new HashMap<String, String>();
				attr.put("noticeid", page.selectedNoticeId);
				attr.put("isVisable", "1");
				attr.put("noticetype", (String) page.adapter.getRow(position).get(2));
				page.noticeHelper.requestNotice(attr);
			}else{
				// The non-map path passes the same id, flag and type positionally, tagged with
				// request code 102.
				NoticeManager.getInstance().queryNoticeDetail(
						page.selectedNoticeId, "1",
						(String) page.adapter.getRow(position)
								.get(2), 102);
			}
		} else {
			if(ConfigFlags.useMapRequest){
				Map<String, String> attr = new HashMap<String, String>();
				attr.put("noticeid", page.selectedNoticeId);
				attr.put("isVisable", "2");
				attr.put("noticetype", (String) page.adapter.getRow(position).get(2));
				page.noticeHelper.requestNotice(attr);
			}else{
				NoticeManager.getInstance()
						.queryNoticeDetail(page.selectedNoticeId,
								"2",
								(String) page.adapter
										.getRow(position).get(2),
								102);
			}
		}
	}
}
