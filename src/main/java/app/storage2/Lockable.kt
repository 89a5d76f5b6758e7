/*
 * Declares a lock and an unlock operation, neither taking arguments.
 */
package app.storage2

interface Lockable {
    public fun lock()
    public fun unlock()
}
