/*
 * Stand-in for a renamed media-extractor type (not on Maven Central) that app.func.BundleRef holds;
 * nothing of it is called there.
 */
package params;

import java.io.Serializable;

public class ParamBundle implements Serializable {
}
