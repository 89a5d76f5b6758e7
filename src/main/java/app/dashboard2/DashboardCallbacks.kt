/*
 * Routes five unrelated callback interfaces to the one `target` object, casting it to the type
 * each callback expects. Each override does its own cast, so an instance only works for callbacks
 * whose type matches its target; any other callback throws ClassCastException. `handle` is the one
 * exception: it never touches `target` and runs the provider's value instead.
 */
package app.dashboard2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import app.addon.AddonCard
import com.alsabex.selfcare.core.repository.MultiCallback
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.dashboard.DashboardCardContainerGraphApi
import com.alsabex.selfcare.v2.quiltV2.view.BaseQuiltFragment
import ui.dashboard.card.DashboardDataCard

class DashboardCallbacks(
    @JvmField val target: Any
) : com.google.firebase.inject.Deferred.DeferredHandler<Any?>, com.google.android.gms.tasks.Continuation<Any?, Any?>, BaseCardView.ExpandListener, FragmentResultListener, io.reactivex.functions.BiConsumer<Any?, Any?> {

    override fun onExpandChanged(expanded: Boolean) {
        (target as AddonCard).apply {
            val multiCallback = callback as MultiCallback
            (multiCallback.payload as DashboardCardContainerGraphApi).onCardToggled(target is DashboardDataCard)
            // The two containers are always set to opposite visibility: collapsed shows the small
            // one and hides the large one. A null container is skipped.
            smallContainer?.visibility = if (collapsed) View.VISIBLE else View.GONE
            largeContainer?.visibility = if (!collapsed) View.VISIBLE else View.GONE
        }
    }

    /**
     * Both values are forwarded to the two-argument function held in `target`, and its return
     * value is dropped.
     */
    override fun accept(first: Any?, second: Any?) {
        (target as (Any?, Any?) -> Any?).invoke(first, second)
    }

    /**
     * Runs the provider's value as a Runnable; `target` plays no part here.
     */
    override fun handle(provider: com.google.firebase.inject.Provider<Any?>) {
        (provider.get() as Runnable).run()
    }

    /**
     * Every fragment result triggers a refresh, whatever its key or bundle.
     */
    override fun onFragmentResult(key: String, bundle: Bundle) {
        val quiltV2XmlBase = (target as BaseQuiltFragment)
        quiltV2XmlBase.onRefresh()
    }

    override fun then(asyncRunnable: Task<Any?>): Any? {
        val sourceFile = target as TaskCompletionSource<Any?>
        // On success the result is passed on; otherwise a non-null exception is.
        // Always returns null.
        if (asyncRunnable.isSuccessful) {
            sourceFile.trySetResult(asyncRunnable.result)
        } else if (asyncRunnable.exception != null) {
            sourceFile.trySetException(asyncRunnable.exception!!)
        }
        return null
    }
}
