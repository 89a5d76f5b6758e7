/*
 * Handles observer updates for two unrelated screens, chosen by an integer kind, with owner,
 * payload and value cast to match it. For kind 0 the payload is a survey id and the value a survey
 * holder, leading to at most one NPS start dialog on the main activity. For any other kind, the
 * owner, a shared reference and the challenge response are passed by reflection to a private
 * method of the card challenge screen.
 */
package com.alsabex.selfcare.v2.main

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import java.io.Serializable
import kotlin.jvm.internal.Ref
import app.survey.SurveyHolder

/**
 * Observer forwarding to a captured owner, dispatched by [kind]: shows the NPS start dialog on a [MainActivity],
 * or hands the challenge response to [ChallengeActivity].
 */
class ObserverCallback(
    private val owner: AppCompatActivity,
    private val payload: Serializable,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = owner as MainActivity
                val surveyId = payload as String
                val surveyHolder = value as SurveyHolder
                // Surveys with maxSupportedVersion above 1 are skipped: version 1 continues,
                // version 2 returns here.
                if (surveyHolder.maxSupportedVersion > 1) {
                    return
                }
                val arguments = bundleOf("survey_id" to surveyId)
                // Recording the dialog in npsStartDialog before committing keeps a later update
                // from adding a second dialog while one is recorded.
                if (activity.isActive && activity.npsStartDialog == null) {
                    val npsStartDialog = NpsStartDialog()
                    npsStartDialog.arguments = arguments
                    activity.npsStartDialog = npsStartDialog
                    val supportFragmentManager = activity.supportFragmentManager
                    if (supportFragmentManager != null) {
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.add(npsStartDialog, "NpsStartDialog")
                        // commitAllowingStateLoss lets the add run even after the activity's state
                        // is saved, at the cost of losing it on restore.
                        transaction.commitAllowingStateLoss()
                    }
                }
            }
            else -> {
                // The challenge screen's own response observer is private to its library.
                ChallengeActivity::class.java.getDeclaredMethod(
                    "onCreate\$lambda-3",
                    ChallengeActivity::class.java,
                    Ref.ObjectRef::class.java,
                    ChallengeResponseData::class.java
                ).apply { isAccessible = true }.invoke(
                    null,
                    owner as ChallengeActivity,
                    payload as Ref.ObjectRef<*>,
                    value as ChallengeResponseData
                )
            }
        }
    }
}
