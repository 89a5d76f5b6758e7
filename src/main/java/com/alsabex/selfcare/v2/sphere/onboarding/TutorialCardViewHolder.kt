/*
 * Holds one card page's image, title and message views, looked up once here so that each bind
 * reuses them.
 */
package com.alsabex.selfcare.v2.sphere.onboarding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R

internal class TutorialCardViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    val imageView: ImageView = view.findViewById(R.id.ivImage)
    val titleView: TextView = view.findViewById(R.id.tvTitle)
    val messageView: TextView = view.findViewById(R.id.tvMessage)
}
