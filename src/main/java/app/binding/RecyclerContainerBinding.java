package app.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.k_2;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class RecyclerContainerBinding extends RecyclerBaseBinding {
   public long dirtyFlags = -1L;

   public RecyclerContainerBinding(f_2 component, View view) {
      // One slot and no id map: the root in slot 0 must itself be a RecyclerView, or the cast
      // fails.
      super(component, view, (RecyclerView) k_2.n(component, view, 1, null, null)[0]);
      // Clears the root's plain tag. The binding is stored under its own key on the next line.
      recyclerView.setTag(null);
      view.setTag(R.ViewIds.dataBinding, this);
      l();
   }

   @Override
   public final void g() {
      synchronized (this) {
         dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean j() {
      synchronized (this) {
         return dirtyFlags != 0L;
      }
   }

   @Override
   public final void l() {
      synchronized (this) {
         dirtyFlags = 1L;
      }
      u();
   }

   @Override
   public final boolean o(int localFieldId, int fieldId, Object object) {
      return false;
   }

   @Override
   public final boolean z(int variableId, Object value) {
      return true;
   }
}
