/*
 * Applies a LiveData emission to one of several screens or views, picked by the integer `type`
 * fixed at construction. Each branch casts `target` to the class that type expects and casts the
 * emitted value to the matching payload, then updates views or calls methods on that target. A
 * `type` paired with the wrong target or payload fails with a cast exception on the first
 * emission. The observer holds no state beyond its two constructor values.
 */
package com.alsabex.selfcare.discover.search

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.alsabex.selfcare.v2.sphere.view.intro.SphereIntroFragment
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import app.binding.BoostHeaderBaseBinding
import app.discover.DiscoverEventModel
import logging.Logger
import zendesk.classic.messaging.ui.InputBox

// Observer shared by several screens; [type] selects what [target] is and how the value is applied.
class SelfCareLiveDataObserver(val type: Int, val target: Any) :
  Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (type) {
      0 -> {
        val target = target as DiscoverSearchFragment
        val items = value as List<DiscoverEventModel.Item>?
        target.run {
          // Null and an empty list both count as empty, so a null emission shows the no-results
          // view, hides the list and clears the adapter.
          val empty = items.isNullOrEmpty()
          noResultsView.isVisible = empty
          recyclerView.isVisible = !empty
          // The adapter receives a new list built from the emitted items rather than the emitted
          // instance itself.
          adapter.items = if (!items.isNullOrEmpty()) items.toTypedArray().toList() else emptyList()
          adapter.notifyDataSetChanged()
          // Loading ends only after the views and adapter reflect the new results.
          setLoading(false)
        }
      }
      1 -> {
        val target = target as DashboardFragment
        val value = value as PopupModel?
        if (target.dialog?.isShowing == true) {
          target.dialog!!.dismiss()
        }
        target.onAction()
        // A null popup throws here, after `onAction` has already run.
        target.showDelightDialog(value!!.title, false)
        target.showPopupModelDialog(value, target)
      }
      2 -> {
        val target = target as DashboardPagerFragment
        val value = value as Boolean?
        Logger.tag("DashboardPagerFrag").log("Showing banner $value")
        // A null emission leaves the offline banner in its current state.
        value?.let {
          target.offlineLayout.isVisible = it
        }
      }
      3 -> {
        val target = target as NetworkDiagnosisFragment
        val value = value as ReportNetworkIssuesViewModel.DataBalanceState?
        with(target.dataBalViewBinding) {
          // The root is hidden only while loading, so a null state still shows it.
          rootLayout.isVisible = value !is ReportNetworkIssuesViewModel.DataBalanceState.Loading
          primaryButton.isVisible = value is ReportNetworkIssuesViewModel.DataBalanceState.Zero
          target.viewModel
          // The secondary button needs both the feature flag and a Throttled or Zero state; for
          // example, Zero with the flag off shows only the primary button.
          secondaryButton.isVisible =
            FeatureFlags.getInstance().isBoostEnabled() && (value is ReportNetworkIssuesViewModel.DataBalanceState.Throttled
                || value is ReportNetworkIssuesViewModel.DataBalanceState.Zero)
        }
      }
      4 -> {
        val target = target as SettingsAdapter.BoostViewHolder
        val value = value as Boolean
        (target.binding as BoostHeaderBaseBinding).subscribeSwitch.isChecked = value
      }
      5 -> {
        (target as SphereIntroFragment).run {
          val value = value as Dashboard?
          value?.let {
            binding.iconView.isVisible = true
            (Glide.with(this) as CircleRequestManager)
              .load(it.bannerImageUrl)
              .placeholder(R.drawable.image_placeholder)
              .fitCenter()
              .into(binding.iconView)
            // `welcomeBack` is true only when the dashboard status is DELETED.
            welcomeBack = it.status == Dashboard.Status.DELETED

            // A null `pageTexts` sets all three texts to null, which leaves them empty.
            binding.headerText.text = it.pageTexts?.title
            binding.primaryButton.text = it.pageTexts?.faq
            binding.secondaryButton.text = it.pageTexts?.action
          }
        }
      }

      6 -> {
        val target = target as ChallengeActivity
        // The challenge screen's own handler for a submitted action is internal to the library,
        // so it is reached by name.
        ChallengeActivity::class.java
          .getDeclaredMethod(
            "onCreate\$lambda-1",
            ChallengeActivity::class.java,
            Class.forName("com.stripe.android.stripe3ds2.transaction.ChallengeAction")
          )
          .apply { isAccessible = true }
          .invoke(null, target, value)
      }

      else -> {
        // Any `type` outside 0 to 6 lands here, so the target must be an `InputBox`.
        val target = target as InputBox
        // A null value throws here, since the cast is to a non-null Int.
        val value = value as Int
        target.setAttachmentsCount(value)
      }
    }
  }
}
