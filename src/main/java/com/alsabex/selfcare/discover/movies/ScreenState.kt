package com.alsabex.selfcare.discover.movies

enum class ScreenState {
    LOADING,
    SHOWDATA,
    ERROR
}
