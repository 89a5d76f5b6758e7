/*
 * A preference store named advertising that caches the last advertising ID sent to the server.
 */
package com.alsabex.selfcare.model.ads

import android.content.Context

import storage.PreferenceStore

class AdvertisingPreferences(context: Context) : PreferenceStore(context, "advertising", false)
