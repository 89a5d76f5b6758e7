package app.util2

typealias NetworkUtil = NetworkUtils
