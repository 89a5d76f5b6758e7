/*
 * Downloads one bitmap over HTTP through a DownloadSession, which creates the connection, supplies
 * the size limit and reader, and stores the current connection and the start time. A blank path
 * gives NO_IMAGE. The path is then normalised, and an offline check gives NO_NETWORK. After
 * connecting, a non-200 reply gives DOWNLOAD_FAILED, and a declared length over an enabled limit
 * gives SIZE_LIMIT_EXCEEDED. Otherwise the session reader turns the stream into the result. A
 * thrown error becomes DOWNLOAD_FAILED, and the connection is disconnected on both the normal and
 * the exception paths.
 */
package clevertap.bitmap

import com.clevertap.android.sdk.a_2
import com.clevertap.android.sdk.network.DownloadedBitmap
import connectivity.NetworkUtils
import java.net.HttpURLConnection
import java.net.URL

class BitmapDownloader (val session: DownloadSession) : Downloader {


    override fun download(request : BitmapDownloadRequest): DownloadedBitmap {
        a_2.g()

        var bitmapPath = request.bitmapPath

        if (bitmapPath.isNullOrBlank()) return DownloadedBitmap(
            null,
            DownloadedBitmap.Status.NO_IMAGE,
            -1L,
            null
        )

        // fix malformed url
        bitmapPath = bitmapPath.replace("///", "/")
        bitmapPath = bitmapPath.replace("//", "/")
        bitmapPath = bitmapPath.replace("http:/", "http://")
        bitmapPath = bitmapPath.replace("https:/", "https://")

        // The network check runs only when a context is supplied. Without one, the download is
        // attempted directly.
        request.context?.also {
            if (!NetworkUtils.isNetworkOnline(it)) {
                a_2.g()
                return DownloadedBitmap(
                    null,
                    DownloadedBitmap.Status.NO_NETWORK,
                    -1L,
                    null
                )
            }
        }

        a_2.g()
        // The start time is kept on the session and also handed to the reader below, so the reader
        // can measure time from this point.
        session.downloadStartTimeMillis = System.currentTimeMillis()

        val bitmap = try {
            val connection = session.createConnection(URL(bitmapPath))
            // The connection is stored on the session so the disconnect calls in both the catch
            // block and the normal exit can reach it.
            session.connection = connection
            connection.connect()

            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                a_2.a()
                DownloadedBitmap(null, DownloadedBitmap.Status.DOWNLOAD_FAILED, -1L, null)
            } else {
                a_2.g()
                // HttpURLConnection reports -1 when the length is unknown, so such replies pass
                // the limit test. For example, with maxSize 500000 a declared 600000 is rejected,
                // while -1 goes on to the reader.
                val contentLength = connection.contentLength
                val (isEnabled, maxSize) = session.sizeLimit
                if (isEnabled && contentLength > maxSize) {
                    a_2.g()
                    DownloadedBitmap(null, DownloadedBitmap.Status.SIZE_LIMIT_EXCEEDED, -1L, null)
                } else {
                    session.reader.read(connection.inputStream, connection, session.downloadStartTimeMillis)
                }
            }
        } catch (e: Throwable) {
            // The failure result is built inside its own try, so if even that throws, the
            // connection is still disconnected before the inner error is rethrown.
            val failed = try {
                a_2.g()
                e.printStackTrace()
                DownloadedBitmap(null, DownloadedBitmap.Status.DOWNLOAD_FAILED, -1L, null)
            } catch (inner: Throwable) {
                try {
                    session.connection.disconnect()
                } catch (disconnectError: Throwable) {
                    a_2.i()
                }
                throw inner
            }
            try {
                session.connection.disconnect()
            } catch (disconnectError: Throwable) {
                a_2.i()
            }
            return failed
        }

        session.connection.disconnect()
        return bitmap
    }

}
