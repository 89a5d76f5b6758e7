/*
 * Card text block of title, subtitle and description, each blank by default, with an optional
 * action.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

import com.alsabex.api.model.common.Action

data class Component(
    val title:BaseCardTextField=BaseCardTextField(),
    val subtitle:BaseCardTextField=BaseCardTextField(),
    val description: BaseCardTextField=BaseCardTextField(),
    val action: Action?=null,
)
