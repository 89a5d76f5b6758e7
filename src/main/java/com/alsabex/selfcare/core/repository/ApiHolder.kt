/*
 * Wraps one InsuranceApi instance so it can be passed around as a single holder.
 */
package com.alsabex.selfcare.core.repository

import api2.InsuranceApi

class ApiHolder(val source: InsuranceApi)
