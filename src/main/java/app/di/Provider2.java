/*
 * Marker subtype of javax.inject.Provider that adds no methods.
 */
package app.di;

import javax.inject.Provider;

public interface Provider2<T> extends Provider<T>
{
}
