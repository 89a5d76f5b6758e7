package com.alsabex.selfcare.core.repository

/**
 * Rx function that either forwards to the Kotlin function held in [payload] or, for the last kind, returns [payload] itself.
 */
class RxTypedFunctionAdapter(
    val kind: Int,
    val payload: Any,
) : io.reactivex.functions.Function<Any?, Any?> {

    /**
     * Kinds 0–6 call payload with t. Any other kind, negative included, returns payload itself and
     * ignores t.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any? = when (kind) {
        // The cast is unchecked, so a payload that is not a function fails only when apply runs.
        0 -> (payload as (Any?) -> Any?).invoke(t)
        1 -> (payload as (Any?) -> Any?).invoke(t)
        2 -> (payload as (Any?) -> Any?).invoke(t)
        3 -> (payload as (Any?) -> Any?).invoke(t)
        4 -> (payload as (Any?) -> Any?).invoke(t)
        5 -> (payload as (Any?) -> Any?).invoke(t)
        6 -> (payload as (Any?) -> Any?).invoke(t)
        else -> payload
    }
}
