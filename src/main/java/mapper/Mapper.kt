package mapper

/**
 * Marks a mapper from values of type T to values of type R; implementations expose the mapping
 * itself, for example as a companion map function.
 */
interface Mapper<T, R>
