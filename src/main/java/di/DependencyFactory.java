package di;

/** Makes an instance of T from its own dependencies. */
public interface DependencyFactory<T> {
    T get();
}
