/*
 * Declares the three English-locale help-center endpoints as paths relative to FAQApiProvider's
 * base URL. The sections and articles endpoints take query maps such as page and per_page.
 */
package com.alsabex.selfcare.faq

import reactive.Call2
import retrofit2.http.GET
import retrofit2.http.QueryMap
import support.GetArticlesResponse
import support.GetCategoriesResponse
import support.GetSectionsResponse

interface ZendeskApi {

    @GET("api/v2/help_center/en-us/categories.json")
    fun getCategories(): Call2<GetCategoriesResponse>

    @GET("api/v2/help_center/en-us/sections.json")
    fun getSections(@QueryMap queryParams: Map<String, String>): Call2<GetSectionsResponse>

    @GET("api/v2/help_center/en-us/articles.json")
    fun getArticles(@QueryMap queryParams: Map<String, String>): Call2<GetArticlesResponse>

}
