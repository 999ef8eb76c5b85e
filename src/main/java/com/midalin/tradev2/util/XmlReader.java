package com.midalin.tradev2.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.midalin.tradev2.AppSession;
import com.midalin.tradev2.Enter;
import com.midalin.tradev2.R;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The trade protocol's message side: builds the XML requests (<REQ name="op">) and the framed
 * binary status packets, reads the XML replies (<RESPONSE><REP retcode="..">), and keeps the keys
 * of the session: the server key names the session, and once encryption is on every XML body
 * travels as Base64 of AES under the session key.
 */
public class XmlReader {

	private static XmlReader instance;
	private byte[] serverKey;
	private byte[] sessionKey;
	private boolean encrypted;
	/** Counts the sessions ended: a reply that comes after its session ended is dropped. */
	private int generation;

	public static XmlReader getInstance() {
		if (instance == null) {
			instance = new XmlReader();
		}
		return instance;
	}

	/** An XML request for op with the parameters as child elements, the user and session added. */
	public String buildRequest(Map params, String op) {
		StringBuilder sb = new StringBuilder("<REQ name=\"").append(op).append("\">");
		if (AppSession.getUserId() != null) {
			sb.append("<USER_ID>").append(escape(AppSession.getUserId())).append("</USER_ID>");
		}
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			sb.append('<').append(e.getKey()).append('>').append(escape(String.valueOf(e.getValue())))
					.append("</").append(e.getKey()).append('>');
		}
		return sb.append("</REQ>").toString();
	}

	/** Frames a status packet: little-endian int length, then the bytes. */
	public byte[] buildPacket(byte[] body) {
		ByteBuffer buff = ByteBuffer.allocate(body.length + 4).order(ByteOrder.LITTLE_ENDIAN);
		buff.putInt(body.length);
		buff.put(body);
		return buff.array();
	}

	/** The body to send: the request itself, or sealed under the session key. */
	public String seal(String xml) throws Exception {
		if (!encrypted || sessionKey == null) {
			return xml;
		}
		return Base64Util.encode(CryptoUtil.encrypt(xml.getBytes("UTF-8"), sessionKey));
	}

	/** Opens a reply body (sealed ones start without '<') and returns its root element. */
	public Element parse(String body) throws Exception {
		String xml = body.trim();
		if (!xml.startsWith("<")) {
			xml = new String(CryptoUtil.decrypt(Base64Util.decode(xml), sessionKey), "UTF-8");
		}
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
	}

	/** The text of the first element named tag under e, "" when there is none. */
	public String getValue(Element e, String tag) {
		NodeList list = e.getElementsByTagName(tag);
		if (list.getLength() == 0) {
			return "";
		}
		Node node = list.item(0);
		return node.getTextContent() == null ? "" : node.getTextContent().trim();
	}

	public String getText(Element e, String tag) {
		return getValue(e, tag);
	}

	public String getMessage(Element rep) {
		String message = rep == null ? "" : getValue(rep, "MESSAGE");
		return message.length() == 0 ? "服务器返回数据失败" : message;
	}

	/** A reply is good when its retcode is 0; otherwise its message is shown as a toast. */
	public boolean checkResponse(Element rep, Context context, int type) {
		return isSuccess(rep, context);
	}

	public boolean isSuccess(Element rep, Context context) {
		if (rep != null && "0".equals(rep.getAttribute("retcode"))) {
			return true;
		}
		if (context != null) {
			Toast.makeText(context, getMessage(rep), Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	/** As isSuccess, but a refused login is shown on the login screen as a dialog. */
	public boolean checkLoginResponse(Element rep, Enter enter) {
		if (rep != null && "0".equals(rep.getAttribute("retcode"))) {
			return true;
		}
		enter.onLoginRefused();
		new AlertDialog.Builder(enter).setTitle(R.string.midalin_v2_alert).setMessage(getMessage(rep))
				.setPositiveButton(R.string.midalin_v2_confirm, null).show();
		return false;
	}

	public String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public void setServerKey(byte[] serverKey) {
		this.serverKey = serverKey;
	}

	public byte[] getServerKey() {
		return serverKey;
	}

	public void setSessionKey(byte[] sessionKey) {
		this.sessionKey = sessionKey;
	}

	public byte[] getSessionKey() {
		return sessionKey;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public int getGeneration() {
		return generation;
	}

	/** Forgets the session's keys, at logout. */
	public void reset() {
		generation++;
		serverKey = null;
		sessionKey = null;
		encrypted = false;
	}
}
