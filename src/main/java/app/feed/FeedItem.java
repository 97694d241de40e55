/*
 * Presents one JSON record as a VideoSource, reading it in one of two layouts chosen by kind. Kind
 * 0 reads top-level fields and answers many getters with empty strings, -1 or null. Other kinds
 * take the author, profile link, avatar and name from the nested "user" object, and the date,
 * body, id and timestamp from top-level fields. Some getters build on others: getName on
 * getDescription, getAvatars on getImageUrls, getDateTime on getDate. The URL is fixed at
 * construction and returned whatever the kind.
 */
package app.feed;

import dates.ParsedDate;
import errors.FeedException;
import json.ParamBundle;
import java.util.Objects;
import media.Media;
import stream.StreamFlags;
import source.VideoSource;
import util.ImageParser;

import java.util.List;

public final class FeedItem implements VideoSource {
    // 0 reads the flat JSON layout; any other value reads the layout with a nested "user" object
    public final int kind;
    public final ParamBundle json;
    public final String url;

    public FeedItem(ParamBundle json, String url, int kind) {
        this.kind = kind;
        this.json = json;
        this.url = url;
    }

    @Override
    public final int getSortOrder() {
        // A constant -1, like getCount and getTime for kind 0, is returned in place of a real
        // value.
        return -1;
    }

    @Override
    public final String getProfileUrl() {
        return switch (this.kind) {
            case 0 -> "";
            // Non-zero kinds expect a "user" object in the record, and every user-based getter
            // reads it through getObject.
            default -> this.json.getObject("user").getString("permalink_url", null);
        };
    }

    @Override
    public final String getAuthor() {
        return switch (this.kind) {
            case 0 -> this.json.getString("name", null);
            default -> this.json.getObject("user").getString("username", null);
        };
    }

    @Override
    public final java.util.List getImageUrls() {
        List images = switch (this.kind) {
            // A missing "image_id" falls back to 0L before the image lookup.
            case 0 -> LocalPlugin.getImages(this.json.getLong("image_id", 0L), false);
            default -> ImageParser.parseImages(this.json.getObject("user").getString("avatar_url", null));
        };
        return images;
    }

    @Override
    public final String getDate() {
        return switch (this.kind) {
            case 0 -> "";
            default -> this.json.getString("created_at", null);
        };
    }

    @Override
    public final ParsedDate getDateTime() throws FeedException {
        ParsedDate date = switch (this.kind) {
            case 0 -> null;
            // Kind 0 yields null rather than parsing its empty date, so callers must accept a null
            // result; other kinds parse the "created_at" text.
            default -> ImageParser.parseDate(getDate());
        };
        return date;
    }

    @Override
    public final String getName() {
        return switch (this.kind) {
            // For kind 0 the name is the "why" text, taken from the content of getDescription.
            case 0 -> getDescription().content;
            default -> this.json.getObject("user").getString("permalink", null);
        };
    }

    @Override
    public final String getUrl() {
        String value = switch (this.kind) {
            case 0 -> this.url;
            default -> this.url;
        };
        return value;
    }

    @Override
    public final boolean isSponsored() {
        return false;
    }

    @Override
    public final int getCount() {
        return -1;
    }

    @Override
    public final int getTime() {
        return switch (this.kind) {
            case 0 -> -1;
            // Integer division truncates, so a stored 1999 gives 1 and 2500 gives 2.
            default -> this.json.getInt(0, "timestamp") / 1000;
        };
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final java.util.List getAvatars() {
        List avatars = switch (this.kind) {
            // For kind 0 the avatars are the same image list as getImageUrls, looked up again.
            case 0 -> getImageUrls();
            default -> ImageParser.parseImages(this.json.getObject("user").getString("avatar_url", null));
        };
        return avatars;
    }

    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    @Override
    public final StreamFlags getDescription() {
        // The text is picked by kind, "why" for 0 and "body" otherwise, and wrapped with the
        // constant 3.
        return new StreamFlags(switch (this.kind) {
            case 0 -> this.json.getString("why", null);
            default -> this.json.getString("body", null);
        }, 3);
    }

    @Override
    public final String getLabel() {
        return "";
    }

    @Override
    public final String getId() {
        return switch (this.kind) {
            case 0 -> "";
            // A missing id reads as 0L, so the result is the string "0" rather than an empty
            // string.
            default -> Objects.toString(Long.valueOf(this.json.getLong("id", 0L)), null);
        };
    }

    @Override
    public final Media getMedia() {
        Media media = switch (this.kind) {
            case 0 -> null;
            default -> null;
        };
        return media;
    }
}
