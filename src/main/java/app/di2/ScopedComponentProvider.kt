/*
 * Adds a nullable Koin scope to the component accessor contract.
 */
package app.di2

interface ScopedComponentProvider : ComponentProvider {
    val scope: org.koin.core.scope.Scope?
}
