package com.alsabex.selfcare.dashboard.telco.repo.pojo.response;

import java.io.Serializable;

import ys.b;

/**
 * No getters: title and imageUrl are private, so outside code sees them only through toString.
 */
public class GoldenCirclesSummary implements Serializable {
    @b("title")
    private String title;
    @b("image_url")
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
