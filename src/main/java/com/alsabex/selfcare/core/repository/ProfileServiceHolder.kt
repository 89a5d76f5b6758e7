package com.alsabex.selfcare.core.repository

import api2.ProfileApi2

/**
 * Only holds the ProfileApi2 instance and adds no behaviour.
 */
class ProfileServiceHolder(val service: ProfileApi2)
