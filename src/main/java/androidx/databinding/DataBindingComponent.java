package androidx.databinding;

/**
 * The component handed to every binding of the app. No binding adapter of the app is an instance
 * method, so it declares no getters.
 */
public interface DataBindingComponent {
}
