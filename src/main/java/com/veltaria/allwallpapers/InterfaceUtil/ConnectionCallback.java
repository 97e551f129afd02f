/*
 * Main-thread result of a UI request sent through Management: the parsed data with its request, or
 * an error message.
 */
package com.veltaria.allwallpapers.InterfaceUtil;

import com.veltaria.allwallpapers.ObjectUtil.RequestObject;

public interface ConnectionCallback {

    void onSuccess(Object responseObject, RequestObject requestObject);

    void onError(String message);
}
