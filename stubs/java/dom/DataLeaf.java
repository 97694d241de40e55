/*
 * Stand-in for the HTML parser's data node, script or style content (renamed, not on Maven Central).
 */
package dom;

public class DataLeaf extends HtmlLeaf {
    public DataLeaf(String data) {
        super(data);
    }
}
