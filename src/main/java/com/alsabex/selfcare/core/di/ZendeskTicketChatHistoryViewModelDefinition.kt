package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.faq.viewmodel.ZendeskTicketChatHistoryViewModel
import org.koin.core.scope.Scope
import r30.ParametersHolder

/**
 * One dependency resolved by type; any passed parameters are ignored.
 */
internal val ZendeskTicketChatHistoryViewModelDefinition: Scope.(ParametersHolder) -> ZendeskTicketChatHistoryViewModel =
    {
        ZendeskTicketChatHistoryViewModel(get())
    }
