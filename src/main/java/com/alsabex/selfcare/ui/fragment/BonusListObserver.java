/*
 * Shows a DynamicFaqsResponse in SupportHelpFragment's list. onSubscribe shows the progress layout
 * and adds the subscription to the fragment's disposables, so the fragment can cancel it. Success
 * and error both hide the progress layout, fill the adapter and attach it to homeList.
 */
package com.alsabex.selfcare.ui.fragment;

import android.widget.AbsListView;

import support.DynamicFaqsResponse;

public final class BonusListObserver implements io.reactivex.SingleObserver {
    public final SupportHelpFragment fragment;

    public BonusListObserver(SupportHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Throwable th2) {
        SupportHelpFragment supportHelpFragment = this.fragment;
        supportHelpFragment.baseLayout.progressLayout.setVisibility(8);
        AbsListView listView = supportHelpFragment.baseLayout.homeList;
        SupportHelpFragment.SupportAdapter supportAdapter = supportHelpFragment.adapter;
        // On failure the adapter is still filled, with null, and attached, so the list is set even
        // when loading fails.
        supportAdapter.populateItems(null);
        listView.setAdapter(supportAdapter);
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        SupportHelpFragment supportHelpFragment = this.fragment;
        supportHelpFragment.baseLayout.progressLayout.setVisibility(0);
        supportHelpFragment.disposables.add(disposable);
    }

    @Override
    public final void onSuccess(Object obj) {
        DynamicFaqsResponse dynamicFaqsResponse = (DynamicFaqsResponse) obj;
        SupportHelpFragment supportHelpFragment = this.fragment;
        supportHelpFragment.baseLayout.progressLayout.setVisibility(8);
        AbsListView listView = supportHelpFragment.baseLayout.homeList;
        SupportHelpFragment.SupportAdapter supportAdapter = supportHelpFragment.adapter;
        supportAdapter.populateItems(dynamicFaqsResponse);
        listView.setAdapter(supportAdapter);
    }
}
