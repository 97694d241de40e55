/*
 * Stand-in for the HTML parser's element (renamed, not on Maven Central).
 */
package dom;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HtmlElement extends Record {

    /** An element's tag: its name as written and in lower case. */
    public static class Tag {
        public final String name;
        public final String normalName;

        public Tag(String name) {
            this.name = name;
            this.normalName = name.toLowerCase(Locale.ROOT);
        }
    }

    public final Tag tag;
    public AttributeSet attrs;
    public HtmlElement parent;
    public final List<Record> children = new ArrayList<>();
    private final String baseUri;

    public HtmlElement(String tagName, String baseUri) {
        this.tag = new Tag(tagName);
        this.baseUri = baseUri == null ? "" : baseUri;
    }

    /** The same tag and attributes, without children or parent. */
    public HtmlElement shallowCopy() {
        HtmlElement copy = new HtmlElement(tag.name, baseUri);
        if (attrs != null) copy.attributes().addAll(attrs);
        return copy;
    }

    public AttributeSet attributes() {
        if (attrs == null) attrs = new AttributeSet();
        return attrs;
    }

    public boolean hasAttributes() {
        return attrs != null && attrs.size > 0;
    }

    public boolean nameIs(String name) {
        return tag.normalName.equals(name);
    }

    public String attribute(String key) {
        return attrs == null ? "" : attrs.get(key);
    }

    public String baseUri() {
        return baseUri;
    }

    /**
     * Unlike the HTML parser's element, which first removes a child from its old parent, this stub
     * only sets the parent and appends, so a moved child stays in both lists.
     */
    public HtmlElement appendChild(Record child) {
        if (child instanceof HtmlElement) ((HtmlElement) child).parent = this;
        if (child instanceof HtmlLeaf) ((HtmlLeaf) child).parent = this;
        children.add(child);
        return this;
    }
}
