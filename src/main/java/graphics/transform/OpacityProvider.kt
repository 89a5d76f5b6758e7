/*
 * Lets an implementer report its pixel opacity as a Coil PixelOpacity value.
 */
package graphics.transform

import coil.transform.PixelOpacity

interface OpacityProvider {
    val opacity: PixelOpacity
}
