/*
 * Binds product features to list rows, using one row layout for every view type. Each row loads
 * the feature's image from its URL and shows the feature's title as the description text.
 */
package com.alsabex.selfcare.v2.sphere.view.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import app.binding.FeatureBaseBinding
import app.sphere2.ProductFeature
import ui.widgets.BindingItemHolder
import ui.widgets.ItemAdapter

class SphereFeatureAdapter : ItemAdapter<ProductFeature>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingItemHolder<*, *> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<FeatureBaseBinding>(inflater,
            R.layout.item_sphere_intro_feature, parent, false)
        return SphereFeatureViewHolder(binding)
    }

    inner class SphereFeatureViewHolder(binding: FeatureBaseBinding)
        : BindingItemHolder<FeatureBaseBinding, ProductFeature>(binding) {

        override fun bind(position: Int, item: ProductFeature) {
            // The image is loaded through a request manager tied to the image view and scaled with
            // fitCenter, so it fits inside the view without cropping.
            GlideUtils.getViewRequestManager(binding.featureImage)
                .load(item.image.url)
                .fitCenter()
                .into(binding.featureImage)

            binding.featureDescription.text = item.title
        }
    }
}
