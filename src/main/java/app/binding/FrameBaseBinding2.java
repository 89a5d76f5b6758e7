package app.binding;

import android.view.View;

import androidx.databinding.k_2;

/**
 * Base that keeps no view fields; TitleFrameBinding reads its child only locally.
 */
public abstract class FrameBaseBinding2 extends k_2 {
    public FrameBaseBinding2(Object obj, View view) {
        super(view, 0, obj);
    }
}
