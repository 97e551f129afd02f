package com.veltaria.allwallpapers.JsonUtil.TrendingPhotosUtil;

import com.veltaria.allwallpapers.JsonUtil.ListOfPhotosUtil.ListOfPhotosJson;

/**
 * Gson model of a trending reply, which has the search reply's shape.
 */
public class TrendingPhotosJson extends ListOfPhotosJson {
}
