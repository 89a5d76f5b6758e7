// Stand-in for Firebase In-App Messaging, which no registry serves: only the members the app calls.
package com.google.firebase.inappmessaging.internal

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.installations.InstallationTokenResult
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.Executor

/** Builds the stream of campaigns to show for a trigger, from cache, storage or the service. */
class InAppMessageStreamManager(
    /** The cache of the last fetched campaigns. */
    @JvmField val c: CampaignCacheClient,
    /** Asks the service for the campaigns eligible for this installation. */
    @JvmField val e: ApiClient,
    /** The schedulers the fetch is observed on. */
    @JvmField val f: Schedulers,
    /** The campaigns already shown. */
    @JvmField val g: ImpressionStorageClient,
    /** Whether this is a test device or a fresh install. */
    @JvmField val k: TestDeviceHelper,
    /** The installation id and token. */
    @JvmField val m: FirebaseInstallationsApi,
    /** Runs the task callbacks. */
    @JvmField val o: Executor,
)

/** The schedulers In-App Messaging works on; [a] is the one fetch results are observed on. */
class Schedulers(@JvmField val a: Scheduler?)

/** Asks the service for the campaigns eligible for an installation. */
fun interface ApiClient {
    fun getFiams(installation: InstallationIdResult, impressions: CampaignImpressionList): FetchEligibleCampaignsResponse
}

/** The installation id and its auth token. */
class InstallationIdResult(val installationId: String, val installationTokenResult: InstallationTokenResult)

/** Pairs an installation id with its token. */
class InstallationIdZipper : BiFunction<String, InstallationTokenResult, InstallationIdResult> {
    override fun apply(id: String, token: InstallationTokenResult) = InstallationIdResult(id, token)
}

/** Holds the last fetched campaigns in memory, with [a] as the storage behind it. */
class CampaignCacheClient(@JvmField val a: ProtoStorageClient) {
    private var cached: FetchEligibleCampaignsResponse? = null

    /** The cached campaigns, or null when none are held. */
    fun get(): FetchEligibleCampaignsResponse? = cached

    /** Keeps [response] as the cached campaigns. */
    fun put(response: FetchEligibleCampaignsResponse) {
        cached = response
    }

    /** Drops the cached campaigns. */
    fun clear() {
        cached = null
    }

    /** Whether [response] has not expired yet. */
    fun isValid(response: FetchEligibleCampaignsResponse): Boolean =
        System.currentTimeMillis() < response.expirationEpochTimestampMillis
}

/** Keeps the last written message in memory. */
class ProtoStorageClient {
    private var stored: Any? = null

    /** Stores [message], replacing what was stored before. */
    fun write(message: Any) {
        stored = message
    }

    /** The stored message when it is a [type], or null. */
    fun <T> read(type: Class<T>): T? = stored?.takeIf { type.isInstance(it) }?.let { type.cast(it) }
}

/** Logs an error of the stream under [message] and lets it go on. */
class ErrorLogger(private val message: String) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.w("FIAM.Headless", message, error)
    }
}

/** Logs [message] for each value that passes. */
class SuccessLogger(private val message: String) : Consumer<Any> {
    override fun accept(value: Any) {
        Log.d("FIAM.Headless", message)
    }
}

/** Emits the result of [task] once it completes on [executor]; a null result completes empty. */
class TaskMaybe<T>(private val task: Task<T>, private val executor: Executor) : MaybeOnSubscribe<T> {
    override fun subscribe(emitter: MaybeEmitter<T>) {
        task.addOnSuccessListener(executor) { result ->
            if (result != null) emitter.onSuccess(result) else emitter.onComplete()
        }
        task.addOnFailureListener(executor) { error -> emitter.onError(error) }
    }
}

/** Whether a campaign is triggered by [trigger]: one of its conditions names that event. */
class TriggerMatch(private val manager: InAppMessageStreamManager, private val trigger: String?) : Predicate<ThickContent> {
    override fun test(content: ThickContent): Boolean =
        content.E().any { it.y().z() == trigger }
}

/** Orders test campaigns before the others. */
class TestCampaignsFirst : Comparator<ThickContent> {
    override fun compare(first: ThickContent, second: ThickContent): Int =
        compareValues(!first.B(), !second.B())
}

/**
 * Picks from a response the first campaign that [trigger] triggers and that [notShown] lets
 * through, in the order of [order].
 */
class CampaignSelector(
    private val manager: InAppMessageStreamManager,
    private val trigger: String?,
    private val notShown: Function<in ThickContent, out Any>,
    private val triggerMatch: Predicate<ThickContent>,
    private val order: Comparator<ThickContent>,
) : Function<FetchEligibleCampaignsResponse, MaybeSource<ThickContent>> {
    override fun apply(response: FetchEligibleCampaignsResponse): MaybeSource<ThickContent> =
        Observable.fromIterable(response.B())
            .filter(triggerMatch)
            .sorted(order)
            .concatMapMaybe { content ->
                @Suppress("UNCHECKED_CAST")
                notShown.apply(content) as MaybeSource<ThickContent>
            }
            .firstElement()
}

/** Fetches the eligible campaigns once the installation id in [installation] is known. */
class ServiceFetch(
    private val manager: InAppMessageStreamManager,
    private val installation: Maybe<InstallationIdResult>,
) : Function<CampaignImpressionList, MaybeSource<FetchEligibleCampaignsResponse>> {
    override fun apply(impressions: CampaignImpressionList): MaybeSource<FetchEligibleCampaignsResponse> =
        installation.map { id -> manager.e.getFiams(id, impressions) }
}
