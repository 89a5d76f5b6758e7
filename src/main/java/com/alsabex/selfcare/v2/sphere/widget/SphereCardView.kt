/*
 * Renders a payment card, including its image, holder name, formatted number, expiry, CVV, virtual
 * tag and status label. Data arrives in one of three ways: XML attributes at inflation, a whole
 * Card via setCard, or the individual setters used by data binding. `bindType` records which way
 * is in use, and mixing the CARD and DATA_BINDING ways throws IllegalStateException. Images load
 * through Glide, with the request manager cast to CircleRequestManager.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.v2.sphere.service.model.Card

class SphereCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val cardImage: ImageView
    private val nameText: TextView
    private val numberText: TextView
    private val expiryText: TextView
    private val cvvText: TextView
    private val cvvLabelText: TextView
    private val virtualTypeText: TextView
    private val statusText: TextView
    val infoButton: ImageView

    /**
     * This is the guard state that is checked by setCard and markDataBinding.
     */
    private var bindType = BindType.ATTRIBUTES

    init {
        View.inflate(context, R.layout.sphere_card_view, this)

        cardImage = findViewById(R.id.sphereCardImage)
        nameText = findViewById(R.id.sphereCardUserName)
        numberText = findViewById(R.id.sphereCardNumber)
        expiryText = findViewById(R.id.sphereCardExpiry)
        cvvText = findViewById(R.id.sphereCardCVV)
        cvvLabelText = findViewById(R.id.sphereCardCVVLabel)
        virtualTypeText = findViewById(R.id.sphereCardVirtualType)
        statusText = findViewById(R.id.sphereCardStatus)
        infoButton = findViewById(R.id.sphereCardInfo)

        attributeSet?.let { attrs ->
            // Attributes are read by their index in R.styleable.SphereCardView
            context.obtainStyledAttributes(attrs, R.styleable.SphereCardView).apply {
                setCardImageUrl(getString(2))
                setCardName(getString(3))
                setCardNumber(getString(4))
                setCardExpiry(getString(1))
                setCardCVV(getString(0))
                setCardShowCVV(getBoolean(5, false))
                setCardVirtualType(getBoolean(6, false))
                // The setters above have just marked DATA_BINDING, so the state is reset here;
                // otherwise a later setCard on an XML-configured view would throw.
                bindType = BindType.ATTRIBUTES
                recycle()
            }
        }
    }

    /**
     * Called by most setters, but not by setCardCVV or setCardShowCVV, so those two can still be
     * used after setCard.
     */
    private fun markDataBinding() {
        if (bindType == BindType.CARD) {
            throw IllegalStateException("View already binding via CARD")
        }
        bindType = BindType.DATA_BINDING
    }

    /**
     * Strips every non-digit character first. For example, 16 digits such as "1234-5678-9012-3456"
     * become "1234 5678 9012 3456", and 4 digits are placed into the physical-card mask string.
     * Any other length is returned as bare digits.
     */
    private fun formatCardNumber(cardNumber: String): String {
        var cardNumber = cardNumber.replace("\\D".toRegex(), "")
        if (cardNumber.length == 16) {
            cardNumber =
                StringBuilder().run {
                    for (i in 0..15 step 4) {
                        if (i != 0) append(" ")
                        append(cardNumber.substring(i, i + 4))
                    }
                    toString()
                }
        } else if (cardNumber.length == 4) {
            cardNumber = resources.getString(R.string.sphere_card_number_physical_mask, cardNumber)
        }

        return cardNumber
    }

    /**
     * bindType is set to CARD before the null check, so a null card throws and still leaves the
     * view locked to CARD binding.
     */
    fun setCard(card: Card?) {
        if (bindType == BindType.DATA_BINDING) {
            throw IllegalStateException("View already binding via DATA BINDING")
        }
        bindType = BindType.CARD
        check(card != null)

        (Glide.with(this) as CircleRequestManager).load(card.bannerImages?.url).placeholder(R.drawable.ph_sphere_card).fitCenter()
            .into(cardImage)
        nameText.text = card.userName
        numberText.text = formatCardNumber(card.number.orEmpty())
        expiryText.text = card.expiry
        virtualTypeText.visibility = if (card.type == Card.Type.VIRTUAL) VISIBLE else GONE
        // The status label is hidden only for ACTIVE cards.
        statusText.visibility = if (card.status == Card.Status.ACTIVE) GONE else VISIBLE
        // LOCKED shows an enabled label and DELETED shows a disabled one. Any other non-active
        // status shows an empty label.
        when (card.status) {
            Card.Status.LOCKED -> {
                statusText.text = statusText.context.getString(R.string.sphere_card_locked)
                statusText.isEnabled = true
            }
            Card.Status.DELETED -> {
                statusText.text = statusText.context.getString(R.string.sphere_card_suspended)
                statusText.isEnabled = false
            }
            else -> {
                statusText.text = null
                statusText.isEnabled = true
            }
        }
        // A present CVV is spaced digit by digit, so "123" becomes "1 2 3". Without one, the hide
        // text is shown and the field becomes clickable.
        val cardCVV = card.cvvInfo?.cvv
        val cvvText =
            cardCVV?.toCharArray()
                ?.fold("") { acc, c ->
                    acc + "$c" + " "
                }?.trim() ?: resources.getText(R.string.sphere_card_cvv_hide)
        this.cvvText.text = cvvText
        this.cvvText.isClickable = cardCVV == null
    }

    /**
     * Null or empty input leaves the current CVV text unchanged.
     */
    fun setCardCVV(cvv: String?) {
        cvv?.let {
            if (cvv.isNotEmpty()) cvvText.text = cvv
        }
    }

    fun setCardExpiry(expiry: String?) {
        markDataBinding()
        expiryText.text = expiry
    }

    fun setCardImageUrl(imageUrl: String?) {
        markDataBinding()
        // Glide is skipped in the layout editor preview.
        if (!isInEditMode) {
            (Glide.with(this) as CircleRequestManager).load(imageUrl).placeholder(R.drawable.ph_sphere_card).fitCenter()
                .into(cardImage)
        }
    }

    fun setCardName(name: String?) {
        markDataBinding()
        nameText.text = name
    }

    fun setCardNumber(number: String?) {
        markDataBinding()
        number?.let {
            numberText.text = formatCardNumber(number)
        }
    }

    /**
     * A null value counts as false and hides both the CVV and its label.
     */
    fun setCardShowCVV(showCVV: Boolean?) {
        cvvText.visibility = if (showCVV == true) VISIBLE else GONE
        cvvLabelText.visibility = if (showCVV == true) VISIBLE else GONE
    }

    fun setCardVirtualType(isVirtual: Boolean?) {
        markDataBinding()
        virtualTypeText.visibility = if (isVirtual == true) VISIBLE else GONE
    }

    enum class BindType {
        ATTRIBUTES,

        CARD,

        DATA_BINDING,
    }
}
