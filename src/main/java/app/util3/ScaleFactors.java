/*
 * Holds three integer scale factors that the constructor sets to 1, ignoring the builder it is
 * given.
 */
package app.util3;

public class ScaleFactors {
    public int scaleX;
    public int scaleY;
    public int scaleZ;

    public ScaleFactors(Builder<?> builder) {
        this.scaleX = 1;
        this.scaleY = 1;
        this.scaleZ = 1;
        this.scaleX = 1;
        this.scaleY = 1;
        this.scaleZ = 1;
    }

    public abstract static class Builder<T extends Builder<T>> {
    }

}
