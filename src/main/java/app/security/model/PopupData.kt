package app.security.model

typealias PopupData = Data
