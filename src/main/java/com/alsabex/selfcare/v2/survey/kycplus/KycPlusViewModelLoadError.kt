/*
 * Forwards any load failure to the KycPlusViewModel's error posting.
 */
package com.alsabex.selfcare.v2.survey.kycplus

class KycPlusViewModelLoadError(private val context: KycPlusViewModel) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        context.postError(p1)
    }
}
