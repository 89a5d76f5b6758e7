package mvp

import com.alsabex.selfcare.ui.fragment.BaseFragment

/**
 * A fragment bound to a presenter of type P. The presenter hands itself over through
 * setPresenter and follows the fragment's lifecycle: start on onStart, stop on onStop, onDestroy
 * on onDestroy. Errors the presenter reports through showError go to handleError.
 */
abstract class BaseMvpFragment<P : LifecyclePlugin> : BaseFragment(), BaseTypedView<P> {

    private var attachedPresenter: P? = null

    val presenter: P
        get() = attachedPresenter ?: throw IllegalStateException("No presenter set on $screenName")

    abstract val screenName: String

    abstract val title: String

    abstract val pageTitle: String

    abstract fun handleError(error: Throwable)

    override fun getFragmentTag(): String = screenName

    override fun getScreenTitle(): String = title

    override fun setPresenter(presenter: P) {
        attachedPresenter = presenter
    }

    override fun showError(throwable: Throwable) {
        handleError(throwable)
    }

    override fun onStart() {
        super.onStart()
        attachedPresenter?.start()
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
