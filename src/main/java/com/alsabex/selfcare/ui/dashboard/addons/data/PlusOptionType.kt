package com.alsabex.selfcare.ui.dashboard.addons.data

enum class PlusOptionType {
    DATA,
    CALLS,
    COMBO,
    UNLIMITED_DATA,
    UNKNOWN
}
