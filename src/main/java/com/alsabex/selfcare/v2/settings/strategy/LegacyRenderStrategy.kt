/*
 * Renders the flat legacy settings list. attachView installs a SettingsAdapter with a vertical
 * divider once. updateData pushes each new settings list through DiffListTransformer into that
 * adapter, then stops the refresh spinner and replays a rise-up layout animation. Each update's
 * subscription is added to the shared CompositeDisposable.
 */
package com.alsabex.selfcare.v2.settings.strategy

import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.ArgConsumer
import com.alsabex.selfcare.util.prepareRecyclerView
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class LegacyRenderStrategy(
    val viewModel: SettingsViewModel,
    val disposable: CompositeDisposable
) : RenderStrategy<SettingsViewModel.ViewState.SettingsLoaded> {
    val adapter: SettingsAdapter = run {
        SettingsAdapter(viewModel) }

    override fun attachView(rvData: RecyclerView) {
        // The guard matters because addItemDecoration adds to the list each time, so repeating
        // this setup on every render would stack extra dividers.
        if (rvData.adapter !is SettingsAdapter) with(rvData) {
            adapter = this@LegacyRenderStrategy.adapter
            prepareRecyclerView(rvData)
            addItemDecoration(DividerItemDecoration(rvData.context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun updateData(data: SettingsViewModel.ViewState.SettingsLoaded, rvData: RecyclerView, srl: SwipeRefreshLayout) {
        // The consumer runs only after the transformer emits, so the spinner stops and the
        // animation plays after the adapter has been updated.
        disposable.add(Observable.just(data.settingsList).compose(DiffListTransformer(adapter)).subscribe(ArgConsumer({
            srl.isRefreshing = false
            with(rvData) { layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_rise_up) }
            rvData.scheduleLayoutAnimation()
        }, 16)))
    }

    override fun refreshData() {
        viewModel.onRefreshData()
    }
}
