package com.alsabex.selfcare.v2.quiltEnums

/** Quilt component types, by the "type" a page sends for them. */
enum class QuiltComponents(val value: String) {
    IMAGE("tile-image"),
    DESCRIPTION("tile-text"),
    HTML_TEXT("tile-html-text")
}
