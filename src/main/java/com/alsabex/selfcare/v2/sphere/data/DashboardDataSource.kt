/*
 * Loads the home dashboard for the signed-in user: first() calls the API with the session's user
 * ID and emits only the data field of each response.
 */
package com.alsabex.selfcare.v2.sphere.data

import app.sphere.model.SphereApi
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import cache.source.Loader
import session.UserSession
import io.reactivex.Observable

class DashboardDataSource(
    private val sphereService: SphereApi,
    private val userSession: UserSession
) : Loader.BaseLoader<Dashboard>() {

    fun first(): Observable<Dashboard> {

        return sphereService.getHome(userId = userSession.getUserId()).map { it.data }
    }
}
