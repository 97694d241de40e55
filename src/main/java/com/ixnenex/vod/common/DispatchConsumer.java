/*
 * Routes each accepted object by the classId fixed at construction: 0 casts it to SongInfo and
 * passes it to SongControl.markLocal, while any other value casts it to File and deletes it
 * through CacheKeyUtils.deleteFile. andThen keeps the default chaining.
 */
package com.ixnenex.vod.common;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixnenex.vod.entity.SongInfo;


import java.io.File;
import java.util.function.Consumer;

public final class DispatchConsumer implements Consumer {
    public final int classId;

    public DispatchConsumer(int i) {
        this.classId = i;
    }

    @Override // java.util.function.Consumer
    public final Consumer andThen(Consumer consumer) {
        int i = this.classId;
        return Consumer.super.andThen(consumer);
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                SongControl.markLocal((SongInfo) obj);
                return;
            default:
                CacheKeyUtils.deleteFile((File) obj);
                return;
        }
    }
}
