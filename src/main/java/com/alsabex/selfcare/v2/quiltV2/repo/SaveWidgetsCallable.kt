package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import io.reactivex.Observable
import java.util.concurrent.Callable

class SaveWidgetsCallable(
    val data: QuiltResponseV2,
    val cacheRepo: CacheQuiltRepo,
    val path: String,
) : Callable<Observable<QuiltResponseV2>> {
    override fun call(): Observable<QuiltResponseV2> {
        // Both the second mapping step and the error fallback supply data itself, so the string
        // built by toJson is never what gets passed on.
        return Observable.just(data)
            .map { cacheRepo.gson.toJson(it) }
            .map { data }
            .onErrorReturn { data }
            .doOnNext { }
    }
}
