/*
 * Fills a RecyclerView with profile menu rows, one holder class per kind of ProfileMenuItem. Each
 * item's getLayoutId() is the view type, onCreateViewHolder maps that value to a binding and
 * holder, and each holder's bind casts the item back to its own class before filling views. The
 * holders are inner classes so they can reach context, viewModel and this adapter, which are
 * handed to the click listeners. The items list is filled from outside the adapter, and the
 * adapter only reads it.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.p0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actions.ItemActionClickListener
import actions.MenuActionClickListener
import com.alsabex.api.model.account.AddressModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.ItemClickListener
import com.alsabex.selfcare.discover.landing.DiscoverLandingClickListener
import com.alsabex.selfcare.discover.landing.LandingClickHandler
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.menu.ProfileMenuEnum
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener
import com.alsabex.selfcare.ui.bills.BillsMultiClickListener2
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.util.loadImage
import binding.LayoutProfileBillingItemBinding
import binding.LayoutProfileDirectoryItemBinding
import binding.LayoutProfileInsuranceBinding
import binding.LayoutProfileItemBinding
import binding.LayoutProfilePaymentItemBinding
import binding.LayoutProfileSettingsBinding
import binding.LayoutPurchaseDeviceBinding
import profile.menu.ProfileBillingInfoItem as BillingInfoItem
import profile.menu.DirectoryListingItem
import profile.menu.InsuranceItem
import profile.menu.ProfileInfoItem
import profile.menu.ProfileMenuItem
import profile.menu.PaymentInfoItem
import profile.menu.PurchaseItem
import profile.menu.SettingsItem
import ui.widgets.BindingItemHolder
import java.util.ArrayList

class ProfileAdapter(val context: Context, val viewModel: ProfileViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable. Code that changes it must also call one of the adapter's notify methods,
     * or the rows on screen no longer match the list.
     */
    val items: ArrayList<ProfileMenuItem> = arrayListOf()


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * onCreateViewHolder compares this value with ProfileMenuEnum ordinals, so getLayoutId must
     * return one of the seven handled ordinals. For example, an item that returns
     * PAYMENT_INFO.ordinal gets a PaymentViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].getLayoutId()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is an unchecked cast. Each bind then casts the item to its concrete class, so an
        // item whose view type does not match its class throws ClassCastException at bind time.
        val viewHolder = holder as BindingItemHolder<*, ProfileMenuItem>
        viewHolder.bind(position, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        val holder: BindingItemHolder<*, *>

        // Any view type outside the seven listed ordinals throws IllegalStateException, so each
        // new ProfileMenuEnum entry shown here needs its own branch.
        if (viewType == ProfileMenuEnum.PROFILE_INFO.ordinal) {
            val binding = LayoutProfileItemBinding.inflate(layoutInflater, parent, false)
            holder = ProfileInfoViewHolder(binding)
        } else if (viewType == ProfileMenuEnum.DIRECTORY_LISTING_ITEM.ordinal) {
            val binding = LayoutProfileDirectoryItemBinding.inflate(layoutInflater, parent, false)
            holder = DirectoryViewHolder(binding)
        } else if (viewType == ProfileMenuEnum.PURCHASE_ITEM.ordinal) {
            val binding = LayoutPurchaseDeviceBinding.inflate(layoutInflater, parent, false)
            holder = PurchaseViewHolder(binding)
        } else if (viewType == ProfileMenuEnum.PAYMENT_INFO.ordinal) {
            val binding = LayoutProfilePaymentItemBinding.inflate(layoutInflater, parent, false)
            holder = PaymentViewHolder(binding)
        } else if (viewType == ProfileMenuEnum.BILLING_INFO.ordinal) {
            val binding = LayoutProfileBillingItemBinding.inflate(layoutInflater, parent, false)
            holder = BillingViewHolder(binding)
        } else if (viewType == ProfileMenuEnum.SETTINGS_ITEM.ordinal) {
            val binding = LayoutProfileSettingsBinding.inflate(layoutInflater, parent, false)
            holder = SettingsViewHolder(binding)
        } else if (viewType == ProfileMenuEnum.INSURANCE_ITEM.ordinal) {
            val binding = LayoutProfileInsuranceBinding.inflate(layoutInflater, parent, false)
            holder = InsuranceViewHolder(binding)
        } else throw IllegalStateException("Invalid item type")

        return holder
    }

    /**
     * A null personalData clears every text and hides the three optional rows, because each
     * visibility check compares with true.
     */
    inner class ProfileInfoViewHolder(binding: LayoutProfileItemBinding) : BindingItemHolder<LayoutProfileItemBinding, ProfileMenuItem>(binding) {
        override fun bind(pos: Int, item: ProfileMenuItem) {
            item as ProfileInfoItem
            val personalData = item.personalDetails.personalData

            val screenName = personalData?.nickname

            binding.run {
                bottomTitle.text = item.personalDetails.header
                trailingLabel.text = personalData?.name
                listTitle.text = personalData?.phone_number
                middleTitle.text = screenName
                // The nickname row is hidden for both null and empty nicknames, so it never shows
                // blank.
                listLayout.visibility = if (screenName.isNullOrEmpty()) View.GONE else View.VISIBLE
                topTitle.text = personalData?.email

                bottomIcon.setOnClickListener(ItemClickListener(2, this@ProfileAdapter, item))
                userAvatar.setOnLongClickListener(RotateOnLongClickListener())

                bottomLayout.setOnClickListener(TelleLinClickListener(6, this@ProfileAdapter))
                bottomLayout.visibility = if (personalData?.isPortInAvailable == true) View.VISIBLE else View.GONE

                topLayout.setOnClickListener(LandingClickHandler(7, this@ProfileAdapter))
                topLayout.visibility = if (personalData?.isChangeNumberAvailable == true) View.VISIBLE else View.GONE

                // On click, ProfileClickListener type 0 reads esim.eSimUrl and emits a
                // BasicAuthState on the view model's stateSubject only when that URL is non-null.
                // An eligible eSIM without a URL therefore shows this row, but clicking it does
                // nothing.
                middleLayout.setOnClickListener(ProfileClickListener(0, this@ProfileAdapter, item))
                middleLayout.visibility = if (personalData?.esim?.eligible == true) View.VISIBLE else View.GONE

                val appPicture = personalData?.app_picture
                // The avatar update and the onReset call both run only when app_picture is
                // non-null. They run again every time this row is rebound.
                if (appPicture != null) {
                    SelfCareUtils.updateAvatar(userAvatar, appPicture)
                    AmApplication.instance.appComponent.getSession().config.stateListener.onReset()
                }
            }
        }
    }

    /**
     * Binding this row writes item.enabled into the shared viewModel.isUploading field before the
     * switch reads it back. The last directory row bound therefore sets that field.
     */
    inner class DirectoryViewHolder(binding: LayoutProfileDirectoryItemBinding) :
        BindingItemHolder<LayoutProfileDirectoryItemBinding, ProfileMenuItem>(binding) {
        override fun bind(pos: Int, item: ProfileMenuItem) {
            item as DirectoryListingItem
            viewModel.isUploading.set(item.enabled)
            val isUploading = viewModel.isUploading.get()
            // When get() returns null the switch is left untouched, so a recycled view keeps the
            // checked state from the row it showed before.
            if (isUploading != null) {
                binding.switchView.isChecked = isUploading
            }
            binding.frameLayout.setOnClickListener(BillsMultiClickListener2(1, this@ProfileAdapter, this))
        }
    }

    inner class PurchaseViewHolder(binding: LayoutPurchaseDeviceBinding) :
        BindingItemHolder<LayoutPurchaseDeviceBinding, ProfileMenuItem>(binding) {
        override fun bind(pos: Int, item: ProfileMenuItem) {
            // When button is null, labelOne's text is cleared but its click listener is still set.
            item as PurchaseItem
            binding.run {
                labelThree.text = item.purchase.header
                labelTwo.text = item.purchase.title
                labelOne.text = item.purchase.button?.title
                labelOne.setOnClickListener (ItemActionClickListener(3, this@ProfileAdapter, item))
            }
        }
    }

    inner class PaymentViewHolder(binding: LayoutProfilePaymentItemBinding) : BindingItemHolder<LayoutProfilePaymentItemBinding, ProfileMenuItem>(binding) {
        override fun bind(pos: Int, item: ProfileMenuItem) {
            // The card number and icon URL both come from paymentData. When it is null the text is
            // cleared, and loadImage receives a null URL together with the drawable resource.
            item as PaymentInfoItem
            binding.run {
                rightText.text = item.paymentInfo.title
                leftText.text = item.paymentInfo.paymentData?.cardNumber
                rightIcon.setOnClickListener(DiscoverLandingClickListener(7, this@ProfileAdapter))
                cardImage.loadImage(item.paymentInfo.paymentData?.icon_url, R.drawable.src_change_cc_layered)
            }
        }
    }

    inner class BillingViewHolder(binding: LayoutProfileBillingItemBinding) : BindingItemHolder<LayoutProfileBillingItemBinding, ProfileMenuItem>(binding) {
        override fun bind(pos: Int, item: ProfileMenuItem) {
            // A null billingData gives an empty subtitle. Otherwise the formatAddress result is
            // used, and the joined fields are used only when formatAddress yields null.
            item as BillingInfoItem
            binding.run {
                title.text = item.billingAddress.header
                val address: AddressModel? = item.billingAddress.billingData
                // Without a preformatted address, the address fields are joined into one line
                subtitle.text = if (address != null) {
                    // Fallback example: street "Main St 5", district "North", city "Springfield"
                    // and postal "12345" give "Main St 5, North Springfield 12345". Any null field
                    // prints as "null", because String.format does not skip it.
                    p0_2.formatAddress(address) ?: String.format(
                        "%s, %s %s %s",
                        address.streetBuildingName,
                        address.districtName,
                        address.cityName,
                        address.postalCode
                    )
                } else {
                    ""
                }

                icon.setOnClickListener(ActionClickListener(7, this@ProfileAdapter))
            }
        }
    }

    inner class SettingsViewHolder(binding: LayoutProfileSettingsBinding) : BindingItemHolder<LayoutProfileSettingsBinding, ProfileMenuItem>(binding) {
        override fun bind(pos: Int, item: ProfileMenuItem) {
            // item.value is used as a string resource id. getString throws
            // Resources.NotFoundException if it is not a valid id.
            item as SettingsItem
            binding.run {
                title.text = context.getString(item.value)
                root.setOnClickListener(MenuActionClickListener(3, this@ProfileAdapter, item))
            }
        }
    }

    inner class InsuranceViewHolder(binding: LayoutProfileInsuranceBinding) : BindingItemHolder<LayoutProfileInsuranceBinding, ProfileMenuItem>(binding) {
        override fun bind(pos: Int, item: ProfileMenuItem) {
            // The partner list and the policy list are each wired only when data, the matching
            // list and the RecyclerView in this layout are all non-null. In any other case a
            // recycled view keeps the nested adapter from its earlier bind.
            item as InsuranceItem
            binding.run {
                insuranceHeader.text = item.insurance.header
                item.insurance.data?.let { insurance ->
                    insurance.partners?.let { partners ->
                        root.findViewById<RecyclerView>(R.id.insurance_partner_list)?.let { recyclerView ->
                            recyclerView.layoutManager = LinearLayoutManager(context.applicationContext, RecyclerView.VERTICAL, false)
                            recyclerView.adapter = InsurancePartnerAdapter(context, partners, viewModel)
                        }
                    }
                }
                item.insurance.data?.let { insurance ->
                    insurance.policies?.let { policies ->
                        root.findViewById<RecyclerView>(R.id.insurance_policies_list)?.let { recyclerView ->
                            recyclerView.layoutManager = LinearLayoutManager(context.applicationContext, RecyclerView.VERTICAL, false)
                            recyclerView.adapter = InsurancePolicyAdapter(context, policies, viewModel)
                        }
                    }
                }
            }
        }
    }
}
