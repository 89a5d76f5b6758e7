package predicates

/**
 * A predicate over any value, [java.util.function.Predicate], under this package's name.
 */
typealias CursorMapper = java.util.function.Predicate<Any?>
