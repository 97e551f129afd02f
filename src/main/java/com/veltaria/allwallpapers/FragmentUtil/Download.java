/*
 * Reuses the Favourites grid and changes only the type the rows are queried by, so it lists
 * downloaded wallpapers.
 */
package com.veltaria.allwallpapers.FragmentUtil;

import com.veltaria.allwallpapers.ConstantUtil.Constant;

/**
 * Lists the downloaded wallpapers; a tap opens the viewer.
 */
public class Download extends Favourites {

    @Override
    protected String getDataType() {
        return Constant.DataType.DOWNLOAD;
    }
}
