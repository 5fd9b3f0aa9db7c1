/*
 * Lazy handle whose get throws IllegalStateException until bind sets a delegate, then forwards
 * every call to that delegate.
 */
package org.ixlafen.cok_decoy.platform.registry;

import java.util.function.Supplier;

public final class CoKRegistryObject<T> implements Supplier<T> {
    private Supplier<T> delegate;

    void bind(Supplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (delegate == null) {
            throw new IllegalStateException("Registry object requested before registration completed");
        }
        return delegate.get();
    }
}
