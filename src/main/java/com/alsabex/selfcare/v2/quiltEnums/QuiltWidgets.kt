package com.alsabex.selfcare.v2.quiltEnums

/** Quilt widget types, by the "type" a page sends for them. */
enum class QuiltWidgets(val value: String) {
    PAGE_TOOL_BAR("page-navigation-bar"),
    LIST("list"),
    BOTTOM_STICKY("bottom-sticky")
}
