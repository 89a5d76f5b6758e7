// Stand-in for play-services-identity, which no registry serves: only the members the app calls.
package com.google.android.gms.identity.intents.model

class UserAddress(
    val name: String?,
    val address1: String?,
    val address2: String?,
    val address3: String?,
    val address4: String?,
    val address5: String?,
    val administrativeArea: String?,
    val locality: String?,
    val countryCode: String?,
    val postalCode: String?,
    val sortingCode: String?,
    val phoneNumber: String?,
    val isPostBox: Boolean,
    val companyName: String?,
    val emailAddress: String?,
)
