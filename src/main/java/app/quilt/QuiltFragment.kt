/*
 * Shows a quilt screen built from a QuiltResponse passed in the arguments under quilt_response.
 * onCreateView unpacks the response and picks a list widget and a bottom sticky widget from its
 * widgets. onViewCreated then binds the list's components to a vertical RecyclerView through
 * ComponentAdapter. It binds the sticky widget's components to a QuiltBottomStickyView, and
 * finally reports the response to CleverTap. The host activity must implement ActionListener; it
 * is captured in onAttach and given to both the adapter and the sticky view.
 */
package app.quilt

import analytics3.ActionListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.AbsWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomStickyWidget
import com.alsabex.selfcare.v2.quilt.widgets.QuiltBottomStickyView
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import velrivel.tiles.ComponentAdapter

@Instrumented
class QuiltFragment : Fragment() {
    var quiltResponse: QuiltResponse? = null

    var listWidget: AbsWidget? = null

    var stickyWidget: AbsWidget? = null

    private lateinit var actionTypeController: ActionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException at attach time when the host does not implement
        // ActionListener.
        this.actionTypeController = context as ActionListener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Starts a New Relic trace. A NoSuchFieldError from the tracing call is swallowed, so view
        // creation goes ahead without tracing.
        try {
            TraceMachine.enterMethod(null, "QuiltFragment#onCreateView", null);
        } catch (e: NoSuchFieldError) {
        }

        quiltResponse = arguments?.getParcelable("quilt_response")

        // When several widgets share a type, the last one wins. For example, with widgets [List A,
        // List B], listWidget ends as B. Other widget types are ignored. With no response, both
        // fields stay null and nothing is bound later.
        this.quiltResponse?.widgets?.forEach {
            if (it is TileBottomStickyWidget) {
                stickyWidget = it
            } else if (it is ListWidget) {
                listWidget = it
            }
        }

        val view = inflater.inflate(R.layout.fragment_quilt, container, false)
        TraceMachine.exitMethod()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listWidget?.let {
            // The adapter is built even when main_container is not found; in that case it is
            // simply never attached.
            val recyclerView = getView()?.findViewById<RecyclerView>(R.id.main_container)
            val adapter = ComponentAdapter(this.actionTypeController)

            recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView?.adapter = adapter
            // A null component list is bound as empty. notifyDataSetChanged then refreshes every
            // row, because the whole list has been replaced.
            adapter.components = it.components ?: emptyList()
            adapter.notifyDataSetChanged()
        }

        stickyWidget?.let {
            val components = it.components

            components?.let {
                // Shown only when the sticky widget has a component list. bottom_sticky is looked
                // up after the stub is made visible, and the non-null cast throws if that view is
                // absent.
                getView()?.findViewById<View>(R.id.bottom_sticky_stub)?.visibility = View.VISIBLE
                val stickyView = getView()?.findViewById<View>(R.id.bottom_sticky) as QuiltBottomStickyView

                stickyView.bindComponents(this.actionTypeController, components)
            }
        }

        // Reported on every view creation, even when neither widget was found.
        quiltResponse?.let {
            ClevertapUtils.trackQuiltResponse(it)
        }
    }
}
