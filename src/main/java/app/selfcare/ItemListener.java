/*
 * Callbacks for one selected item or a new list of T; ItemListenerAdapter makes both no-ops, so
 * users override only what they need.
 */
package app.selfcare;

import java.util.List;

public interface ItemListener<T> {
    void onItemSelected(T item);

    void onItemsChanged(List<T> list);

    class ItemListenerAdapter<T> implements ItemListener<T> {
        @Override // app.selfcare.ItemListener
        public void onItemSelected(T item) {
        }

        @Override // app.selfcare.ItemListener
        public void onItemsChanged(List<T> list) {
        }
    }
}
