/*
 * Stand-in for the HTML parser's text node (renamed, not on Maven Central).
 */
package dom;

public class TextLeaf extends HtmlLeaf {
    public TextLeaf(String text) {
        super(text);
    }
}
