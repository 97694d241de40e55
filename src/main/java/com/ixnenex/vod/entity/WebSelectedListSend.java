/*
 * Carries a selected-song list together with playback levels and state flags. number starts at 15,
 * songList starts as an empty list, and the rest start at 0, false or null.
 */
package com.ixnenex.vod.entity;

import java.util.ArrayList;
import java.util.List;

public class WebSelectedListSend {
    public int number = 15;
    public List<WebSelected> songList = new ArrayList<>();

    public String hasChange;

    public int vol;
    public int mic;
    public int eff;
    public int pitch;

    public boolean stateMute;
    public boolean stateMuOr;
    public boolean statePlay;
}
