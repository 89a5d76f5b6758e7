package com.alsabex.selfcare.discover.movies.search

enum class SearchScreenState {
    INIT,
    LOADING,
    SHOWING,
    ERROR
}
