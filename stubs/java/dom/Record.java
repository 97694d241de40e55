/*
 * Stand-in for the HTML parser's node (renamed, not on Maven Central).
 */
package dom;

public abstract class Record {
}
