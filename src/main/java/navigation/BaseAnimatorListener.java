package navigation;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks do nothing until a subclass overrides them.
 */
public abstract class BaseAnimatorListener extends AnimatorListenerAdapter {
}
