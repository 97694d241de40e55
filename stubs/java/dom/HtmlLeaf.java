/*
 * Stand-in for the HTML parser's leaf node holding text (renamed, not on Maven Central).
 */
package dom;

public abstract class HtmlLeaf extends Record {
    public HtmlElement parent;
    private final String content;

    protected HtmlLeaf(String content) {
        this.content = content;
    }

    public String content() {
        return content;
    }
}
