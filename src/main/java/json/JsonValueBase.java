/*
 * Abstract base that adds nothing to the u_2 interface it implements.
 */
package json;

import com.google.api.client.util.u_2;

public abstract class JsonValueBase implements u_2 {
}
