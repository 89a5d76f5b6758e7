package com.alsabex.selfcare.v2.ecosystem.pg.view

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.sidesheet.SideSheetBehavior

// Mode 0 scrolls a layout manager to the position; any other mode settles a side sheet to it.
class ScrollRunnable(
    private val position: Int,
    private val mode: Int,
    private val target: Any,
) : Runnable {
    override fun run() {
        // target must have the type this mode expects, or the cast throws ClassCastException.
        when (mode) {
            0 -> {
                (target as RecyclerView.LayoutManager).scrollToPosition(position)
            }
            else -> {
                val behavior: SideSheetBehavior<*> = target as SideSheetBehavior<*>
                // setState settles the sheet once it has a view; without one only the state is kept.
                behavior.setState(position)
            }
        }
    }
}
