/*
 * Wraps a QuiltSettingsApi instance in a holder that adds no behaviour.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

class QuiltApiHolder(val quiltApi: QuiltSettingsApi) {

}
