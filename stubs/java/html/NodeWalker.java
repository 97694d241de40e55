/*
 * Stand-in for the HTML parser's node visitor (renamed, not on Maven Central).
 */
package html;

import dom.Record;

public interface NodeWalker {
    void enter(Record node, int depth);

    void exit(Record node, int depth);
}
