/*
 * Stand-in for the YouTube client's card (SkyTube, on no registry): an item of a result page.
 */
package free.rm.skytube.businessobjects.YouTube.POJOs;

public class CardData {

    protected final String id;
    protected final String title;
    protected final String thumbnailUrl;

    public CardData(String id, String title, String thumbnailUrl) {
        this.id = id;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
