/*
 * Stand-in for the HTML parser's per-thread pool holder (renamed, not on Maven Central): each thread
 * starts from the supplier's value.
 */
package pool;

import java.util.function.Supplier;

public class PoolThreadLocal extends ThreadLocal<Object> {
    private final Supplier<?> supplier;

    public PoolThreadLocal(Supplier<?> supplier, int kind) {
        this.supplier = supplier;
    }

    @Override
    protected Object initialValue() {
        return supplier.get();
    }
}
