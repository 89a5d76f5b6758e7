/*
 * Component view that shows an elevated card's details as a vertical list. Each bind creates a new
 * DetailListAdapter and layout manager and attaches them to the RecyclerView. It then fills the
 * adapter with the component's details, and the action listener goes to the adapter for the detail
 * icon clicks.
 */
package app.velrivel.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardDetailListComponent

class TileElevatedCardDetailListView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context), ComponentView {

    val detail: RecyclerView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_quilt_component_elevated_card_list, this, true)
        detail = findViewById(R.id.widget_list)
    }

    override fun bindComponent(component: AbsComponent, listener: ActionListener) {
        component as TileElevatedCardDetailListComponent

        val adapter = DetailListAdapter(listener)

        detail.apply {
            layoutManager = LinearLayoutManager(this@TileElevatedCardDetailListView.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }

        adapter.apply {
            // Missing data or a null list becomes an empty list, so the card shows no rows instead
            // of failing; the notify call is needed because the list is set after the adapter is
            // attached.
            details = component.data?.details ?: emptyList()
            notifyDataSetChanged()
        }
    }
}
