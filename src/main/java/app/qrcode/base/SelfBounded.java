/*
 * Empty interface whose recursive bound restricts T to types that themselves implement
 * SelfBounded.
 */
package app.qrcode.base;

public interface SelfBounded<T extends SelfBounded<T>> {
}
