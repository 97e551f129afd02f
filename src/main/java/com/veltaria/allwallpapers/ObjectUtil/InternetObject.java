package com.veltaria.allwallpapers.ObjectUtil;

/**
 * Marks a placeholder row in a wallpaper list.
 */
public class InternetObject {
}
