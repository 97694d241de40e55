/*
 * Stand-in for the media extractor's channel tab list (renamed, not on Maven Central).
 */
package common;

import channel.ChannelSpec;

import java.util.List;

public final class ChannelFieldList implements ChannelSpec {
    public final List fields;

    public ChannelFieldList(List fields) {
        this.fields = fields;
    }
}
