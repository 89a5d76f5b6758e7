/*
 * Gson exclusion strategy that skips every field annotated with Exclude and never skips a whole
 * class.
 */
package com.alsabex.api.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class AnnotationExclusionStrategy : ExclusionStrategy {

    override fun shouldSkipField(f: FieldAttributes): Boolean {

        val annotations: Collection<Annotation> = f.annotations

        return annotations.any { it is Exclude }
    }

    override fun shouldSkipClass(clazz: Class<*>) = false
}
