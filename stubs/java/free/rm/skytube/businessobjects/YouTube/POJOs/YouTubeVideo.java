/*
 * Stand-in for the YouTube client's video card: its length as m:ss.
 */
package free.rm.skytube.businessobjects.YouTube.POJOs;

public class YouTubeVideo extends CardData {

    private final String duration;

    public YouTubeVideo(String id, String title, String thumbnailUrl, String duration) {
        super(id, title, thumbnailUrl);
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }
}
