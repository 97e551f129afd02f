/*
 * Keeps a long-running started service that reacts to device broadcasts for the lock screen. On
 * creation it first goes to the foreground on Android O and later, then registers two receivers in
 * code: one for screen-off and locale changes, and one for charger plug and unplug. Screen-off
 * starts the LockScreen activity, and power changes are forwarded to the shared
 * Constant.updateCallback. The receivers are kept in fields so they can be unregistered when the
 * service is destroyed, and the service asks the system to recreate it if it is killed.
 */
package com.veltaria.allwallpapers.ServiceUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.veltaria.allwallpapers.ActivityUtil.LockScreen;
import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.Utility.Utility;

public class MyService extends Service {

    /**
     * Both receiver fields are null before registration and after unRegisterReceivers; that null
     * state lets unregistering run again without calling unregisterReceiver twice on the same
     * object.
     */
    private PowerConnectionReceiver mPowerReceiver;
    private ScreenOnOffReceiver receiverScreenOnOff;

    @Override
    public void onCreate() {
        super.onCreate();
        // The foreground step runs before any receiver is registered.
        startServiceOreoCondition();
        registerRequiredReceivers();
    }

    private void registerRequiredReceivers() {
        // Clearing earlier registrations first keeps a repeated call from registering the same
        // actions twice, which would deliver each broadcast to two receivers.
        unRegisterReceivers();
        Utility.Logger(MyService.class.getName(), "Status : Broadcast Receiver Starting..");
        receiverScreenOnOff = new ScreenOnOffReceiver();
        IntentFilter filterScreenOnOff = new IntentFilter();
        // ACTION_SCREEN_OFF is delivered only to receivers registered in code, so it has to be
        // registered here, while the service is alive.
        filterScreenOnOff.addAction(Intent.ACTION_SCREEN_OFF);
        // Locale changes share this receiver; they reach only the logging in Task.
        filterScreenOnOff.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(receiverScreenOnOff, filterScreenOnOff);

        mPowerReceiver = new PowerConnectionReceiver();
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_POWER_CONNECTED);
        ifilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(mPowerReceiver, ifilter);
    }

    private void unRegisterReceivers() {
        Utility.Logger(MyService.class.getName(), "Status : UnRegistering Starting");
        // Each receiver is released in its own try, so if the first throws, for example an
        // IllegalArgumentException for a receiver that is no longer registered, the second is
        // still released.
        try {
            Utility.Logger(MyService.class.getName(), "Status : UnRegister Screen Receiver Successfully");
            if (receiverScreenOnOff != null) {
                unregisterReceiver(receiverScreenOnOff);
                receiverScreenOnOff = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utility.Logger(MyService.class.getName(), "Status : UnRegister Power Receiver Successfully");
            if (mPowerReceiver != null) {
                unregisterReceiver(mPowerReceiver);
                mPowerReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receivers registered this way run onReceive on the main thread by default, so the charging
     * callback is made there.
     */
    private class PowerConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only the power actions, so plugging the charger in or out is what
            // reaches the charging callback.
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) || Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                Utility.Logger(MyService.class.getName(), "Status : Battery Changed ");
                if (Constant.updateCallback != null) {
                    Constant.updateCallback.onCharging();
                }
            }
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                Utility.Logger(MyService.class.getName(), "Status : Power Connected ");
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                Utility.Logger(MyService.class.getName(), "Status : Power DisConnected ");
            }
        }
    }

    private class ScreenOnOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The screen going off brings up the lock screen; a receiver starts it in a new task.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                context.startActivity(new Intent(context, LockScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // goAsync keeps the broadcast open after onReceive returns; every broadcast this
            // receiver gets, screen-off included, is handed to a Task, which must finish the
            // PendingResult exactly once.
            new Task(goAsync(), intent).execute();
        }

        private class Task extends AsyncTask<Void, Void, Void> {

            private final PendingResult pendingResult;
            private final Intent intent;

            private Task(PendingResult pendingResult, Intent intent) {
                this.pendingResult = pendingResult;
                this.intent = intent;
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Only locale changes do anything here, and that is a log line; screen-off was
                // already handled in onReceive.
                if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                    Utility.Logger(MyService.class.getName(), "Status : Local Changed");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Finishing after the background step releases the broadcast that goAsync held
                // open.
                pendingResult.finish();
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only ever started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // registers the receivers again. The intent can be null on such a restart, and it is not
        // read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Receivers registered on this context must be removed before it is destroyed, or Android
        // reports a leaked receiver.
        unRegisterReceivers();
        super.onDestroy();
    }

    private void startServiceOreoCondition() {
        // Below O, no notification is posted and the service runs as a plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_service";
            String channelName = "My Background Service";
            // IMPORTANCE_NONE keeps this channel's notifications out of sight, while still giving
            // startForeground the channel that O requires.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setCategory(Notification.CATEGORY_SERVICE).setSmallIcon(android.R.drawable.ic_dialog_info).build();
            // The notification id passed to startForeground must not be zero; 101 is used here.
            startForeground(101, notification);
        }
    }

}
