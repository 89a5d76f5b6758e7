/*
 * Routes view clicks by kind to one of six actions, casting target to the type that kind expects:
 * playing a movie card's video, opening insurance info, closing a dialog, navigating back, opening
 * the device shop in a web view, or fetching a one-time token. A target of another type throws
 * ClassCastException.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceProductFragment
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.ui.fragment.ProfileFragment.ProfileChangeNumberHost
import com.alsabex.selfcare.ui.profile.BuyDeviceCardView
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.shop.view.ShopPhoneFragment

class ViewClickDispatcher(val kind:Int, val target:Any):View.OnClickListener {
    override fun onClick(view: View) {
        when(kind){
            0->{
                MovieInfoCardLayout.showVideo(target as MovieInfoCardLayout)
            }
            1->{
                val target = target as InsuranceProductFragment
                val code = InsuranceProductFragment.SUCCESS_CODE
                target.tracker.navigator?.trackLearnMoreClick()
                val bundle = Bundle().apply {
                    putString("url", "https://pages.example/device-insurance/")
                }
                // Opens fragment type 2049 with the page link; with no listener the click only
                // tracks.
                target.listener?.createFragment(2049, bundle,false)
            }
            2->{
                val target = target as CommonActionDialog
                val code = CommonActionDialog.DEFAULT_CODE
                target.finish()
            }
            3->{
                val target = target as MVVMBaseFragmentV2
                val code = MVVMBaseFragmentV2.defaultCode
                target.navigateBack()
            }
            4->{
                target as BuyDeviceCardView
                target.profileInstrumentation.trackBuyDevice()
                // Falls back to the fixed shop link when the configured link has no url.
                val url = target.profileRc.value.profileBuyDeviceCardLink.url ?: "https://shop.example/manage/order"
                // Throws ClassCastException unless the navigation listener is a
                // ProfileChangeNumberHost; its fragment starts the web view.
                val fragment = (target.navigationListener as ProfileChangeNumberHost).fragment
                fragment.startActivity(Intent(fragment.context, WebViewActivity::class.java).putExtra("x-url", url))
            }
            else->{
                target as ShopPhoneFragment
                val source = ShopPhoneFragment.source
                target.fetchOneTimeToken()
            }
        }
    }
}
