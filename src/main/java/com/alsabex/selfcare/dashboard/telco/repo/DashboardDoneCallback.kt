package com.alsabex.selfcare.dashboard.telco.repo

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Outcome of one dashboard load: a parsed dashboard, an unsuccessful HTTP response, or an error.
 */
interface DashboardDoneCallback {
    fun onSuccess(response: DashboardResponse)

    fun onResponse(response: Response<ResponseBody>)

    fun onError(throwable: Throwable)
}
