// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served on Maven Central): only the members this app calls.
package androidx.databinding;

/**
 * The component interface the data-binding compiler generates. This app has no instance binding
 * adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
