/*
 * Gson model for a video list: status plus Video entries, each with a title, thumbnail and
 * youtube_url string.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YouTubeLinkResponse {
    @SerializedName("status") public String status;
    @SerializedName("videos") public List<Video> videos;

    public static class Video {
        @SerializedName("title")       public String title;
        @SerializedName("thumbnail")   public String thumbnail;
        @SerializedName("youtube_url") public String youtubeUrl;
    }
}
