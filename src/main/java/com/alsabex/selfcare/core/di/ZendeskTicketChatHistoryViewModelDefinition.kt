/*
 * Koin definition that builds a ZendeskTicketChatHistoryViewModel from one dependency resolved
 * from the scope by its type.
 */
package com.alsabex.selfcare.core.di

import com.alsabex.selfcare.faq.viewmodel.ZendeskTicketChatHistoryViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val ZendeskTicketChatHistoryViewModelDefinition: Scope.(ParametersHolder) -> ZendeskTicketChatHistoryViewModel =
    {
        ZendeskTicketChatHistoryViewModel(get())
    }
