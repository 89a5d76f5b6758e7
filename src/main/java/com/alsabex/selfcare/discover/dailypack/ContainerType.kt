package com.alsabex.selfcare.discover.dailypack

/**
 * Row kinds of the weekly pack list. A container's style, upper-cased, names its kind.
 */
enum class ContainerType {
    BIG,
    UNKNOWN
}
