/*
 * Handles the login handshake and the firm and dictionary replies that follow it, building XML
 * requests through XmlReader and sending them with DialogHolder. handleLoginResult unpacks the
 * keys and contract from the first login reply and then hands control to Enter. handleLogin
 * finishes the logon, starts the status exchange with tag 99 and shows Main. handleFirmList and
 * handleQueryResult fill the static firmList, recordCount and nameMap, and each can send a
 * follow-up request whose reply comes back into the other. logout sends a final request and tears
 * down the running managers.
 */
package com.midalin.tradev2.control;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.midalin.tradev2.AppSession;
import com.midalin.tradev2.Enter;
import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.control.manager.ConnectionManager;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.model.FirmRecord;
import com.midalin.tradev2.refresh.RefreshManager;
import com.midalin.tradev2.storage.cache.CacheManager;
import com.midalin.tradev2.ui.dealquery.TradePanel;
import com.midalin.tradev2.util.Base64Util;
import com.midalin.tradev2.util.CryptoUtil;
import com.midalin.tradev2.util.DateUtil;
import com.midalin.tradev2.util.DialogHolder;
import com.midalin.tradev2.util.XmlReader;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class LoginManager {	
	
	private static LoginManager instance = null;

	public LoginManager() {

	}

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}	

	public static int defaultCount = 0;	 
	/**
	 * Only REC entries whose F7XS is "1" are kept here, while recordCount counts every REC entry,
	 * filtered ones included.
	 */
	public static ArrayList firmList;	
	public static int recordCount;

	/**
	 * Sends an empty parameter map, so the request carries only its name, and the reply is routed
	 * back by tag.
	 */
	public static void requestCommodityInfo(Context context,int tag)
	{
		HashMap param = new HashMap();
	     DialogHolder.sendRequest(context, XmlReader.getInstance().buildRequest(param, "ae_commodity_info"), tag);		
	}	
	
	public void requestFirmDetail(Context context,int tag) {

		HashMap param = new HashMap();
		  
		DialogHolder.sendRequest(context, XmlReader.getInstance().buildRequest(param, "clent_firm_detail"), tag);
	}	

	/**
	 * The error dialog is built first so that a null root and a failed response check both show
	 * the same prompt. Tag 701 leads to a dictionary request with tag 7031 on Main, and tag 7001
	 * leads to one with tag 7003 on the caller's context.
	 */
	public void handleFirmList(Context context,int type, Element root) {
		 
		AlertDialog.Builder builder = new AlertDialog.Builder(Main.getInstance());
		builder.setTitle(R.string.midalin_v2_alert);
		builder.setMessage(R.string.midalin_v2_loginerro);
		builder.setPositiveButton(R.string.midalin_v2_confirm, new FirmErrorConfirmListener(this));
		builder.setNegativeButton(R.string.midalin_v2_cancel, new FirmErrorCancelListener(this));
		if (root==null){
			  builder.show();
		}else{		
			// The list is replaced before the validity check, so a failed reply leaves it empty.
			firmList = new ArrayList();
	
			Element rep = (Element) root.getElementsByTagName("REP").item(0);
			 
			boolean valid = XmlReader.getInstance().checkResponse(rep, Main.getInstance(),type);
			if (valid) {
			  NodeList resultList = ((Element) rep.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC");
			  // recordCount is taken before filtering. For example, 5 REC entries with 3 marked
			  // "1" give recordCount 5 and a firmList of size 3.
			  recordCount = resultList.getLength();
		
			  for (int i = 0; i < recordCount; i++) {
				Element rec = (Element) resultList.item(i);
				FirmRecord firm = new FirmRecord();
				firm.setYm(XmlReader.getInstance().getValue(rec, "YM"));
				firm.setZm(XmlReader.getInstance().getValue(rec, "ZM"));
				firm.setF7xs(XmlReader.getInstance().getValue(rec, "F7XS"));
		
				if (firm.getF7xs().equals("1")) {
					firmList.add(firm);
				}
			  }
		
			  if (type == 701) {
				DictionaryManager.getInstance().requestDictionary(Main.getInstance(),7031);
			 }
		
			 if (type == 7001) {
				DictionaryManager.getInstance().requestDictionary(context,7003);
			 }
		
			} else {
				builder.show();
		}
	   }
	 }	
	
	/**
	 * Stays empty until a successful handleLogin stores E_M_ID.
	 */
	private String eMId = "";

	public void handleLogin(Element root) {

		Element rep = (Element) root.getElementsByTagName("REP").item(0);
		String retcode = rep.getAttribute("retcode");
	
		// Only retcode "0" takes the success path, and on any other code a dialog shows only when
		// DateUtil.alertEnabled is set.
		if (retcode.equals("0")) {
			
			 Element result = (Element) ((Element) rep.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").item(0);			 
			 eMId = XmlReader.getInstance().getValue(result, "E_M_ID");
			 TradePanel.getInstance().onLoginSuccess();
			 // The tag 99 reply is handled by TradeStateManager.onPacketReceived, which stores the
			 // session key and starts the alarm poller.
			 TradeStateManager.getInstance().sendStatusRequest(99);					
			 
			 // A missing manager is created and a stopped one is restarted, while a running one is
			 // left as it is.
			 if (ConnectionManager.getInstance() == null) {
					new ConnectionManager();
				} else if (ConnectionManager.getInstance().isStopped()) {
					ConnectionManager.getInstance().restart();
				} 
			 Main.getInstance().loggedIn = true;
			 Main.getInstance().show();
		 } else if (DateUtil.alertEnabled) {
		      new AlertDialog.Builder(Main.getInstance())
		        .setTitle(R.string.midalin_v2_alert)
		        .setMessage(R.string.midalin_v2_loginerro)
		        .setPositiveButton(R.string.midalin_v2_confirm, new LoginErrorConfirmListener(this))
		        .setNegativeButton(R.string.midalin_v2_cancel, new LoginErrorCancelListener(this))
		        .setCancelable(false).show();
		 }
	}
	
	public void requestFirmQuery()
	{
	   HashMap param = new HashMap();
	   DialogHolder.sendBackgroundRequest(Main.getInstance(), XmlReader.getInstance().buildRequest(param, "firmquery"), 6);
	}		
	
	public static HashMap nameMap;
	
	/**
	 * nameMap is replaced on every non-null reply, even one that then fails its check. Unless the
	 * tag is 7031, a REC count different from recordCount starts a firm detail request with tag
	 * 701 instead of filling the map. For example, recordCount 5 and 4 entries under tag 7003
	 * leave nameMap empty. That request's handler then asks for the 7031 dictionary, which skips
	 * the count check here.
	 */
	public void handleQueryResult(Context context,int type, Element root)
	   {
		if (root==null) {
		    Toast.makeText(Main.getInstance(), "服务器返回数据失败", Toast.LENGTH_SHORT).show();
		} else {
			nameMap = new HashMap();
			Element rep = (Element)root.getElementsByTagName("REP").item(0);
			boolean valid = XmlReader.getInstance().checkResponse(rep, context, type);
			int i;
			Element rec;
			if (valid){
				  NodeList resultList = ((Element) rep.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC");
    	
				 if ((resultList.getLength() != recordCount) && type != 7031) {
					 requestFirmDetail(Main.getInstance(), 701);
				  } else {    		    	
					  for (i = 0; i < resultList.getLength(); i++) {
						rec = (Element) resultList.item(i);
				   
					    String code = XmlReader.getInstance().getValue(rec, "DM");
					    String name = XmlReader.getInstance().getValue(rec, "NR");
					    // When a DM code repeats, the later NR value overwrites the earlier one.
					    nameMap.put(code, name);	    	
				      }	    	    	
	    		
				    if (type == 703) {
				    	RefreshManager.getInstance().schedule(60,true);
				    } else if (type == 7003) {
				    	TradePanel.getInstance().onDictionaryLoaded();
				    } else if (type == 7031) {
				      TradePanel.getInstance().onDictionaryReloaded();
				      getInstance().requestFirmQuery();
				    }
				  }
			   } else {
				   Toast.makeText(Main.getInstance(), "服务器返回数据失败", Toast.LENGTH_SHORT).show();
			}
		}
	 }	

	private String lastIp;
	private String lastLoginTime;
	private String lastModule;
	
	/**
	 * The server key, encryption flag and session key are installed before the last-login fields
	 * are read, so a reply whose keys fail to unpack never reaches Enter.end.
	 */
	public void handleLoginResult(Element root) {

		Element rep = (Element) root.getElementsByTagName("REP").item(0);
		

		if (XmlReader.getInstance().checkLoginResponse(rep, Enter.getInstance())) {

			try {
				byte[] serverKey = XmlReader.getInstance().getValue(rep, "SRV_KEY").getBytes("UTF-8");				 
				XmlReader.getInstance().setServerKey(serverKey);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}			
			
			String encrypt = XmlReader.getInstance().getValue(rep, "IS_ENCRYPT");
			// Encryption is switched on only when IS_ENCRYPT is exactly "1".
			XmlReader.getInstance().setEncrypted(encrypt.equals("1") == true);

			byte[] sessionKey;
			try {

				// CLT_KEY is Base64-decoded and then decrypted with Enter's key. The plaintext is
				// little-endian: a 2-byte length, the session key, a 2-byte length, then the
				// contract. For example, lengths 16 and 4 need 2+16+2+4 = 24 bytes.
				ByteBuffer buffer = ByteBuffer.wrap(CryptoUtil.decrypt(Base64Util.decode(XmlReader.getInstance().getValue(rep, "CLT_KEY")),
						Enter.getInstance().getKey()));
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				sessionKey = new byte[buffer.getShort()];
				buffer.get(sessionKey);
				XmlReader.getInstance().setSessionKey(sessionKey);

				byte[] contract = new byte[buffer.getShort()];
				buffer.get(contract);

				AppSession.setContract(new String(contract, "UTF-8"));

			} catch (Exception e) {
				e.printStackTrace();
				// No session key: the login is refused as a bad reply is.
				XmlReader.getInstance().checkLoginResponse(null, Enter.getInstance());
				return;
			}

			lastIp = XmlReader.getInstance().getText(rep, "LAST_IP");
			
			// LAST_TIME is either this literal text or a millisecond count, and any other value
			// must parse as a long.
			if(XmlReader.getInstance().getText(rep, "LAST_TIME").equals("首次登录")){
				lastLoginTime = "首次登录";
			}else{
				lastLoginTime = XmlReader.getInstance().formatTime(Long.parseLong(XmlReader.getInstance().getText(rep, "LAST_TIME")));
			}

			String lastmodule = XmlReader.getInstance().getText(rep, "LAST_MODULE");
			
			// Only "P" and "M" get device labels, and any other value gets the first-login text.
			if(lastmodule.equals("P")){
				lastModule = "PC端";
			}else if(lastmodule.equals("M")){
				lastModule = "手机端";
			}else{
				lastModule = "首次登录";
			}
			
			String changePassword = XmlReader.getInstance().getValue(rep, "CHG_PWD");

			// A CHG_PWD of "1" routes to end_update, and any other value routes to end.
			if (changePassword.equals("1")) {
				Enter.getInstance().end_update();
			} else {
				Enter.getInstance().end();
			}

		}
	}
	
	/**
	 * The logout request is sent without waiting for a reply, and the teardown below runs at once.
	 */
	public void logout() {
		HashMap params = new HashMap();		
		 DialogHolder.sendWithoutReply(Main.getInstance(), XmlReader.getInstance().buildRequest(params, "logout"));
		// Either may not have started yet: the watcher starts at logon, the poller at the first status.
		if (ConnectionManager.getInstance() != null) {
			ConnectionManager.getInstance().stop();
		}
		if (AlarmManager.getInstance() != null) {
			AlarmManager.getInstance().stop();
		}
			  
	    // The cache is cleared before Main finishes.
	    CacheManager.getInstance().clear();
	    
		if(Main.getInstance()!=null){
			Main.getInstance().finish();
		}
	}

	public String getLastModule() {
		return lastModule;
	}

	public String getLastIp() {
		return lastIp;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public String getEMId() {
		return eMId;
	}
	
}
