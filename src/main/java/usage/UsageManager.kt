package usage

import android.net.Uri
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.HashMap

/**
 * Account requests that send the user's own data: a document to upload and a tracked event. Each
 * returns the Disposable of the request it started.
 */
interface UsageManager {

    fun uploadDocument(uri: Uri?, docType: String?, filePath: String?): Disposable

    fun submitEvent(
        eventName: String?,
        screenName: String?,
        timestamp: Date?,
        attributes: HashMap<String?, String?>?,
        category: String?,
        message: String?,
        label: String?
    ): Disposable
}
