// Stand-in for Forge 1.20.1's LazyOptional: a value made on first use.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    private T get() {
        if (value == null && supplier != null) value = supplier.get();
        return value;
    }

    /**
     * This calls the supplier, while Forge's isPresent only checks for a valid supplier.
     */
    public boolean isPresent() { return get() != null; }
    public Optional<T> resolve() { return Optional.ofNullable(get()); }
    public void ifPresent(Consumer<? super T> consumer) { resolve().ifPresent(consumer); }
    /**
     * Forge's map returns a LazyOptional, not an Optional.
     */
    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) { return resolve().map(mapper); }
    public T orElse(T other) { return resolve().orElse(other); }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }
}
