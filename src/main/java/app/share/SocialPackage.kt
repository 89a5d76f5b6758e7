/*
 * Pairs a name with a flag saying whether it allows images.
 */
package app.share

data class SocialPackage(
    val name: String,
    val allowsImage: Boolean,
)
