/*
 * Builds one onboarding guide for each menu item that has a layout entry and shows the guides in
 * an OnboardingGuidesDialog. The layouts come from the activity's onboarding controller and are
 * looked up by itemId. Items are visited in MenuItemOrderComparator order, so the guides keep that
 * order when they reach the dialog's arguments.
 */
package com.alsabex.selfcare.v2.main

import android.os.Bundle
import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.main.navigation.controller.MenuItemOrderComparator
import com.alsabex.selfcare.v2.main.onboarding.data.OnBoardingGuide
import com.alsabex.selfcare.v2.main.onboarding.model.data.OnBoardingGuideItem
import com.alsabex.selfcare.v2.main.onboarding.view.OnboardingGuidesDialog

class ShowOnboardingGuidesAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // This list is filled inside the nested scopes below and read only after they finish, when
        // the bundle is built.
        val guidesList = arrayListOf<OnBoardingGuideItem>()
        // with returns the result of getLayouts(), so the following apply runs on the layouts and
        // not on the controller.
        with(activity.onboardingController) {
            layouts.getLayouts()
        }.apply {
            MenuItems.values().sortedWith(MenuItemOrderComparator()).forEach {
                // A missing entry gives null, and the item is then skipped. Inside this block,
                // this is the entry, whose first and second parts become floats while third passes
                // through, and it is still the menu item. For example, if only HOME_ITEM and
                // SHOP_ITEM have entries, the list holds a DASHBOARD guide and then a SHOP guide.
                this[it.itemId]?.apply {
                    // The when is used as a value with no else, so every MenuItems constant needs
                    // a branch or the code fails to compile. ChatGPT_Item shares SHOP with
                    // SHOP_ITEM, and TODAY_ITEM shares DISCOVER with EXPLORE_ITEM.
                    guidesList.add(
                        when (it) {
                            MenuItems.HOME_ITEM -> OnBoardingGuideItem(
                                OnBoardingGuide.DASHBOARD,
                                first.toFloat(),
                                second.toFloat(),
                                third,
                                false
                            )
                            MenuItems.ChatGPT_Item -> OnBoardingGuideItem(
                                OnBoardingGuide.SHOP,
                                first.toFloat(),
                                second.toFloat(),
                                third,
                                false
                            )
                            MenuItems.EXPLORE_ITEM -> OnBoardingGuideItem(
                                OnBoardingGuide.DISCOVER,
                                first.toFloat(),
                                second.toFloat(),
                                third,
                                false
                            )
                            MenuItems.TODAY_ITEM -> OnBoardingGuideItem(
                                OnBoardingGuide.DISCOVER,
                                first.toFloat(),
                                second.toFloat(),
                                third,
                                false
                            )
                            MenuItems.LOYALTY_ITEM -> OnBoardingGuideItem(
                                OnBoardingGuide.LOYALTY,
                                first.toFloat(),
                                second.toFloat(),
                                third,
                                false
                            )
                            MenuItems.SHOP_ITEM -> OnBoardingGuideItem(
                                OnBoardingGuide.SHOP,
                                first.toFloat(),
                                second.toFloat(),
                                third,
                                false
                            )
                            MenuItems.SUBSCRIPTIONS_ITEM -> OnBoardingGuideItem(
                                OnBoardingGuide.SUBSCRIPTIONS,
                                first.toFloat(),
                                second.toFloat(),
                                third,
                                false
                            )
                        }
                    )
                }
            }
        }
        // The dialog is shown even when no item had a layout, and in that case the bundle carries
        // an empty list.
        OnboardingGuidesDialog()
            .apply {
                arguments = Bundle().apply {
                    // The dialog reads the list back under this key, which is why
                    // OnBoardingGuideItem has to be Parcelable.
                    putParcelableArrayList("guides_list_key", guidesList)
                }
            }
            .show(activity.supportFragmentManager, "OnboardingDialog")
    }
}
