package androidx.compose.animation.core;

/**
 * An easing curve: maps an animation fraction in [0, 1] to the eased fraction.
 */
public interface w_2 {
    float a(float fraction);
}
