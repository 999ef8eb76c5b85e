/*
 * Tracks one user's session state from binary status packets: trade and notice counters, server
 * clock, market state and deal notices. sendStatusRequest writes a little-endian request, and
 * onPacketReceived parses the reply in the same fixed field order. Tag 99 is the first exchange
 * after login: it reloads the stored counters, records the session key and starts or restarts
 * AlarmManager. Tag 100 replies are checked against that key, and a mismatch logs the user out.
 * clear drops the instance so the next getInstance reads the per-user counters afresh.
 */
package com.midalin.tradev2.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.midalin.tradev2.AppSession;
import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.ui.CurrentStateView;
import com.midalin.tradev2.ui.dealquery.TradePanel;
import com.midalin.tradev2.util.DateUtil;
import com.midalin.tradev2.util.DialogHolder;
import com.midalin.tradev2.util.XmlReader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

public class TradeStateManager {

	private static TradeStateManager instance = null;
	/**
	 * Holds "num" and "newone" counters keyed by user id. A missing value reads as -1, meaning no
	 * baseline yet, so the first packet never counts as new.
	 */
	public SharedPreferences broadIdPrefs;
	public SharedPreferences settingsPrefs;
	public long tradeNum;
	/**
	 * Echoed in every request and replaced from every parsed reply.
	 */
	private long serverTicket = 0;	
	/**
	 * Sent as 1 until the first tag 99 reply is handled, and as 0 after that.
	 */
	byte flag = 1;
	public static long serverTime;	
	public short marketStatus = 0;	
	public Timer clockTimer;
	/**
	 * Set only by tag 99 replies, and compared against the key in each tag 100 reply.
	 */
	private String sessionKey;
	public long newNoticeNum;	
	public static long pushSeq;
	public static long lastPushSeq = 0;
	String lastText;

	public TradeStateManager() {
		broadIdPrefs = Main.getInstance().getSharedPreferences("broadId",
				Context.MODE_PRIVATE);
		settingsPrefs = Main.getInstance().getSharedPreferences("set",
				Context.MODE_PRIVATE);
		tradeNum = broadIdPrefs.getLong("num" + AppSession.getUserId(), -1);
		newNoticeNum = broadIdPrefs.getLong("newone" + AppSession.getUserId(), -1);
	}

	public static TradeStateManager getInstance() {
		if (instance == null) {
			instance = new TradeStateManager();
		}
		return instance;
	}

	/** Ends the session's state at logout: the clock stops, the next login starts afresh. */
	public static void clear() {
		if (instance != null && instance.clockTimer != null) {
			instance.clockTimer.cancel();
		}
		instance = null;
	}

    /**
     * For example, a 3-byte version, a 6-byte user id, an 8-byte token and two empty fields give
     * 17, so the buffer is 17+29 = 46 bytes.
     */
    private int totalLength(byte[][] attach)
    {
      int totalLength = 0;
      for (int index = 0; index < attach.length; index++) {
        totalLength += attach[index].length;
      }
      return totalLength;
    }	

	Timer jumpTimer;
	Handler handler = new MessageHandler(this);
	Message message;

