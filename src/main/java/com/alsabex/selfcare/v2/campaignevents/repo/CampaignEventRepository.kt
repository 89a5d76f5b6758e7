/*
 * Builds a Single that opens the given URL and decodes its stream on the IO scheduler. It then
 * passes that result through getIgTemplateMapper to produce a Uri and delivers the outcome on the
 * Android main thread.
 */
package com.alsabex.selfcare.v2.campaignevents.repo

import android.content.Context
import android.net.Uri
import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

@Instrumented
class CampaignEventRepository(val context: Context, val service: CampaignEventService) {

    fun getIgTemplate(url: String): SingleObserveOn<Uri> {
        val source = SingleFromCallable(ValueCallable(0, url))
        val mapped = SingleMap(source, getIgTemplateMapper(this))
        // Nothing runs until a caller subscribes.
        val subscribed = mapped.subscribeOn(Schedulers.io())
        return SingleObserveOn(subscribed, AndroidSchedulers.mainThread())
    }

}
