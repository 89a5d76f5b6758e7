/*
 * Uploads the files written by a rolling file logger as JSON batches over HTTP. readAndPostLogs
 * builds the rotated file names. For each file that exists, postBlocksFromFile reads it line by
 * line, treating each line as one JSON object, and posts batches capped by character count, with
 * device and user fields from commonFields. Each HTTP response is emitted on the io scheduler and
 * only logged. An error from any file ends the whole chain and is also recorded to Crashlytics.
 */
package com.alsabex.selfcare.util.rollingfilelogger.networklogger

import android.os.Build
import com.google.gson.JsonArray
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.config.AppConfig
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import app.logging.rolling.FileLogTree
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import app.prefs.CredentialsPreferences
import java.io.File
import java.io.IOException
import java.io.StringReader

@Instrumented
class RollingLogShipper(
  private val logSource: Logger2.LogTree,
  private val userProvider: CredentialsPreferences,
  private val config: AppConfig
) {

  companion object {

    /**
     * Character budget per batch; lines are counted by String length, not bytes.
     */
    private const val BLOCK_LENGTH = 4096

    fun postBlocksFromFile(
      file: File,
      shipper: RollingLogShipper,
      emitter: ObservableEmitter<Response>
    ) {
      try {
        var logsArr = JsonArray()
        // Characters still free in the current batch.
        var lengthLeft = BLOCK_LENGTH
        file.forEachLine {
          val jsonReader = JsonReader(StringReader(it))
          val logValue = try {
            val element = JsonParser.parseReader(jsonReader)
            // A line must hold exactly one JSON value; trailing content after it is rejected as a
            // syntax error.
            if (!element.isJsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
              throw JsonSyntaxException("Did not consume the entire document.")
            }
            element
          } catch (e: MalformedJsonException) {
            throw JsonSyntaxException(e)
          } catch (e: IOException) {
            throw JsonIOException(e)
          } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
          }
          // Throws when the line is valid JSON but not an object, which lands in the outer catch.
          val logObject = logValue.asJsonObject
          val lineLength = it.length
          lengthLeft -= lineLength
          // With 1000-character lines, 3096, 2096, 1096 and 96 are left after four lines, so those
          // four are batched; the fifth drives lengthLeft to -904 and triggers a post.
          if (lengthLeft > 0) {
            logsArr.add(logObject)
          } else {
            // The post runs synchronously on the current io thread through a new client, and its
            // Response is emitted whatever its status code.
            emitter.onNext(OkHttp3Instrumentation.newCall(
              OkHttpClient(),
              OkHttp3Instrumentation.build(
                Request.Builder()
                  .url("https://log-api.newrelic.com/log/v1")
                  .header("X-License-Key", shipper.config.newRelicXLicenseKey)
                  .header("Content-Type", "application/json")
                  .post(
                    RequestBody.create(
                      "application/json; charset=utf-8".toMediaTypeOrNull(),
                      JsonObject().apply {
                        add("common", shipper.commonFields)
                        add("log", logsArr)
                      }.toString()
                    )
                  )
              )
            ).execute())
            // The line that overflowed starts the next batch, so its length is charged against a
            // fresh budget.
            logsArr = JsonArray()
            logsArr.add(logObject)
            lengthLeft = BLOCK_LENGTH - lineLength
          }
        }
      } catch (e: Exception) {
        // A failure on any line stops reading this file; the error goes downstream, and its
        // message, if any, is also logged to Crashlytics.
        emitter.onError(e)
        e.message?.let { msg ->
          com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(msg)
        }
      }
    }
  }

  private val appVersion = "7.74.0-HMS-SG"
  private val manufacturer = Build.MANUFACTURER
  private val deviceModel = Build.MODEL
  private val sdkVersion = Build.VERSION.SDK_INT
  private val releaseVersion = Build.VERSION.RELEASE

  /**
   * Built once on first use, so the user id is read at that moment and later changes are not seen
   * by this instance.
   */
  private val commonFields by lazy {
    JsonObject().apply {
      addProperty("app_version", appVersion)
      addProperty("manufacturer", manufacturer)
      addProperty("model", deviceModel)
      addProperty("version", sdkVersion)
      addProperty("version_release", releaseVersion)
      addProperty("userIdentifier", userProvider.getUserId())
    }
  }

  fun readAndPostLogs() {
    // Only a FileLogTree source is handled; any other LogTree makes this call do nothing.
    when (logSource) {
      is FileLogTree -> {
        val filenames = ArrayList<String>()
        // One name per rotation index from 0 to fileLimit - 1, e.g. with fileLimit 3 and a name
        // lacking %g the names end in .0, .1 and .2.
        for (i in 0..(logSource.fileLimit - 1)) {
          val original = logSource.filename
          val fileName = if (!original.contains("%g")) {
            original + "." + i
          } else {
            original.replace("%g", i.toString() + "")
          }
          filenames.add(i, fileName)
        }

        // Missing files are dropped before posting; each response is logged with its message and
        // code, and the first error ends the stream.
        Observable.fromIterable(filenames)
          .subscribeOn(Schedulers.io())
          .map { File(it) }
          .filter { it.exists() }
          .flatMap { file ->
            Observable.create<Response> { emitter ->
              postBlocksFromFile(file, this, emitter)
            }
          }
          .subscribe({ timber.log.Timber.d("${it.message}, ${it.code}") },
            { timber.log.Timber.tag("RollingLogShipper").e(it) })
      }
    }
  }
}
