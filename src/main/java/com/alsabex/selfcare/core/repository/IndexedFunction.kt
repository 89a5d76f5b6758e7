package com.alsabex.selfcare.core.repository

import com.alsabex.selfcare.model.bills.BillsItem
import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import gs.CachedRecord
import gs.PortInFragment
import gs.RecordStorageTask
import gs.RecordUpdateAction
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions

/**
 * caseIndex must match the type of function. Indexes 0 to 8 expect a one-argument lambda and
 * return its result. Any other index expects a PortInFragment and a CachedRecord input; otherwise
 * the casts throw ClassCastException.
 */
class IndexedFunction(
    val caseIndex: Int,
    val function: Any?
) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return when (caseIndex) {
            0 -> {
                // These casts check only that function is a one-argument function, because of
                // erasure. The declared return type is not verified here.
                function as (Any?) -> String
                function(t)
            }
            1 -> {
                function as (Any?) -> Boolean
                function(t)
            }
            2 -> {
                function as (Any?) -> List<*>
                function(t)
            }
            3 -> {
                function as (Any?) -> Any?
                function(t)
            }
            4 -> {
                function as (Any?) -> BillsItem
                function(t)
            }
            5 -> {
                function as (Any?) -> String
                function(t)
            }
            6 -> {
                function as (Any?) -> QuiltResponseV2
                function(t)
            }
            7 -> {
                function as (Any?) -> EntertainerResponse
                function(t)
            }
            8 -> {
                function as (Any?) -> Dashboard
                function(t)
            }
            else -> {
                // The storage task and the update action are both built for the same record t,
                // using the fragment's storage. Functions.d is passed as the default handler.
                function as PortInFragment
                t as CachedRecord
                val storage = function.storage
                val storageTask = RecordStorageTask(0, storage, t)
                val source = io.reactivex.internal.operators.completable.d_2(storageTask)
                val action = RecordUpdateAction(function, t)
                val defaultHandler = Functions.d
                io.reactivex.internal.operators.completable.h_2(source, defaultHandler, action)
            }
        }
    }
}
