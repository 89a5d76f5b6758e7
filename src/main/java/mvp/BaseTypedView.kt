package mvp

/**
 * A view bound to a presenter of type P. The presenter hands itself to the view through
 * setPresenter.
 */
interface BaseTypedView<P> {

    fun setPresenter(presenter: P)

    fun showError(throwable: Throwable)
}
