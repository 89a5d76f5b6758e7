/*
 * Notification list screen that shows notifications from an activity-scoped NotificationViewModel
 * in a RecyclerView with pull-to-refresh. Item taps lead to the boost purchase screen, an image
 * dialog or a deeplink. onViewCreated builds the adapter with three callbacks, starts a sync, and
 * observes syncState to stop the spinner and notifications to feed the adapter. onStart marks the
 * account router as foreground; onDestroyView stops the wallet, marks all notifications read and
 * clears the foreground flag.
 */
package com.alsabex.selfcare.ui.notification

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.viewmodel.NotificationViewModel
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.dialog.ImageDialog
import com.alsabex.selfcare.ui.dialog.boost.BoostPurchaseDialog
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.applySpacing
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dashboard.views.HomeViews
import app.ui.views.EmptyView

class NotificationFragment : AbsNotificationFragment() {

    /**
     * Because it is scoped to the activity, other fragments of the same activity share this
     * instance and its notifications.
     */
    val viewModel by viewModel<NotificationViewModel>(ownerProducer = {
        requireActivity()
    })

    companion object {
        const val DEFAULT_INDEX = 0

    }

    override fun getFragmentTag(): String =
        "NotificationFragment2"

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var adapter: NotificationAdapter
    var binding: HomeViews? = null

    /**
     * The empty-list message is added to the bound layout, and nothing is added when binding is
     * null.
     */
    override fun onContentBound(binding: HomeViews?) {
        this.binding = binding

        if (binding != null) {
            val emptyView = EmptyView(context, 0, R.string.empty_notification_message)
            emptyView.setPrimaryTextSize(16)
            binding.emptyLayout.addView(emptyView)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_notification_2, container, false)
        // The inflated layout goes to createContentView, and the view that call returns becomes
        // the fragment's view.
        return createContentView(inflater, root, container, false, null)
    }

    /**
     * Leaving the view marks every notification as read, and the foreground flag set in onStart is
     * cleared here rather than in onStop.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        store.getRouter().getWallet().stop()
        viewModel.markAllNotificationsAsRead()

        store.getRouter().getAccount().setForeground(false)
    }

    override fun onStart() {
        super.onStart()
        store.getRouter().getAccount().setForeground(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first callback stores a fresh default BoostDialogConfig and opens
        // BoostPurchaseDialog as a new-task activity; the tap is tracked even when the fragment is
        // no longer added.
        adapter = NotificationAdapter({ what, _ ->
            val t = what.title
            Logger.logMessage(t)
            if (isAdded) {
                val config = BoostPurchaseDialog.BoostDialogConfig()
                val hostContext = context
                BoostPurchaseDialog.BoostDialogConfig.defaultConfig = config
                val intent = Intent(hostContext, BoostPurchaseDialog::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // isAdded was checked above, so the fragment has a context at this point.
                hostContext!!.startActivity(intent)
            }

            trackNotification(what, AnalyticsType.BOOST)
        }, { notif, _ ->

            val nt = notif.title
            Logger.logMessage(nt)
            val ns = notif.notificationId

            // Each notification id is tracked as viewed at most once per fragment instance,
            // however often this callback fires for it.
            if (!viewedIds.contains(ns)) {
                viewedIds.add(ns)
                trackNotification(notif, AnalyticsType.VIEWED)
            }
        }, { model, _ ->
            val title = model.title
            Logger.logMessage(title)
            val url = model.imageUrl
            val t = model.title
            val link = model.link
            // An image takes precedence: with an image URL the dialog shows it and carries the
            // link, whose clicks come back through onLinkClick. Only when there is no image is the
            // link opened directly.
            if (isAdded) {
                if (!TextUtils.isEmpty(url)) {
                    ImageDialog(this).show(activity, url, link, t, false)
                } else if (!TextUtils.isEmpty(link))
                    DeeplinkParser.handleUrl(context, deeplinkListener, link, null)
            }

            // The click is logged whether or not the fragment was added and whether or not
            // anything was opened.
            trackNotification(model, AnalyticsType.CLICKED)
        })


        refreshLayout = view.findViewById(R.id.srlRefresh)
        refreshLayout.setOnRefreshListener(NotificationRefreshListener(this))
        val r = view.findViewById<RecyclerView>(R.id.rvData)
        val notificationAdapter = adapter
        r.adapter = notificationAdapter
        r.layoutManager = LinearLayoutManager(r.context)
        r.applySpacing(top = 8f)
        // A sync starts each time the view is created, and the observers below react to its
        // outcome.
        viewModel.syncNotifications()

        viewModel.syncState.observe(
            viewLifecycleOwner,
            Observer { info ->

                if (info != null) {
                    // Any non-null sync state stops the spinner. The listener is detached while
                    // isRefreshing is reset, and a new one is attached afterwards.
                    refreshLayout.setOnRefreshListener(null)
                    refreshLayout.isRefreshing = false
                    refreshLayout.setOnRefreshListener(NotificationRefreshListener(this))
                }

            }

        )

        viewModel.notifications.observe(
            viewLifecycleOwner,
            Observer { list ->
                adapter.referenceTimeMillis = System.currentTimeMillis()
                adapter.differ.submitList(list)
            }
        )
    }
}
