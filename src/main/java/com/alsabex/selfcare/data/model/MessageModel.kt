package com.alsabex.selfcare.data.model

/**
 * A message to show in a popup: the id tells which popup, the title and message fill it.
 */
data class MessageModel(val id: Int, val title: String?, val message: String?)
