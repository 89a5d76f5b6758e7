/*
 * Fills any still-empty store slots on a StoreHolder when run as a Callable, so repeated runs
 * reuse existing stores. The local store comes first and needs no device id. The in-app and
 * control stores are created only when the state holder's in-app state reports a non-null device
 * id. A newly created in-app store also restores the evaluator's evaluated and suppressed id
 * lists, and each new in-app or control store is appended to the task queue's store list.
 */
package app.initialization

import android.content.Context
import app.json.JsonArray
import app.store.ControlStore
import app.store.InAppStore
import app.store.LocalStore
import app.store.StoreHolder
import app.util.JsonUtils
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.cryption.CryptHandler
import com.clevertap.android.sdk.inapp.evaluation.a_2
import java.util.concurrent.Callable

class StoreInitializer(
    val storeHolder: StoreHolder,
    val storeFactory: SearchEditorActionListener2,
    val appContext: Context,
    val config: CleverTapInstanceConfig,
    val stateHolder: TaskStateHolder,
    val cryptHandler: CryptHandler,
    val inAppState: InAppState,
    val evaluator: a_2,
    val taskQueue: ClearSelectionDialogListener,
) : Callable<Void?> {
    override fun call(): Void? {
        if (storeHolder.localStore == null) {
            val accountId = config.accountId
            val name = SearchEditorActionListener2.createStoreName(
                4,
                accountId,
                ""
            )
            storeHolder.localStore =
                LocalStore(
                    SearchEditorActionListener2.openStorage(
                        appContext,
                        name
                    )
                )
        }
        // This local shadows the constructor's inAppState, which is why the provider calls below
        // pass this.inAppState explicitly.
        val inAppState = stateHolder.inAppState
        if (inAppState != null && inAppState.deviceId() != null) {
            if (storeHolder.inAppStore == null) {
                val accountId2 = config.accountId
                val inAppStore: InAppStore = SearchEditorActionListener2.provideInAppStore(
                    appContext,
                    cryptHandler,
                    this.inAppState,
                    accountId2
                )
                storeHolder.inAppStore = inAppStore
                // Restore the evaluated and suppressed in-app ids kept in the store
                val evaluatorStore = evaluator.d.inAppStore
                // The store is read through the evaluator rather than the one just created; if it
                // is null, the evaluator's id lists keep their current values.
                if (evaluatorStore != null) {
                    val storage = evaluatorStore.storage
                    val evaluatedJson = storage.readString("evaluated_ss", "")
                    // A missing or blank saved value becomes an empty array, so the id list ends
                    // up empty instead of failing to parse.
                    val evaluated = if (evaluatedJson.isNullOrBlank()) JsonArray() else JsonArray(evaluatedJson)
                    val evaluatedIds = ArrayList<Long>()
                    for (index in 0 until evaluated.length()) {
                        val value = evaluated.get(index)
                        // Non-numeric entries are skipped and fractions truncate, so [3, "x", 7.9]
                        // yields [3, 7].
                        if (value is Number) {
                            evaluatedIds.add(value.toLong())
                        }
                    }
                    evaluator.e_3 = evaluatedIds
                    val suppressedJson = storage.readString("suppressed_ss", "")
                    evaluator.f = JsonUtils.listFromJson(
                        if (suppressedJson.isNullOrBlank()) JsonArray() else JsonArray(suppressedJson)
                    )
                }
                // Only a store created in this run is queued, so a rerun adds no duplicate.
                taskQueue.stores.add(inAppStore)
            }
            if (storeHolder.controlStore == null) {
                val accountId3 = config.accountId
                val controlStore: ControlStore =
                    SearchEditorActionListener2.provideControlStore(appContext, this.inAppState, accountId3)
                storeHolder.controlStore = controlStore
                taskQueue.stores.add(controlStore)
            }
        }
        return null
    }
}
