package com.alsabex.selfcare.discover.data

/**
 * Kinds of discover feed sections. The feed's type strings are matched against these names in
 * upper case.
 */
enum class ComponentType {
    FEATURED,
    BASIC,
    CURATED,
    FILTERED,
    LIKE,
    SOLTAVIA,
    LOAD_MORE,
    NONE
}
