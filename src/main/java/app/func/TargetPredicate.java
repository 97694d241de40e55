package app.func;

import java.io.Serializable;
import java.net.URL;
import java.util.function.Predicate;
import records.Record;

public final class TargetPredicate implements Predicate {

    public final int kind;
    public final Serializable target;

    public TargetPredicate(Serializable target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // kind 0: target is a URL whose host must start with the value;
    // otherwise target is a Class the value must be an instance of.
    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 0:
                String host = (String) value;
                // The tested value is the prefix and the URL's host is the subject, so a short
                // value matches many hosts.
                return ((URL) target).getHost().startsWith(host);
            default:
                // A non-null value that is not a Record throws here instead of returning false.
                Record record = (Record) value;
                return ((Class) target).isInstance(record);
        }
    }

}
