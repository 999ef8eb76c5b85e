package com.fx678.finace.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.fx678.finace.activitys.MessageBoxFA;
import com.fx678.finace.data.AlertPrice;
import com.fx678.finace.data.PriceData;
import com.fx678.finace.db.AlertMessageDao;
import com.fx678.huanrong.finace.R;

/**
 * 价格提醒: takes ChargeAlertPriceIS's broadcast (action com.fx678.huanrong.finace.broadcastreceiver.APR),
 * keeps the message for the message box and tells the user with a notification that opens the box.
 */
public class AlertPriceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AlertPrice alertPrice = (AlertPrice) intent.getSerializableExtra("alertPrice");
		PriceData priceData = (PriceData) intent.getSerializableExtra("priceData");
		// alerttype 0 above, 1 below, 2 change: the item of alert_messages, given last, the threshold and the rate
		String title = priceData.getPrice_name() + "  " + intent.getStringExtra("time");
		String content = String.format(context.getResources().getStringArray(R.array.alert_messages)[intent
				.getIntExtra("alerttype", 0)], intent.getStringExtra("last"), intent.getStringExtra("alertprice"),
				intent.getStringExtra("chang100"));

		AlertMessageDao dao = new AlertMessageDao(context);
		dao.add(title, content);
		dao.close();

		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MessageBoxFA.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new NotificationCompat.Builder(context).setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title).setContentText(content).setContentIntent(open).setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify((alertPrice.getKey() + "|" + alertPrice.getCode()).hashCode(), notification);
	}
}
