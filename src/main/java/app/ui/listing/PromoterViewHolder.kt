/*
 * Holds the single-text binding that PromoterAdapter fills on bind.
 */
package app.ui.listing

import androidx.recyclerview.widget.RecyclerView
import app.binding.SingleTextBinding

class PromoterViewHolder(val binding: SingleTextBinding) : RecyclerView.ViewHolder(binding.root)
