package com.alsabex.selfcare.v2.campaignevents.repo

import android.content.Context
import android.net.Uri
import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleFromCallable as a_2
import io.reactivex.internal.operators.single.SingleMap as k_2
import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulers

@Instrumented
class CampaignEventRepository(val context: Context, val service: CampaignEventService) {

    fun getIgTemplate(url: String): SingleObserveOn<Uri> {
        // Task type 0 downloads and decodes the image at url.
        val source = a_2(ValueCallable(0, url))
        val mapped = k_2(source, getIgTemplateMapper(this))
        // The download runs on the IO scheduler and the result is delivered on the main thread.
        val subscribed = mapped.subscribeOn(IoSchedulers.io())
        return SingleObserveOn(subscribed, MainSchedulers.mainThread())
    }

}
