package androidx.databinding;

/**
 * Hand-written stand-in for the interface that the data binding annotation processor generates;
 * the app has no binding adapters, so it lists nothing.
 */
public interface DataBindingComponent {
}
