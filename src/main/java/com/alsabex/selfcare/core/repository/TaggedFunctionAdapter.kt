package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import androidx.activity.result.ActivityResultCallback

/**
 * Passes callbacks on to a single-argument function; [kind] tells the call sites apart.
 */
class TaggedFunctionAdapter(
    @JvmField val handler: (Any?) -> Any?,
    @JvmField val kind: Int
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Predicate<Any?>, ActivityResultCallback<Any?> {

    /**
     * Every kind calls handler exactly once, with o unchanged.
     */
    override fun accept(o: Any?) {
        when (kind) {
            1 -> {
                // Reading the field makes sure the fragment class is initialized.
                val i = NCLEventArticleFragment.REQUEST_CODE
                handler(o)
            }
            11 -> {
                val i = SectionsFragment.DEFAULT_INDEX
                handler(o)
            }
            else -> handler(o)
        }
    }

    override fun apply(o: Any): Any? = handler(o)

    override fun onActivityResult(o: Any?) {
        // The argument must be a ChallengeResult; anything else, null included, throws here before
        // handler is reached.
        handler(o as ChallengeResult)
    }

    /**
     * A null or non-Boolean result from handler makes this cast throw.
     */
    override fun test(o: Any): Boolean = handler(o) as Boolean
}
