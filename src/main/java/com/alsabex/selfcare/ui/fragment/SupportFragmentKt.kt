/*
 * Base fragment for support screens that gives subclasses Koin-injected chat, repository, help API
 * and tracking dependencies.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.core.repository.RepositoryDependencies
import com.alsabex.selfcare.core.repository.ZendeskRepository as ZendeskChatRepository
import app.help.api.HelpApi
import org.koin.android.ext.android.inject
import help.tracking.HelpTracker

abstract class SupportFragmentKt: BaseFragment() {

    /**
     * Each field holds a Lazy, so Koin resolves the instance only when its value is first read.
     */
    val zendeskChatRepository = inject<ZendeskChatRepository>()
    val repositoryDependencies = inject<RepositoryDependencies>()
    val helpApi = inject<HelpApi>()
    val helpTracker = inject<HelpTracker>()
}
