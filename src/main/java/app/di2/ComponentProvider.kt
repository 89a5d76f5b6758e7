/*
 * Declares a single accessor for obtaining an injection container instance.
 */
package app.di2

interface ComponentProvider {
    fun getComponent(): injection.InjectionContainer
}
