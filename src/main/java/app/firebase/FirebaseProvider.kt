package app.firebase

typealias FirebaseProvider = com.google.firebase.remoteconfig.FirebaseRemoteConfig
