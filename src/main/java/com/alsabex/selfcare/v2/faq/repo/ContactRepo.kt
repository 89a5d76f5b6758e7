/*
 * Holds the settings, help and upload APIs for contact flows, though only the upload API is used
 * here, to delete an uploaded file.
 */
package com.alsabex.selfcare.v2.faq.repo

import com.alsabex.selfcare.v2.quiltV2.repo.QuiltSettingsApi
import app.help.api.HelpApi
import io.reactivex.Single
import network.upload.FileApi

class ContactRepo(
    val quiltRepo: QuiltSettingsApi,
    val prefs: HelpApi,
    val uploadApi: FileApi
) {

    /**
     * The path is built from the base URL and upload id, and the value is sent as a Basic
     * authorization header.
     */
    fun deleteFile(baseUrl: String, uploadId: String, authenticatorValue: String) =
        uploadApi.delete("$baseUrl/api/v2/uploads/$uploadId", "Basic $authenticatorValue")
                .flatMap { Single.just(it) }

}
