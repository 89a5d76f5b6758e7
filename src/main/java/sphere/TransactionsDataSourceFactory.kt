package sphere

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import cache.source.CachingSource
import cache.source.Listing
import cache.source.Loader
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.NetworkState

/**
 * Builds the paged sources of the Sphere transaction list. The first page is the one the dashboard
 * already holds, when it holds one; later pages are requested from [loader] by the "next"
 * reference of the page before. Every new source is posted to [sourceLiveData], so observers
 * follow the network state of the newest one.
 */
class TransactionsDataSourceFactory(
    private val loader: Loader<Transaction>,
    private val firstPage: Listing<Transaction>?
) : DataSource.Factory<String, Transaction>() {

    val sourceLiveData = MutableLiveData<TransactionsPageSource>()

    override fun create(): DataSource<String, Transaction> {
        val source = TransactionsPageSource(loader, firstPage)
        sourceLiveData.postValue(source)
        return source
    }

    /**
     * One paged source of transactions. Pages are loaded on the paging fetch thread, so the
     * requests block that thread until they finish.
     */
    class TransactionsPageSource(
        private val loader: Loader<Transaction>,
        private val firstPage: Listing<Transaction>?
    ) : PageKeyedDataSource<String, Transaction>() {

        val networkState = MutableLiveData<NetworkState>()

        override fun loadInitial(
            params: LoadInitialParams<String>,
            callback: LoadInitialCallback<String, Transaction>
        ) {
            if (firstPage != null) {
                callback.onResult(firstPage.items, null, firstPage.next)
                networkState.postValue(NetworkState.SUCCESS)
                return
            }
            load(mapOf("limit" to params.requestedLoadSize.toString()))?.let {
                callback.onResult(it.items, null, it.next)
            }
        }

        override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Transaction>) {
            load(mapOf("next" to params.key, "limit" to params.requestedLoadSize.toString()))?.let {
                callback.onResult(it.items, it.next)
            }
        }

        /**
         * The list only grows at its end, so nothing is loaded before the first page.
         */
        override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Transaction>) {
            callback.onResult(emptyList(), null)
        }

        /**
         * Null when the request fails; the failure is then published as a FAILED state with its
         * message.
         */
        private fun load(urlVars: Map<String, String>): Listing<Transaction>? {
            networkState.postValue(NetworkState.RUNNING)
            return try {
                loader.findAllPaged(CachingSource(urlVars)).blockingFirst().also {
                    networkState.postValue(NetworkState.SUCCESS)
                }
            } catch (e: Exception) {
                networkState.postValue(NetworkState(NetworkState.Status.FAILED, e.message))
                null
            }
        }
    }
}
