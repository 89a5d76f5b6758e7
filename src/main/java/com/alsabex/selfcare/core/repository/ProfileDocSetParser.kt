/*
 * Reads "file_id" as a string, logs it under the ProfileDocSetApi tag and returns it. A missing id
 * becomes an empty string.
 */
package com.alsabex.selfcare.core.repository

import logging.Logger
import org.json.JSONObject

object ProfileDocSetParser : (JSONObject) -> String {
    override fun invoke(data: JSONObject): String {
        val fileId = data.optString("file_id")
        Logger.withTag("ProfileDocSetApi")
                .log("fileId : $fileId")
        return fileId
    }
}
