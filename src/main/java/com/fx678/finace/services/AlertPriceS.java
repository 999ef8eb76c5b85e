/*
 * Background service that loads all saved price alerts once and then, every 20 seconds, starts
 * ChargeAlertPriceIS with that list. A worker thread reads the alerts from AlertPriceDao and then
 * starts a Timer whose task posts message 927 to the handler; the handler packs the list into the
 * intent and starts the checker, or stops this service when the list is empty. The destroyed flag,
 * guarded by the service's monitor, keeps a load that finishes late from starting a timer after
 * onDestroy. START_STICKY asks the system to recreate the service if it is killed.
 */
package com.fx678.finace.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.fx678.finace.db.AlertPriceDao;
import com.fx678.finace.data.AlertPrice;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AlertPriceS extends Service {

    Timer timer;
    TimerTask timerTask;
    AlertPriceDao priceDao;
    ArrayList<AlertPrice> alertPrices;
    Intent chargeIntent;
    Bundle chargeExtras;
    boolean destroyed;

    /**
     * The first 927 can only arrive after the loader thread has set the intent, bundle and list,
     * because the timer is started after them.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 927:
                    chargeExtras.putSerializable("list", alertPrices);
                    chargeIntent.putExtras(chargeExtras);
                    // A null list also starts the checker; only a non-null empty list stops the
                    // service.
                    if (alertPrices == null || alertPrices.size() > 0) {
                        startService(chargeIntent);
                    } else {
                        stopSelf();
                    }
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        new Thread() {
            public void run() {
                super.run();
                chargeIntent = new Intent(AlertPriceS.this, ChargeAlertPriceIS.class);
                chargeExtras = new Bundle();
                priceDao = new AlertPriceDao(getApplicationContext());
                alertPrices = priceDao.queryAll();
                priceDao.close();
                priceDao = null;
                synchronized (AlertPriceS.this) {
                    // A service destroyed while the list loaded starts no timer.
                    if (destroyed) {
                        return;
                    }
                    timerTask = new MyTimerTask();
                    timer = new Timer();
                    timer.schedule(timerTask, 0, 20000);
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        synchronized (this) {
            destroyed = true;
            if (timer != null) {
                timer.cancel();
            }
        }
        // Drops any 927 already queued, so no checker start runs after destroy.
        handler.removeMessages(927);
        timer = null;
        timerTask = null;
        priceDao = null;
        alertPrices = null;
        chargeIntent = null;
        chargeExtras = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            // 每20秒触发一次报价检查
            handler.sendEmptyMessage(927);
        }
    }

    public interface IService {
        public String getName();
    }
}
