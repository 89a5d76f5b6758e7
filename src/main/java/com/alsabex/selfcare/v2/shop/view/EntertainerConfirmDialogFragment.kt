/*
 * Shows a purchase confirmation dialog for one product passed in through the fragment arguments.
 * onCreateView inflates the layout and reads the product result and code from the arguments.
 * onActivityCreated then fills the dialog's views from that result. When the product has variants,
 * a horizontal list appears, the first variant is selected through the listener callback, and the
 * selectedVariant LiveData keeps the price text current. The buy button sends the chosen variant's
 * sku, or the product id when there is none, to the view model shared with the parent fragment.
 */
package com.alsabex.selfcare.v2.shop.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics4.ShopTracker
import app.clicklisteners.BaseDialogFragment
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EntertainerConfirmDialogFragment : BaseDialogFragment(), VariantSelectListener {

    /**
     * Holds the chosen variant; its observer sets the price text and the buy button reads its sku.
     */
    val selectedVariant = MutableLiveData<EntertainerResponse.VariantsItem>()

    var result: EntertainerResponse.Result? = null
    var code: String? = null
    var hasVariants: Boolean = false

    // Shared with the parent fragment
    val viewModel: EntertainerViewModel by viewModel(ownerProducer = { parentFragment as ViewModelStoreOwner })

    val tracker : ShopTracker by inject()

    /**
     * Null items are ignored, so the previous selection stays in place.
     */
    override fun onVariantSelected(item: EntertainerResponse.VariantsItem?) {
        if (item != null) {
            selectedVariant.value = item
        }
    }

    /**
     * Depends on onCreateView having already read result; if result is null, no view is bound and
     * the buy button gets no click handler.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Views are looked up through the dialog, so nothing is bound if no dialog exists.
        val view = dialog ?: return

        result?.let {
            hasVariants = !it.variants.isNullOrEmpty()

            val ivClose = view.findViewById<ImageView>(R.id.ivCloseDialog)
            val title = view.findViewById<TextView>(R.id.tvTitle)
            val description = view.findViewById<TextView>(R.id.tvDescription)
            val price = view.findViewById<TextView>(R.id.tvPrice)
            val footer = view.findViewById<TextView>(R.id.tvFooter)
            val btn = view.findViewById<TextView>(R.id.tvBtn)

            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_variants)

            if(hasVariants){
                recyclerView.visibility = View.VISIBLE

                // The price follows every variant pick, including the default pick made below.
                selectedVariant.observe(this) {
                    price.text = it.price
                }

                val adapter = VariantsAdapter(it.variants, this)
                recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter = adapter

                // hasVariants means the list is non-empty, so index 0 exists; with three variants,
                // the first is highlighted and its price shown, which lets a purchase go ahead
                // without a tap.
                adapter.selectedPosition = DEFAULT_INDEX
                adapter.listener.onVariantSelected(adapter.variants?.get(DEFAULT_INDEX))
            }else{
                recyclerView.visibility = View.GONE
                price.text = it.price
            }

            title.text = it.name
            description.text = it.longDescription
            footer.text = it.footer
            btn.text = it.purchaseButtonTitle

            ivClose.setOnClickListener {
                dismiss()
            }

            btn.setOnClickListener {
                // A variant sku wins over the product id: for id A and selected sku B, B is
                // bought; without variants selectedVariant stays unset, so A is bought.
                var finalCode = result?.id
                if(selectedVariant.value?.sku != null){
                    finalCode = selectedVariant.value?.sku
                }

                viewModel.buyProduct(finalCode ?: "")
            }
        }
    }

    /**
     * The arguments are read here, before onActivityCreated binds the views from result.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflater.inflate(R.layout.purchase_offers_dialog, container, false)?.let {
            result = arguments?.getParcelable("x-result")
            code = arguments?.getString("x-code")
            return it
        }
        return null
    }

    companion object {
        /**
         * Index of the variant preselected when the dialog opens.
         */
        const val DEFAULT_INDEX = 0
    }
}
