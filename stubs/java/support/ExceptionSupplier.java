/*
 * Stand-in for the media extractor's date error supplier (renamed, not on Maven Central).
 */
package support;

import java.util.function.Supplier;

public class ExceptionSupplier implements Supplier<RuntimeException> {
    private final String text;

    public ExceptionSupplier(String text, int kind) {
        this.text = text;
    }

    @Override
    public RuntimeException get() {
        return new IllegalArgumentException("Unable to parse the date: " + text);
    }
}
