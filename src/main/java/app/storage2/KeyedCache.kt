/*
 * Declares an empty generic interface with no members.
 */
package app.storage2

interface KeyedCache<K, V>
