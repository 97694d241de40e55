/*
 * Stand-in for the async server library's body parse callback (renamed, not on Maven Central).
 */
package parser;

import stream.ContentSource;

public interface BodyParser {
    void onResult(Exception error, ContentSource body, Object response);
}
