package com.veltaria.allwallpapers;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Generated from the manifest at build time, so edits here are overwritten on the next build.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.veltaria.allwallpapers.permission.C2D_MESSAGE";
    }
}
