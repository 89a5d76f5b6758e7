/*
 * Subclassing TypeToken keeps the ClickstreamInfo type at runtime so Gson can deserialize that
 * type.
 */
package com.alsabex.instrumentation.clickstreamV2.core

import app.telemetry.ClickstreamInfo
import com.google.gson.reflect.TypeToken

class ClickstreamInfoTypeToken : TypeToken<ClickstreamInfo>()
