package com.alsabex.selfcare.discover.movies

/**
 * Adds no members and uses only what its supertype provides.
 */
class PlayerEventListener : az.c_2 {

}
