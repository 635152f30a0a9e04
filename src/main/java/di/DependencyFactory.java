package di;

import javax.inject.Provider;

/** Makes an instance of T from its own dependencies. */
public interface DependencyFactory<T> extends Provider<T> {
    /**
     * Redeclared from Provider; each call may build a new instance.
     */
    T get();
}
