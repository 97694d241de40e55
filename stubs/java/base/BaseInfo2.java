/*
 * Stand-in for the media extractor's item info: type, rank, url and title (renamed, not on Maven Central).
 */
package base;

public class BaseInfo2 {
    public final int type;
    public int rank;
    public final String url;
    public final String title;

    public BaseInfo2(int type, int rank, String url, String title) {
        this.type = type;
        this.rank = rank;
        this.url = url;
        this.title = title;
    }
}
