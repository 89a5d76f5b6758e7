package com.alsabex.selfcare.v2.sphere.data

import app.sphere.model.SphereApi
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import cache.source.Loader
import session.UserSession
import io.reactivex.Observable as o_2

class DashboardDataSource(
    private val sphereService: SphereApi,
    private val userSession: UserSession
) : Loader.BaseLoader<Dashboard>() {

    fun first(): o_2<Dashboard> {

        return sphereService.getHome(userId = userSession.getUserId()).map { it.data }
    }
}
