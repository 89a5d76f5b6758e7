/*
 * Shows a leaderboard list from a LeadersDetails object passed in the fragment arguments.
 * onCreateView inflates the data-binding layout between TraceMachine enter and exit calls.
 * onViewCreated then reads the arguments, fills a LeaderAdapter and decides what the header, list
 * and footer show, so the binding must exist before it runs.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.applyMargins
import com.alsabex.selfcare.v2.referral.model.LeadersDetails
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import app.binding.LeaderboardBinding as FragmentLeadersListBinding

@Instrumented
class LeadersListFragment : Fragment(), TraceFieldInterface {
    lateinit var binding: FragmentLeadersListBinding
    private var details: LeadersDetails? = null
    private lateinit var _adapter: LeaderAdapter

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // No per-instance trace is kept; tracing goes through TraceMachine.
    override fun _nr_setTrace(trace: Trace?) {
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View {
        try {
            TraceMachine.enterMethod(null,
                    "LeadersListFragment#onCreateView", null)
        } catch (e: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "LeadersListFragment#onCreateView", null)
        }

        // Not attached to the container, because the fragment manager adds the returned root
        // itself; exitMethod below closes the trace opened above.
        binding = DataBindingUtil.inflate<FragmentLeadersListBinding>(inflater, R.layout.fragment_leaders_list, container, false, null)
        binding.lifecycleOwner = this
        TraceMachine.exitMethod()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, or nothing under this key, details stays null and the adapter gets an
        // empty list.
        details = arguments?.getParcelable("leaders_details")
        _adapter = LeaderAdapter()
        val layoutManager = LinearLayoutManager(binding.list.context)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = _adapter
        binding.list.applyMargins(0f, 8f, 0f, 0f)
        binding.list.addItemDecoration(DividerItemDecoration(binding.list.context, layoutManager.orientation))
        _adapter.items = details?.leaders ?: emptyList()
        _adapter.notifyDataSetChanged()

        // The message replaces the list only when both hold: the message is neither null nor
        // empty, and the leaders list is null or has zero entries. For example, "None yet" with 0
        // leaders hides the list, while the same message with 3 leaders leaves the header
        // untouched.
        if (!details?.noLeadersMessage.isNullOrEmpty() && (details?.leaders?.size ?: 0) == 0) {
            binding.header.text = details?.noLeadersMessage
            binding.header.visibility = View.VISIBLE
            binding.list.visibility = View.GONE
        }

        val footer = details?.footer
        // Any non-null footer is shown, even an empty string; a null footer leaves the view as the
        // layout defines it.
        if (footer != null) {
            binding.footer.text = footer
            binding.footer.visibility = View.VISIBLE
        }
    }
}
