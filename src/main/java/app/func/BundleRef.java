/*
 * Serializable holder pairing a ParamBundle with an int offset; both fields are final and set only
 * by the constructor.
 */
package app.func;

import java.io.Serializable;
import json.ParamBundle;

public final class BundleRef implements Serializable {

    public final ParamBundle bundle;
    public final int offset;

    public BundleRef(ParamBundle bundle, int offset) {
        this.bundle = bundle;
        this.offset = offset;
    }

}
