/*
 * Shows a remotely configured cashback notification screen. Its text, icon and button come from
 * one of three payload variants, chosen by the "type" argument. onAttach takes the host activity
 * as the action listener. onViewCreated finds the views and, only when the remote payload is
 * enabled, loads the background and passes the chosen variant to bindContent. With the payload
 * disabled or an unknown type, the inflated layout is left as is.
 */
package com.alsabex.selfcare.v2.racetozero.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import analytics3.ActionListener
import com.bumptech.glide.Glide
import com.alsabex.api.model.common.Action
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.RTZNotifcationRC
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.ui.fragment.BaseFragment

class RTZCashbackUnlockedView : BaseFragment() {
    override fun getFragmentTag() = "RTZCashbackUnlockedView"

    override fun getScreenTitle() = "RTZCashbackUnlockedView"

    /**
     * Built on the first read of value in onViewCreated and reused after that, so the config
     * helper is created at most once per fragment instance.
     */
    val remoteConfig = lazy {
        FirebaseHelper.create(RTZNotifcationRC::class.java)
    }

    lateinit var cashinStateImage: ImageView
    lateinit var title: TextView
    lateinit var description: TextView
    lateinit var targetButton: Button
    lateinit var mainImageView: ImageView

    /**
     * Null when the host activity is not an ActionListener; button taps then do nothing.
     */
    var callback: ActionListener? = null
    /**
     * An empty value falls through to the else branch in onViewCreated.
     */
    var type = ""

    /**
     * Must run after onViewCreated has assigned the lateinit views, or it throws
     * UninitializedPropertyAccessException. The cast throws ClassCastException unless Glide
     * returns a CircleRequestManager. Each call replaces the click listener, so the last bound
     * action wins.
     */
    fun bindContent(
        titleText: String,
        descriptionText: String,
        imageUrl: String,
        buttonText: String,
        action: Action?
    ) {
        (Glide.with(cashinStateImage) as CircleRequestManager)
            .load(imageUrl)
            .into(cashinStateImage)

        title.text = titleText
        description.text = descriptionText
        targetButton.text = buttonText

        targetButton.setOnClickListener {
            // Nothing happens if either the action or the listener is null; the second argument is
            // always null.
            action?.let { callback?.onAction(it, null) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? ActionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.rtz_cashback_unlocked_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException when newInstance was given a null bundle.
        type = requireArguments().getString("type") ?: ""
        cashinStateImage = view.findViewById(R.id.imageIcon)
        mainImageView = view.findViewById(R.id.mainImageView)
        title = view.findViewById(R.id.titleText)
        description = view.findViewById(R.id.descriptionText)
        targetButton = view.findViewById(R.id.btnSeeDeals)

        val config = remoteConfig.value
        val isEnabled = config.rtzNotifcationPayload.enabled
        // When disabled, no image, text or listener is bound, and the views keep their layout
        // defaults.
        if (isEnabled) {
            config.rtzNotifcationPayload.let { payload ->
                (Glide.with(mainImageView) as CircleRequestManager)
                    .load(payload.backgroundImage)
                    .into(mainImageView)

                // The branches differ only in which payload fields they read. orEmpty turns
                // missing strings into empty ones, and all three share the same buttonAction.
                when (type) {
                    "state" -> {
                        bindContent(
                            payload.stateChangeTitle.orEmpty(),
                            payload.stateChangeDescription.orEmpty(),
                            payload.stateChangeImage.orEmpty(),
                            payload.stateButtonTitle.orEmpty(),
                            payload.buttonAction
                        )
                        trackNotificationClick("state")
                    }

                    "bonus" -> {
                        bindContent(
                            payload.bonusTitle.orEmpty(),
                            payload.bonusDescription.orEmpty(),
                            payload.bonusImage.orEmpty(),
                            payload.bonusButtonTitle.orEmpty(),
                            payload.buttonAction
                        )
                        trackNotificationClick("bonus")
                    }

                    "full" -> {
                        bindContent(
                            payload.fullCoverageTitle.orEmpty(),
                            payload.fullCoverageDescription.orEmpty(),
                            payload.fullCoverageImage.orEmpty(),
                            payload.fullButtonTitle.orEmpty(),
                            payload.buttonAction
                        )
                        trackNotificationClick("full")
                    }

                    else -> { println("Unknown state") }
                }
            }
        }
    }

    companion object {
        /**
         * The bundle is expected to carry a "type" string; a null bundle leaves arguments null and
         * fails later in onViewCreated.
         */
        fun newInstance(bundle: Bundle?): RTZCashbackUnlockedView {
            val fragment = RTZCashbackUnlockedView()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Sends a button click event with the given type as the item name and fixed location and
         * type values.
         */
        fun trackNotificationClick(notificationType: String) {
            ClevertapUtils.trackClickEvent(
                Item.Button, Owner.CX,
                mapOf(
                    "Item Name" to notificationType,
                    "Item Location" to "Mobile",
                    "Item Type" to "Notification"
                )
            )
        }
    }

}
