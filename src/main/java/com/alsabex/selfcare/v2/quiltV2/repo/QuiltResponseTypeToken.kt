/*
 * Supplies the generic Type that Gson needs to parse JSON into QuiltResponseV2.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import com.google.gson.reflect.TypeToken

internal class QuiltResponseTypeToken : TypeToken<QuiltResponseV2>()
