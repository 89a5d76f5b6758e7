package com.alsabex.selfcare.v2.campaignevents.repo

import android.graphics.Bitmap
import android.net.Uri
import com.alsabex.selfcare.util.ImageUtils
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Stores the downloaded template image under the app's shared files and gives its content uri,
 * ready to hand to Instagram. The image may arrive as a Bitmap or wrapped in a Single.
 */
fun getIgTemplateMapper(repository: CampaignEventRepository): Function<Any?, Uri> =
    Function { value ->
        val bitmap = (if (value is Single<*>) value.blockingGet() else value) as Bitmap
        ImageUtils.getUriFromBitmap2(repository.context, bitmap, "ig_template.png")
    }
