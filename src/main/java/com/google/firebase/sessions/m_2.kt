package com.google.firebase.sessions

/** One running process of the app. */
data class m_2(
    val pid: Int,
    val importance: Int,
    val processName: String?,
    val isDefaultProcess: Boolean,
)
