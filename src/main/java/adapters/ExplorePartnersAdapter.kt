package adapters

import analytics3.ActionListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shop.model.ShopPartnersItemsList
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.R

/**
 * Partner tiles of the all-partners grid: cover, logo, title, subtitle and an optional tag. A tap
 * hands the partner's action to [listener]; null entries of the list are skipped.
 */
class ExplorePartnersAdapter(
    val listener: ActionListener?,
    partners: List<ShopPartnersItemsList?>
) : RecyclerView.Adapter<ExplorePartnersAdapter.PartnerHolder>() {

    private val partners: List<ShopPartnersItemsList> = partners.filterNotNull()

    override fun getItemCount(): Int = partners.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerHolder =
        PartnerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_explore_partner, parent, false))

    override fun onBindViewHolder(holder: PartnerHolder, position: Int) {
        val partner = partners[position]
        holder.title.text = partner.title
        holder.subtitle.text = partner.subtitle
        // The tag is shown only when the partner asks for it and has one.
        holder.tag.text = partner.tag
        holder.tag.visibility = if (partner.showTag && !partner.tag.isNullOrEmpty()) View.VISIBLE else View.GONE
        GlideUtils.getViewRequestManager(holder.cover).load(partner.brandBackgroundImage).into(holder.cover)
        GlideUtils.getViewRequestManager(holder.logo).load(partner.brandLogo).into(holder.logo)
        holder.itemView.setOnClickListener { listener?.onAction(partner.action, null) }
    }

    class PartnerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.ivPartnerCover)
        val logo: ImageView = view.findViewById(R.id.ivPartnerLogo)
        val tag: TextView = view.findViewById(R.id.tvPartnerTag)
        val title: TextView = view.findViewById(R.id.tvPartnerTitle)
        val subtitle: TextView = view.findViewById(R.id.tvPartnerSubtitle)
    }
}
