/*
 * Gson fills these public fields by name, and nextPage maps from the key next_page. photos starts
 * empty, so a reply without that key gives an empty list rather than null.
 */
package com.veltaria.allwallpapers.JsonUtil.ListOfPhotosUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of one page of the photo server's search reply.
 */
public class ListOfPhotosJson {

    @SerializedName("next_page")
    public String nextPage;
    public ArrayList<Photo> photos = new ArrayList<>();

    public static class Photo {
        public long id;
        public Src src;
    }

    public static class Src {
        public String tiny, large;
    }
}
