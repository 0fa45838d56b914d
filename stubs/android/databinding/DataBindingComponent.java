// Stand-in for the data binding runtime (android.databinding, not served by any registry):
// only what the app's bindings call.
package android.databinding;

/**
 * Gives a binding the adapters it needs. The app's bindings use no adapters, so it has no members.
 */
public interface DataBindingComponent {
}
