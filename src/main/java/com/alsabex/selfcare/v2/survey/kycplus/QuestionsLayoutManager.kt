/*
 * Horizontal, non-reversed list layout for the question pages that blocks user scrolling and
 * allows only programmatic moves.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class QuestionsLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    override fun canScrollHorizontally() = false

}
