// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime
// (androidx.databinding:databinding-runtime), which is not served: the type only, as the app uses it.
package androidx.databinding;

public interface DataBindingComponent {
}
