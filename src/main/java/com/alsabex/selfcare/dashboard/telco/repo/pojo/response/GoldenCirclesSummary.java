/*
 * Holds a title and an image URL string that Gson maps from the "title" and "image_url" keys;
 * toString prints the image URL before the title.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GoldenCirclesSummary implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String imageUrl;

    @Override
    public final String toString()
    {
        return "GoldenCirclesSummary{" +
                "image_url = '" + imageUrl + '\'' +
                ",title = '" + title + '\'' +
                "}";
    }
}
