/*
 * Stand-in for the HTML parser's attribute (renamed, not on Maven Central).
 */
package dom;

public class AttributeEntry {
    public String key;
    public String value;
    public AttributeSet owner;

    public AttributeEntry(String key, String value, AttributeSet owner) {
        this.key = key;
        this.value = value;
        this.owner = owner;
    }
}
