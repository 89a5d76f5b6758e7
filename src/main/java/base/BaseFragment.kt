package base

import androidx.fragment.app.Fragment
import mvp.BaseTypedView
import mvp.LifecyclePlugin

/**
 * A fragment that holds the presenter handed to it through setPresenter and drives it with its
 * own lifecycle: start on onStart, stop on onStop, onDestroy on onDestroy.
 */
abstract class BaseFragment<P : LifecyclePlugin> : Fragment(), BaseTypedView<P> {

    private var attachedPresenter: P? = null

    val presenter: P
        get() = attachedPresenter ?: throw IllegalStateException("No presenter set on ${getFragmentName()}")

    abstract fun getFragmentName(): String

    abstract fun getScreenTitle(): String

    abstract fun hideSystemBars()

    override fun setPresenter(presenter: P) {
        attachedPresenter = presenter
    }

    override fun onStart() {
        super.onStart()
        attachedPresenter?.start()
    }

    override fun onResume() {
        super.onResume()
        hideSystemBars()
    }

    override fun onStop() {
        attachedPresenter?.stop()
        super.onStop()
    }

    override fun onDestroy() {
        attachedPresenter?.onDestroy()
        attachedPresenter = null
        super.onDestroy()
    }
}
