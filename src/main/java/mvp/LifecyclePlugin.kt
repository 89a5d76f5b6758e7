package mvp

/**
 * A presenter that follows its host's lifecycle: started and stopped with the host's view, and
 * released when the host is destroyed.
 */
interface LifecyclePlugin {

    fun start()

    fun stop()

    fun onDestroy()
}
