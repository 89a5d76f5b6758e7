/*
 * Writes log entries as JSON lines through the java.util.logging Logger given to the constructor,
 * filtering them by Android priority and tag. Priority-15 entries carry a JSON message, which is
 * parsed strictly and nested under "network". Other entries store the message as a single property
 * keyed by the tag. A throwable adds a separate entry holding its stack trace.
 */
package app.logging.rolling

import android.util.Log
import app.logging2.LogEntryBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.google.gson.stream.JsonReader
import logging.Logger2
import java.io.IOException
import java.io.StringReader
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.Logger

class FileLogTree(
    logger: RollingFileLogger,
    handler: FileHandler,
    val filename: String,
    val fileLimit: Int
) : Logger2.LogTree() {

    val logger: Logger = logger

    override fun log(level: Int, tag: String?, message: String, throwable: Throwable?) {
        // For example, Log.ERROR maps to SEVERE and 15 maps to INFO, while WARN, INFO and DEBUG
        // all fall to FINEST.
        val logLevel = when (level) {
            Log.ERROR -> Level.SEVERE
            // priority used for network JSON entries
            15 -> Level.INFO
            else -> Level.FINEST
        }
        // Below WARN only tags starting with "Watchman-" are written, WARN and above always are
        val loggable = if (level < Log.WARN && tag != null) {
            tag.startsWith("Watchman-")
        } else {
            level >= Log.WARN
        }
        // Priority 15 is above Log.WARN (5), so network entries always pass this check.
        if (!loggable) {
            return
        }

        if (level == 15) {
            val logObj = LogEntryBuilder.buildLogEntry(level)
            val reader = StringReader(message)
            // Trailing content after the first value, such as "{}{}", throws JsonSyntaxException.
            // Malformed input and number errors are rethrown as Gson exceptions, so a bad network
            // message propagates out of log and is not written.
            val logJson: JsonElement = try {
                val jsonReader = JsonReader(reader)
                val element = JsonParser.parseReader(jsonReader)
                if (element !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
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
            logObj.add("network", logJson.deepCopy())
            logger.log(logLevel, "${logObj}\n")
        } else {
            // A null or blank tag becomes "Unknown", so the property key is never empty.
            val parsedTag = tag?.let {
                if (it.isBlank())
                    "Unknown"
                else
                    tag
            } ?: "Unknown"
            val logObj = LogEntryBuilder.buildLogEntry(level)
            logObj.addProperty(parsedTag, message)
            logger.log(logLevel, "${logObj}\n")
        }

        throwable?.let {
            val errorLogObj = LogEntryBuilder.buildLogEntry(level)
            // The stack trace is also printed to standard error, then written as its own entry at
            // the same level.
            it.printStackTrace()
            errorLogObj.addProperty("exception", it.stackTraceToString())
            logger.log(logLevel, "$errorLogObj\n")
        }
    }
}
