/*
 * Parcelable UI state for one survey question: its choice type and options, the mutable current
 * selection, a choice limit that defaults to one, and whether it is answered.
 */
package com.alsabex.selfcare.v2.survey.view.model

import android.os.Parcelable

import com.alsabex.selfcare.v2.survey.network.model.items.Value
import com.alsabex.selfcare.v2.survey.network.model.items.choice.ChoiceType

import kotlinx.parcelize.Parcelize

@Parcelize
data class QuestionData constructor(
    val id: String,
    val title: String = "",
    val description: String = "",
    val type: ChoiceType = ChoiceType.Unknown,
    val fields: List<Value> = emptyList(),
    var selectedFields: List<Value> = emptyList(),
    val maxChoices: Int = 1,
    val answered: Boolean = false,
    val prevTitle: String? = null
) : Parcelable
