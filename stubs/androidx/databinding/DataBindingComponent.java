// Stand-in for the data binding runtime's DataBindingComponent: this app declares no binding
// component, so it is an empty interface.
package androidx.databinding;

public interface DataBindingComponent {
}
