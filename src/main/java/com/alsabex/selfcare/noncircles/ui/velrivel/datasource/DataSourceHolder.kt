package com.alsabex.selfcare.noncircles.ui.velrivel.datasource

/**
 * Holds the concrete class, so only DefaultVelriVelDataSource can be supplied here.
 */
class DataSourceHolder(val dataSource: DefaultVelriVelDataSource)
