/*
 * Two notifications with no arguments; the instance is kept in Constant.updateCallback.
 */
package com.veltaria.allwallpapers.InterfaceUtil;

public interface UpdateCallback {

    void updateLockScreen();

    void onCharging();
}
