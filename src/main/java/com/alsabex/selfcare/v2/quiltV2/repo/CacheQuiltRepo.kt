/*
 * Holds a Gson instance and declares no other members.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import com.google.gson.Gson

class CacheQuiltRepo(val gson: Gson) {

}
