/*
 * Handles uncaught exceptions by only printing the throwable's stack trace.
 */
package com.veltaria.allwallpapers;

class ThreadHandeling implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        e.printStackTrace();
    }
}
