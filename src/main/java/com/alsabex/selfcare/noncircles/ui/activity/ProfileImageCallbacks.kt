/*
 * One class serves three roles, depending on which callback is invoked. A fragment result sets the
 * dashboard toolbar avatar. The RxJava predicate test passes its value to a wrapped function. The
 * task continuation counts down a latch and returns null. Each callback casts target to the type
 * it needs.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import io.reactivex.functions.Predicate
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Continuation
import java.util.concurrent.CountDownLatch

// The target is the dashboard activity, a predicate function or a latch, depending on which callback is used.
class ProfileImageCallbacks(val target: Any) : FragmentResultListener, Predicate<Any>,Continuation<Any, Any?> {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val activity = target as NCLDashBoardActivity
        val uri = Uri.parse(bundle.getString("bundleKey"))
        val avatarImage = activity.toolbarController.avatarImage
        if (uri == null) {
            avatarImage.setImageResource(R.drawable.ic_profile_avatar_default1)
        } else {
            // Glide loads the picked image cropped to a circle and shows the selfie placeholder
            // until it arrives.
            val requestManager = GlideUtils.getViewRequestManager(avatarImage)
            requestManager.load(uri)
                .placeholder(R.drawable.ic_profile_avatar_selfie)
                .circleCrop()
                .into(avatarImage)
        }
    }

    override fun test(value: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        val predicate = target as (Any) -> Boolean
        return predicate.invoke(value)
    }

    override fun then(task: Task<Any>): Any? {
        val latch = target as CountDownLatch
        // Counting down lets a thread waiting on the latch continue once the task finishes, and
        // the null return becomes the continuation's result.
        latch.countDown()
        return null
    }
}
