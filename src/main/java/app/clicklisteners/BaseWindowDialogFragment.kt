/*
 * Base class for dialog fragments built from a single layout, with a centered window. onCreateView
 * inflates getLayoutId. onStart lets the subclass adjust the window through configureWindow, then
 * forces centered gravity and applies getWidth and getHeight, which both default to WRAP_CONTENT.
 */
package app.clicklisteners

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import androidx.annotation.LayoutRes

abstract class BaseWindowDialogFragment : BaseDialogFragment() {
    @LayoutRes
    abstract fun getLayoutId(): Int
    /**
     * Runs before gravity and size are applied, so a gravity or size set here is overwritten.
     */
    open fun configureWindow(window: Window) {}

    open fun getWidth() =  WRAP_CONTENT
    open fun getHeight() =  WRAP_CONTENT


    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutId(), container, false)

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        dialog.window?.also { window ->
            with( window) {
                configureWindow(this)
                // attributes is read, changed and reassigned so the window receives the updated
                // gravity.
                attributes = attributes.apply {
                    gravity = Gravity.CENTER
                }
                // Only a full-screen window in both directions loses its background; for example,
                // MATCH_PARENT by WRAP_CONTENT keeps it.
                if (getWidth() == MATCH_PARENT && getHeight() == MATCH_PARENT) {
                    setBackgroundDrawable(null)
                }
                setLayout(getWidth(), getHeight())
            }
        }
    }
}
