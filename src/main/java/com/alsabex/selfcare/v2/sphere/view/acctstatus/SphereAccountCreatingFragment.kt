/*
 * Account-creation loading screen that only supplies the title and label string resources shown by
 * the shared loading layout.
 */
package com.alsabex.selfcare.v2.sphere.view.acctstatus

import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.view.base.BaseLoadingFragment

class SphereAccountCreatingFragment : BaseLoadingFragment() {

    override fun getFragmentTag() = "SphereAccountCreatingFragment"

    override fun getTitleRes(): Int = R.string.sphere_account_creating_title

    override fun getLabelRes(): Int = R.string.sphere_account_creating_label

}
