/*
 * GenericData subclass whose clone and set return this type, so calls can chain without casts.
 */
package json;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.GenericData;

import java.io.IOException;

public abstract class JsonModel extends GenericData {
    private JsonFactory jsonFactory;

    @Override
    public JsonModel clone() {
        // The cast holds because GenericData.clone copies the object with its runtime class.
        return (JsonModel) super.clone();
    }

    public final JsonFactory getFactory() {
        return null;
    }

    @Override
    public JsonModel set(String fieldName, Object value) {
        super.set(fieldName, value);
        // Returning this lets set calls be chained on a JsonModel.
        return this;
    }

    public final void setFactory(JsonFactory jsonFactory) {
    }

    public String toPrettyString() throws IOException {
        return super.toString();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
