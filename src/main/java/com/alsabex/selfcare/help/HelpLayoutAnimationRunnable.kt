/*
 * Loads the rise-up layout animation for the help settings list and schedules it, so the list's
 * children animate on its next layout pass.
 */
package com.alsabex.selfcare.help

import com.alsabex.selfcare.R

class HelpLayoutAnimationRunnable(val _this: IntlHelpFragment) : io.reactivex.functions.Action {

  override fun run() {
    val view_binding = _this.rvHelpSettingsList
        val animation = android.view.animation.AnimationUtils.loadLayoutAnimation(view_binding.getContext(), R.anim.layout_animation_rise_up)
        view_binding.setLayoutAnimation(animation)
        view_binding.scheduleLayoutAnimation()
  }
}
