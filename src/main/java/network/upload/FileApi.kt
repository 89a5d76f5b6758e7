/*
 * Retrofit calls uploading raw bytes and deleting files at a per-call full URL, with an
 * Authorization header.
 */
package network.upload

import app.upload.UploadFileResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.Single

interface FileApi {

    @POST
    @Headers(
        "Content-Type: application/binary"
    )
    /**
     * The file name goes as a query parameter beside the binary body.
     */
    fun upload(
        @Url url: String,
        @Header("Authorization") authToken: String,
        @Query("filename") filename: String,
        @Body file: RequestBody
    ): Single<UploadFileResponse>

    @Headers(
        "Content-Type: application/json"
    )
    /**
     * Wrapped in Response so non-2xx replies reach the caller rather than failing the Single.
     */
    @DELETE
    fun delete(
        @Url url: String,
        @Header("Authorization") authToken: String
    ): Single<Response<Any>>
}
