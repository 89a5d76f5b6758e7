package com.alsabex.selfcare.core.repository

import api2.ProfileApi

/**
 * Only holds the ProfileApi instance and adds no behaviour.
 */
class ProfileServiceHolder(val service: ProfileApi)