	public void sendStatusRequest(int tag) {

		byte[][] attach = new byte[5][];
		try {
			attach[0] = AppSession.getVersion().getBytes("UTF-8");
			attach[1] = AppSession.getUserId().getBytes("UTF-8");
			attach[2] = AppSession.getToken().getBytes("UTF-8");
			attach[3] = "".getBytes("UTF-8");
			attach[4] = "".getBytes("UTF-8");

			// the fixed-size fields of the request take 29 bytes
			ByteBuffer buff = ByteBuffer.allocate(totalLength(attach) + 29);
			buff.order(ByteOrder.LITTLE_ENDIAN);

			// A version string that isn't a number throws here, the catch below takes it, and
			// nothing is sent.
			if (Double.valueOf(AppSession.getVersion()) >= 1.3) {
				// version
				buff.putShort((short) 5);
			} else {
				buff.putShort((short) 2);
			}
			
			buff.putShort((short) attach[0].length);
			buff.put(attach[0]);
			buff.putShort((short) attach[1].length);
			buff.put(attach[1]);
			buff.putLong(tradeNum);
			buff.putLong(serverTicket);
			buff.putShort((short) attach[2].length);
			buff.put(attach[2]);
			buff.put(flag);

			buff.putShort((short) attach[3].length);
			buff.put(attach[3]);
			buff.putShort((short) attach[4].length);
			buff.put(attach[4]);

			DialogHolder.sendPacket(XmlReader.getInstance().buildPacket(buff.array()), tag);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Calendar serverCalendar = Calendar.getInstance();
	final Handler uiHandler = new SyncHandler(this);	
	int recordCount;
	public int dealCount = 0;
	public boolean firstPacket = true;
	List dealList = null;
	long orderNo = 0;
	long filledQty = 0;
	String reportText = null;
	int reportIndex = 0;

	/**
	 * Merges consecutive fills of one order into a single text and pushes the previous text to
	 * dealList when the order number changes. For example, fills A 2, A 3, B 1 and the closing -1
	 * call give "A 5" and "B 1". Offset or side codes other than 1 and 2 leave their text null.
	 */
	private void reportDeal(long orderNumber, String code, short offsetType,
			short bsType, long qty) {
		String offsetText;
		if (offsetType == 1) {
			offsetText = "建仓";
		} else if (offsetType == 2) {
			offsetText = "平仓";
		} else {
			offsetText = null;
		}
		String bsText;
		if (bsType == 1) {
			bsText = "买入";
		} else if (bsType == 2) {
			bsText = "卖出";
		} else {
			bsText = null;
		}
		String name = (String) DictionaryManager.getInstance().commodityNameMap.get(code);
		if (orderNumber == orderNo) {
			filledQty += qty;
			reportText = orderNumber + "号委托成交\n" + name + " " + offsetText
					+ bsText + filledQty + "手";
		} else {
			dealList.add(reportText);
			reportText = orderNumber + "号委托成交\n" + name + " " + offsetText
					+ bsText + qty + "手";
			filledQty = qty;
		}
		orderNo = orderNumber;
	}

	/**
	 * Fields are read strictly in order. A status of 10001 or 1004 marks the session as kicked out
	 * and logs out before anything else is read.
	 */
	public void onPacketReceived(int tag, byte[] data) {

		ByteBuffer buff;
		try {
			buff = ByteBuffer.wrap(data);
			buff.order(ByteOrder.LITTLE_ENDIAN);
			short phase = buff.getShort();
			byte[] faction = new byte[buff.getShort()];
			buff.get(faction);
			long status = buff.getLong();

			boolean hasNewMsg = false;

			if (status == 10001L || status == 1004) {

				if (tag == 100) {
					AlarmManager.getInstance().busy = false;
				}
				AppSession.setKickedOut(true);
				LoginManager.getInstance().logout();
				return;

			} else {

				byte[] session = new byte[buff.getShort()];
				buff.get(session);
				byte[] ID = new byte[buff.getShort()];
				buff.get(ID);
				byte[] ticket = new byte[buff.getShort()];
				buff.get(ticket);
				
				// Only the first packet starts the one-second ClockTask, and later packets just
				// move the clock.
				if (firstPacket == true) {
					serverTime = buff.getLong();
					serverCalendar.setTimeInMillis(serverTime);
					clockTimer = new Timer();
					clockTimer.schedule(new ClockTask(this), 0, 1000);
					firstPacket = false;
				} else {
					serverTime = buff.getLong();
					serverCalendar.setTimeInMillis(serverTime);
				}

				if (tag == 99) {
					reloadNumbers();
				}

				long curTradeNum = buff.getLong();
				// A rise counts as new only when a baseline exists, so -1 never flags a message.
				if (curTradeNum > tradeNum && tradeNum != -1) {
					hasNewMsg = true;
				}
				tradeNum = curTradeNum;
				
				byte type = buff.get();
				serverTicket = buff.getLong();

				byte[] key = new byte[buff.getShort()];
				buff.get(key);

				// On a key mismatch, a "newday" flag is saved in the "net" preferences before
				// logging out.
				if (tag == 100) {
					if (sessionKey.equals(new String(key, "UTF-8")) == false) {

						AlarmManager.getInstance().busy = false;
						
						 Main.getInstance()
				            .getSharedPreferences("net", 1)
				            .edit().putBoolean("newday", true)
				            .commit();
				          
						com.midalin.tradev2.control.LoginManager.getInstance().logout();

						return;
					}
				} else if (tag == 99) {
					sessionKey = new String(key, "UTF-8");
				}

				recordCount = buff.getInt();
				// Each deal record holds a long order number, a length-prefixed code, a long
				// quantity and three shorts. fillType is read only to move past its field.
				if (recordCount > 0 && tag != 99) {
					if (type == 1) {
						DictionaryManager.getInstance().refresh(1, DictionaryManager.HOLD_REFRESH);

						if (dealList != null) {
							dealList = null;
						}

						dealList = new ArrayList();
						dealCount = 0;

						for (int i = 0; i < recordCount; i++) {
							long orderNumber = buff.getLong();
							if (i == 0) {
								orderNo = orderNumber;
							}
							byte[] codeBytes = new byte[buff.getShort()];
							buff.get(codeBytes);
							String code = new String(codeBytes,
									"UTF-8");
							long tradeQty = buff.getLong();
							short bsType = buff.getShort();
							short offsetType = buff.getShort();
							short fillType = buff.getShort();
							reportDeal(orderNumber, code, offsetType,
									bsType, tradeQty);

							if (i == recordCount - 1) {
								// The closing -1 call differs from every real order number, so it
								// pushes the last merged text.
								reportDeal(-1, code, offsetType, bsType,
										tradeQty);
							}

						}
						// Resetting this state lets the next batch start its merge from zero.
						orderNo = 0;
						filledQty = 0;
						reportText = null;
						reportIndex = 0;

						// JumpTask runs every 3 seconds on a daemon timer, and only when "isJump"
						// is set.
						if (isJumpEnabled()) {
							JumpTask task = new JumpTask(this);

							if (jumpTimer != null) {
								jumpTimer = null;
							}
							jumpTimer = new Timer(true);
							jumpTimer.schedule(task, 0, 3000);
						}

					}
				}

				marketStatus = (short) buff.get();

				// If the packet ends before this field, the error is caught here, so the market
				// state below is still shown.
				try {
					long noticeNum = buff.getLong();
					if (noticeNum > newNoticeNum && newNoticeNum != -1) {
						hasNewMsg = true;
					}
					newNoticeNum = noticeNum;
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (hasNewMsg) {
					Toast.makeText(Main.getInstance(),"您有新的公告  请注意查收",Toast.LENGTH_SHORT).show();
					DateUtil.remind();
				}
				
				// Values 0 to 7 each set a state label, and any other value leaves the view
				// unchanged.
				switch (marketStatus) {

                case 0: 
                	CurrentStateView.getInstance().setState("等待开市中");
                	break;
                case 1: 
                	CurrentStateView.getInstance().setState("开市准备中");
                	break;
                case 2: 
                	CurrentStateView.getInstance().setState("结算中");
                	break;
                case 3: 
                	CurrentStateView.getInstance().setState("休市中");
                	break;
                case 4: 
                	CurrentStateView.getInstance().setState("交易暂停中");
                	break;
                case 5: 
                	CurrentStateView.getInstance().setState("交易中");
                	break;
                case 6: 
                	CurrentStateView.getInstance().setState("节间休息中");
                	break;
                case 7: 
                	CurrentStateView.getInstance().setState("准备结算中");
                	break;
                default: break;
				}

				// pushSeq is present only from version 1.3. A tag 100 value above lastPushSeq
				// triggers a query, while tag 99 sets the baseline.
				if (Double.valueOf(AppSession.getVersion()) >= 1.3) {
					pushSeq = buff.getLong();
					if (pushSeq > lastPushSeq && tag == 100) {
						DictionaryManager.getInstance().query("", 184);
					} else if (tag == 99) {
						lastPushSeq = pushSeq;
					}
				}

				// Tag 99 ends with flag set to 0 and the poller running. Other tags clear
				// AlarmManager's busy flag.
				if (tag == 99) {
					flag = 0;

					if (AlarmManager.getInstance() == null) {
						new AlarmManager();
					} else if (AlarmManager.getInstance().isStopped()) {
						AlarmManager.getInstance().restart();
					}
					
					TradePanel.getInstance().refresh(0);
				
				}else{
					AlarmManager.getInstance().busy = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed tag 99 parse sends the status request again, and other tags just clear the
			// busy flag.
			if (tag == 99) {
				getInstance().sendStatusRequest(99);
			} else {
				AlarmManager.getInstance().busy = false;
			}
		}
	}

	public void reloadNumbers() {
		tradeNum = broadIdPrefs.getLong("num" + AppSession.getUserId(),
				-1);

		newNoticeNum = broadIdPrefs.getLong("newone"
				+ AppSession.getUserId(), -1);
	}

	/**
	 * Both settings default to false when never saved.
	 */
	public boolean isJumpEnabled() {
		 return this.settingsPrefs.getBoolean("isJump", false);
	}

	public boolean isSoundEnabled() {

		return this.settingsPrefs.getBoolean("isSound", false);
	}
	
}
