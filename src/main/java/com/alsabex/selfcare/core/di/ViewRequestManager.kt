package com.alsabex.selfcare.core.di

import android.view.View

/**
 * The Glide request manager of this view, as a [CircleRequestManager].
 */
val View.viewRequestManager: CircleRequestManager
    get() = GlideUtils.getViewRequestManager(this)
