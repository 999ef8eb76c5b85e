/*
 * Runs every network exchange of the trade module on one single-thread executor, so requests leave
 * and finish in the order they were queued. XML requests go through post, which seals them on the
 * caller's thread, and status packets go through sendPacket. The worker POSTs the bytes, then
 * posts the outcome back to the main looper. There it is dropped if XmlReader's generation changed
 * meanwhile; otherwise dispatch routes it by tag, and for XML replies the waiting dialogs are
 * closed first. Failures reach the handlers as a null root or an empty packet, not as exceptions.
 */
package com.midalin.tradev2.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.midalin.tradev2.Enter;
import com.midalin.tradev2.R;
import com.midalin.tradev2.control.LoginManager;
import com.midalin.tradev2.control.TradeStateManager;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.control.funds.FundsDataCenter;
import com.midalin.tradev2.control.publicnotice.NoticeManager;
import com.midalin.tradev2.control.report.QueryController;
import com.midalin.tradev2.data.market.KLineDataManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Element;

/**
 * The transport to the trade server and the dispatcher of its replies. XML requests are posted
 * to <server>trade (the session named by ?sid=), status packets to <server>status, one at a time
 * in order on a background thread; each reply comes back on the main thread and goes, by the
 * request's tag, to the handler that reads it (see dispatch).
 */
public class DialogHolder {

	/**
	 * Both dialogs are closed when any current-session XML reply arrives, whatever its tag.
	 */
	public static Dialog loadingDialog;
	public static Dialog progressDialog;
	/**
	 * The context is remembered from the last post given a non-null context. exchange reads the
	 * server address through it, so a post with a context must come before the first exchange.
	 */
	private static Context appContext;
	/**
	 * Requests and packets share this one worker, so each waits for the one before it, timeouts
	 * included.
	 */
	private static final ExecutorService sender = Executors.newSingleThreadExecutor();
	/**
	 * Outcomes are delivered on the main thread, so handlers can touch views and show toasts.
	 */
	private static final Handler main = new Handler(Looper.getMainLooper());

	public static void sendRequest(Context context, String request, int tag) {
		post(context, request, tag, true);
	}

	public static void sendBackgroundRequest(Context context, String request, int tag) {
		post(context, request, tag, true);
	}

	/**
	 * The answer is read but neither parsed nor dispatched, and no dialog is closed.
	 */
	public static void sendWithoutReply(Context context, String request) {
		post(context, request, 0, false);
	}

	/**
	 * The packet bytes are sent as given to the status path, without seal. A failed exchange hands
	 * an empty array to onPacketReceived.
	 */
	public static void sendPacket(final byte[] packet, final int tag) {
		// The generation is captured when the packet is queued; if reset runs before the answer
		// returns, the answer is dropped.
		final int generation = XmlReader.getInstance().getGeneration();
		sender.execute(new Runnable() {
			public void run() {
				byte[] reply;
				try {
					reply = exchange("status", packet);
				} catch (Exception e) {
					reply = new byte[0];
				}
				final byte[] data = reply;
				main.post(new Runnable() {
					public void run() {
						if (generation == XmlReader.getInstance().getGeneration()) {
							TradeStateManager.getInstance().onPacketReceived(tag, data);
						}
					}
				});
			}
		});
	}

	private static void post(Context context, final String request, final int tag, final boolean reply) {
		if (context != null) {
			appContext = context.getApplicationContext();
		}
		final Context ctx = context;
		// The session's keys are read now: a logout clears them before its request goes.
		final int generation = XmlReader.getInstance().getGeneration();
		final String path;
		final byte[] body;
		try {
			byte[] sid = XmlReader.getInstance().getServerKey();
			// Example: a server key whose UTF-8 text is abc gives the path trade?sid=abc; with no
			// key the path is plain trade.
			path = "trade" + (sid == null ? "" : "?sid=" + URLEncoder.encode(new String(sid, "UTF-8"), "UTF-8"));
			body = XmlReader.getInstance().seal(request).getBytes("UTF-8");
		} catch (Exception e) {
			// Failures are rethrown unchecked, so an encoding or cipher failure reaches the caller
			// and nothing is queued.
			throw new IllegalStateException(e);
		}
		sender.execute(new Runnable() {
			public void run() {
				Element root = null;
				try {
					byte[] answer = exchange(path, body);
					// Only requests that expect a reply are parsed. A network or parse failure
					// leaves root null, which dispatch reports as a failed connection.
					if (reply) {
						root = XmlReader.getInstance().parse(new String(answer, "UTF-8"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A request that expects no reply stops here, with no main-thread post and so no
				// dialog closed.
				if (!reply) {
					return;
				}
				final Element result = root;
				main.post(new Runnable() {
					public void run() {
						// A reply to an ended session is dropped without closing the dialogs.
						if (generation == XmlReader.getInstance().getGeneration()) {
							dismiss();
							dispatch(ctx, tag, result);
						}
					}
				});
			}
		});
	}

	/**
	 * The connection gets 15 s to connect and 30 s to read. The whole answer body is buffered
	 * until end of stream. An error status makes getInputStream throw, which callers turn into a
	 * null root or an empty packet.
	 */
	private static byte[] exchange(String path, byte[] body) throws Exception {
		URL url = new URL(appContext.getString(R.string.midalin_v2_trade_server) + path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		in.close();
		conn.disconnect();
		return buf.toByteArray();
	}

	private static void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Hands a reply (its root element, null when the server could not be reached) to its handler
	 * by the request's tag.
	 */
	public static void dispatch(Context context, int tag, Element root) {
		// These six tags are passed to LoginManager even with a null root. Any other tag gets a
		// network-failure toast instead of its handler, and a failed login also tells the login
		// screen it was refused.
		if (root == null && tag != 6 && tag != 701 && tag != 7001 && tag != 703 && tag != 7003 && tag != 7031) {
			Toast.makeText(context != null ? context : appContext, "网络连接失败", Toast.LENGTH_SHORT).show();
			if (tag == Enter.LOGIN && Enter.getInstance() != null) {
				Enter.getInstance().onLoginRefused();
			}
			return;
		}
		switch (tag) {
		case 1:
			LoginManager.getInstance().handleLoginResult(root);
			break;
		case 2:
			LoginManager.getInstance().handleLogin(root);
			break;
		case 3:
			Enter.getInstance().onPasswordChanged(root);
			break;
		case 6:
		case 701:
		case 7001:
			LoginManager.getInstance().handleFirmList(context, tag, root);
			break;
		case 703:
		case 7003:
		case 7031:
			LoginManager.getInstance().handleQueryResult(context, tag, root);
			break;
		case 101:
		case 1011:
		case 102:
			NoticeManager.getInstance().handleReply(tag, root);
			break;
		case 80: case 81: case 82: case 83: case 84: case 85: case 86: case 87: case 88: case 89:
		case 810: case 811: case 881: case 882:
			QueryController.getInstance().handleReply(tag, root);
			break;
		case KLineDataManager.CHART:
			KLineDataManager.getInstance().handleReply(root);
			break;
		// Unlisted tags go to FundsDataCenter when it claims them; DictionaryManager receives
		// every tag left over.
		default:
			if (FundsDataCenter.getInstance().handles(tag)) {
				FundsDataCenter.getInstance().handleReply(tag, root);
			} else {
				DictionaryManager.getInstance().handleReply(tag, root);
			}
		}
	}
}
