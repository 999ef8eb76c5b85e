/*
 * Sends notice-list and notice-content requests through DialogHolder and turns their XML replies
 * into rows of strings. handleReply routes request type 102 to the detail path and every other
 * type to the list path. Before each, it stores shared state that the load method then reads:
 * statuses for the list, and title and content for the detail. List rows accumulate in noticeList
 * and go to PublicNoticeController.refreshList, while the detail row goes to detailRow, followed
 * by PageNavigator.handleResult.
 */
package com.midalin.tradev2.control.publicnotice;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.util.DateUtil;
import com.midalin.tradev2.util.DialogHolder;
import com.midalin.tradev2.util.XmlReader;
import com.midalin.tradev2.core.PageNavigator;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NoticeManager {

	
	private static NoticeManager instance;
	/**
	 * Rows parsed from the latest list reply, held here before they are appended to noticeList.
	 */
	public ArrayList newRows;
	/**
	 * IDs whose records loadNotices skips; request type 101 replaces it with an empty list.
	 */
	public ArrayList seenIds;
	public ArrayList detailRow;
		
	/**
	 * Number of REC elements under RESULTLIST in the last list reply, or 0 when that element is
	 * absent.
	 */
	public int count;
	public String title;
	public String content;
	
	public static NoticeManager getInstance(){
		if (instance==null){
			instance=new NoticeManager();
		}		
		return instance;
	}
			
	/**
	 * Each row holds, in order: ID, STATUS, TYPE, PUBLISH, formatted SEND_TIME, formatted
	 * EXPIRY_TIME and raw SEND_TIME.
	 */
	public ArrayList noticeList = new ArrayList();	
	public ArrayList statuses = new ArrayList();


	
	/**
	 * A reply to the notice requests: the list's rows bring their STATUS and the content its TITLE
	 * and CONTENT, which loadNotices and loadNoticeDetail take from here.
	 */
	public void handleReply(int requestType, Element root) {
		Element rep = (Element) root.getElementsByTagName("REP").item(0);
		if (requestType == 102) {
			title = XmlReader.getInstance().getValue(rep, "TITLE");
			content = XmlReader.getInstance().getValue(rep, "CONTENT");
			loadNoticeDetail(requestType, root);
		} else {
			// statuses is replaced on every list reply. It holds the STATUS of every REC under
			// REP, in document order, and loadNotices pairs those values with result rows by
			// index.
			statuses = new ArrayList();
			NodeList recs = rep.getElementsByTagName("REC");
			for (int i = 0; i < recs.getLength(); i++) {
				statuses.add(XmlReader.getInstance().getValue((Element) recs.item(i), "STATUS"));
			}
			loadNotices(requestType, root);
		}
	}

	public void loadNotices(int requestType,Element doc_request){
		Element root_resp = (Element) doc_request.getElementsByTagName("REP").item(0);
   	   	if (XmlReader.getInstance().isSuccess(root_resp,Main.getInstance())){	
   	   		// Without RESULTLIST, type 101 empties the list while other types keep it, and the
   	   		// controller is refreshed either way.
   	   		if(((Element)root_resp.getElementsByTagName("RESULTLIST").item(0))==null){
   	   			if(requestType==101){
					noticeList = new ArrayList();   	   				
   	   			}
   	   			count = 0;
   	   			PublicNoticeController.getInstance().refreshList(noticeList, requestType);
   	   		} else {
   	   		count = ((Element)root_resp.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").getLength();
   	   		// Type 101 starts a fresh list; other types append to the current one.
   	   		if(requestType==101){
   	   		seenIds = new ArrayList();
   	   		noticeList = new ArrayList();
   	   		}
   	   		newRows = new ArrayList();
   	   		for(int j =0;j<count;j++){  	   		
	   	   		// root_resp was moved to a REC on the previous pass, so it climbs back to REP
	   	   		// before looking up record j.
	   	   		while(!root_resp.getNodeName().equals("REP")){
	   	   			root_resp = (Element) root_resp.getParentNode();
	   	   		}
	   	   		root_resp = (Element) ((Element)((root_resp.getElementsByTagName("RESULTLIST")).item(0))).getElementsByTagName("REC").item(j);
	   	   		ArrayList newRow = new ArrayList();
	   	   		String id = XmlReader.getInstance().getValue(root_resp,"ID");		
				if(!seenIds.contains(id)){

				newRow.add(id);

				// The status is taken from statuses at the same index j, so the row gets the
				// STATUS of the j-th REC found under REP.
				newRow.add(statuses.get(j));
				newRow.add(XmlReader.getInstance().getValue(root_resp,"TYPE"));
				newRow.add(XmlReader.getInstance().getValue(root_resp,"PUBLISH"));
				newRow.add(DateUtil.formatTime(XmlReader.getInstance().getValue(root_resp,"SEND_TIME")));
				newRow.add(DateUtil.formatTime(XmlReader.getInstance().getValue(root_resp,"EXPIRY_TIME")));
				newRow.add(XmlReader.getInstance().getValue(root_resp,"SEND_TIME"));				
				newRows.add(newRow);
				
   	   		}
			}
   	   		noticeList.addAll(newRows);     		
   	   		PublicNoticeController.getInstance().refreshList(noticeList, requestType);
   	   		}
   	   	}
	}
	
	/**
	 * Sends a noticecontent request with the three values under the keys noticeid, isVisable and
	 * noticetype, tagged with requestType.
	 */
	public void queryNoticeDetail(String noticeid,String isVisable,String noticetype,int requestType){
     	   	HashMap rowData = new HashMap();		   	   	
     	   	rowData.put("noticeid", noticeid);
     	   	rowData.put("isVisable", isVisable);	     	   		
     	   	rowData.put("noticetype",noticetype);
     	   	DialogHolder.sendRequest(Main.getInstance(), XmlReader.getInstance().buildRequest(rowData, "noticecontent"), requestType);    	   	
	}
	
	/**
	 * The expiry start and end dates go under the keys estart and eend; the other parameters use
	 * their own names as keys.
	 */
	public void queryNoticeList(String isvisable,String starttime,String endtime,String estartdate,String eenddate,String title,String from,int requestType){
		HashMap rowData = new HashMap();		   	   	
    	   	rowData.put("isvisable", isvisable);
    	   	rowData.put("starttime", starttime);	     	   		
    	   	rowData.put("endtime",endtime);
    	   	rowData.put("estart",estartdate);
    	   	rowData.put("eend",eenddate);
    	   	rowData.put("title",title);
    	   	rowData.put("from",from);
    	   	DialogHolder.sendRequest(Main.getInstance(), XmlReader.getInstance().buildRequest(rowData, "noticelist"), requestType);    	   	
	}
		
	/**
	 * Detail row layout: 0 PUBLISH, 1 formatted SEND_TIME, 2 expiry via formatExpiryTime, 3
	 * title, 4 trimmed content, 5 raw SEND_TIME. content and title must be set beforehand; a null
	 * content throws at trim.
	 */
	public void loadNoticeDetail(int requestType ,Element doc_request){
		Element root_resp = (Element) doc_request.getElementsByTagName("REP").item(0);
   	   	if (XmlReader.getInstance().isSuccess(root_resp, Main.getInstance())){	
   	   		detailRow = new ArrayList();
			detailRow.add(XmlReader.getInstance().getValue(root_resp,"PUBLISH"));
			String sendtime = DateUtil.formatTime(XmlReader.getInstance().getValue(root_resp,"SEND_TIME"));
			detailRow.add(sendtime);
			String expirytime = DateUtil.formatExpiryTime(XmlReader.getInstance().getValue(root_resp,"EXPIRY_TIME"));
			detailRow.add(expirytime);
			detailRow.add(title);
			detailRow.add(content.trim());
			detailRow.add(XmlReader.getInstance().getValue(root_resp,"SEND_TIME"));
   	   		PageNavigator.getInstance().handleResult(requestType, true);
   	   	}
	}
}
