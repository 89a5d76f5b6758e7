/*
 * Action mode callback that turns down every action mode: create and prepare return false and item
 * clicks are reported as not handled.
 */
package app.sphere.widgets

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

internal class ActionModeCallback : ActionMode.Callback {

    /**
     * Returning false here cancels the action mode before it starts.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }


    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
    }

}
