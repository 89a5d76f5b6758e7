package app.binding;

import android.view.View;

import androidx.databinding.k_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holding one RecyclerView; RecyclerFrameBinding2 passes slot 1 here, not its root.
 */
public abstract class RecyclerBaseBinding2 extends k_2 {

    public final RecyclerView recyclerView;

    public RecyclerBaseBinding2(Object obj, View view, RecyclerView recyclerView2) {
        super(view, 0, obj);
        this.recyclerView = recyclerView2;
    }
}
