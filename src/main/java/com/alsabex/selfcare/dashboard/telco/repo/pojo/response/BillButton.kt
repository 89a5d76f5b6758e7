/*
 * Holds a bill button title from the JSON "title" key; Java-serializable.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BillButton(@SerializedName("title") var title: String? = null) : Serializable
