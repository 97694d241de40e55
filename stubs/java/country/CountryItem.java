/*
 * Stand-in for the media extractor's content country (renamed, not on Maven Central).
 */
package country;

public final class CountryItem {
    public final String code;

    public CountryItem(String code) {
        this.code = code;
    }
}
