package com.veltaria.allwallpapers.CustomUtil;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * From this module Glide's compiler generates GlideApp.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
