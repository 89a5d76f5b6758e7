/*
 * Lets two drawables be compared through isSame.
 */
package app.border;

public interface Matchable {
    boolean isSame(Matchable other);
}
