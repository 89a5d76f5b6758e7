package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import ys.b
import java.io.Serializable

/**
 * Only title is mapped, and it stays null when the key is absent.
 */
data class BillButton(@b("title") var title: String? = null) : Serializable
