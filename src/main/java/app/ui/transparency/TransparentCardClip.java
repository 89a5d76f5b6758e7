/*
 * Litho component drawn as a CardClipDrawable from a radius prop and a color prop. V makes a new
 * drawable, and b0 copies the props into it. g0 resets the drawable to radius 0, color -1 and a
 * fresh clear paint. Each change to the drawable invalidates it only when the value actually
 * differs.
 */
package app.ui.transparency;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.props.Comparison;
import app.props.ResourceProp;

import com.facebook.litho.Component;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.SpecGeneratedComponent;
import com.facebook.litho.k0_2;
import com.facebook.litho.ComponentContext;

public final class TransparentCardClip extends SpecGeneratedComponent {
    /**
     * Building returns the same wrapped instance, not a copy, with children set to a single null
     * entry.
     */
    public static final class TransparentCardClipBuilder extends Component.a_2 {
        public final TransparentCardClip clip;

        public TransparentCardClipBuilder(com.facebook.litho.ComponentContext context, TransparentCardClip transparentCardClip) {
            super(context, 0, 0, transparentCardClip);
            this.clip = transparentCardClip;
        }

        @Override
        public final Component c() {
            TransparentCardClip clip = this.clip;
            clip.children = new k0_2[1];
            clip.children[0] = null;
            return clip;
        }

        @Override
        public final Component.a_2 g() {
            return this;
        }
    }

    /**
     * The radius is rounded to whole pixels in b0 before it reaches the drawable.
     */
    @ResourceProp(resType = ResType.DIMEN_OFFSET)
    @Comparison(type = 0)
    public float radius;
    /**
     * Defaults to -1, which is opaque white as ARGB.
     */
    @ResourceProp(resType = ResType.COLOR)
    @Comparison(type = 3)
    public int color = -1;
    public k0_2[] children;

    public TransparentCardClip() {
        super("TransparencyEnabledCardClip");
    }

    @Override
    public final Object V(Context context) {
        return new CardClipDrawable();
    }

    /**
     * (int) 0.5f truncates to 0, so the radius becomes 0 and the color becomes -1.
     */
    @Override
    public final void g0(ComponentContext context, Object obj) {
        CardClipDrawable drawable = (CardClipDrawable) obj;
        float f = (int) 0.5f;
        if (drawable.radius != f) {
            drawable.dirty = true;
            drawable.radius = f;
            drawable.invalidateSelf();
        }
        if (drawable.paint.getColor() != -1) {
            drawable.paint.setColor(-1);
            drawable.invalidateSelf();
        }
        // Each call creates a new paint with Paint.ANTI_ALIAS_FLAG (1), which drops any CLEAR
        // xfermode set earlier.
        drawable.clearPaint = new Paint(1);
    }

    @Override
    public final void b0(ComponentContext context, Object obj, com.facebook.litho.b1_2 layoutData) {
        CardClipDrawable drawable = (CardClipDrawable) obj;
        float f = this.radius;
        int i = this.color;
        if (drawable.paint.getColor() != i) {
            drawable.paint.setColor(i);
            drawable.invalidateSelf();
        }
        // Runs only when clearPaint is not already transparent. With a nonzero pending it switches
        // to CLEAR at full alpha; otherwise it becomes a plain anti-aliased paint. Its color then
        // ends at 0.
        if (drawable.clearPaint.getColor() != 0) {
            if (!(drawable.pending == 0)) {
                drawable.clearPaint.setAlpha(255);
                drawable.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                drawable.clearPaint = new Paint(1);
            }
            drawable.clearPaint.setColor(0);
            drawable.dirty = true;
            drawable.invalidateSelf();
        }
        // Radius rounded to whole pixels.
        float rounded = (int) (f + 0.5f);
        // For example, 3.6 gives (int) 4.1 = 4 and 3.4 gives (int) 3.9 = 3.
        if (drawable.radius != rounded) {
            drawable.dirty = true;
            drawable.radius = rounded;
            drawable.invalidateSelf();
        }
        // pending is reset here, after the clear-paint stage has already read it.
        if (drawable.pending != 0) {
            drawable.pending = 0;
            if (drawable.clearPaint.getColor() == 0 && !(drawable.pending == 0)) {
                drawable.clearPaint.setAlpha(255);
                drawable.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            drawable.dirty = true;
            drawable.invalidateSelf();
        }
    }

    /**
     * With Float.compare, two NaN radii count as equal while 0.0 and -0.0 do not, unlike ==.
     */
    @Override
    public final boolean G(Component component, boolean z) {
        if (this == component) {
            return true;
        }
        if (component == null || TransparentCardClip.class != component.getClass()) {
            return false;
        }
        TransparentCardClip transparencyEnabledCardClip = (TransparentCardClip) component;
        if (this.color != transparencyEnabledCardClip.color) {
            return false;
        }
        return Float.compare(this.radius, transparencyEnabledCardClip.radius) == 0;
    }

    @Override
    public final int h0() {
        return 3;
    }

    @Override
    public final k0_2[] w() {
        return this.children;
    }

    @Override
    public final void i(int i, Object obj) {
        if (i == 0) {
            CardClipDrawable drawable = (CardClipDrawable) obj;
        }
    }

    @Override
    public final boolean N() {
        return true;
    }

    @Override
    public final Component.MountType z() {
        // Matches V, which returns a drawable rather than a view.
        return Component.MountType.DRAWABLE;
    }
}
