/*
 * Extends EdgeShape with five public float fields, all starting at zero, and adds no behavior.
 */
package app.bottombar;

import app.shape.EdgeShape;

public final class ArcShapeState extends EdgeShape implements Cloneable {
    public float horizontalOffset;
    public float fabMargin;
    public float cornerRadius;
    public float cutoutWidth;
    public float cutoutHeight;
}
