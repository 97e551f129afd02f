package com.veltaria.allwallpapers.ServiceUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.veltaria.allwallpapers.ConstantUtil.Constant;
import com.veltaria.allwallpapers.Utility.Utility;

/**
 * On each broadcast, reads the call state through a call-state listener and forwards to
 * updateCallback.onCharging while phoneRinging is set.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    private MyPhoneStateListener phoneStateListener;
    private TelephonyManager telephony;
    private boolean phoneRinging = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        phoneStateListener = new MyPhoneStateListener();
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // The listener's first callback may come after this method returns, so it is given the
        // current state here, and is let go once phoneRinging has been read.
        phoneStateListener.onCallStateChanged(telephony.getCallState(), null);
        if (phoneRinging) {
            if (Constant.updateCallback != null) {
                Constant.updateCallback.onCharging();
            }
        }
        telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    public class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // OFFHOOK sets the flag just like RINGING, so answered or dialled calls count too.
            // Only IDLE clears it, and any other state leaves it unchanged.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Utility.Logger(PhoneStateReceiver.class.getName(), "Status : Idle");
                    phoneRinging = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Utility.Logger(PhoneStateReceiver.class.getName(), "Status : Ringing");
                    phoneRinging = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Utility.Logger(PhoneStateReceiver.class.getName(), "Status : OffHook");
                    phoneRinging = true;
                    break;
            }
        }
    }
}
