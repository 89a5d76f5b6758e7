package app.prefs.store

typealias PreferenceStore = storage.PreferenceStore
