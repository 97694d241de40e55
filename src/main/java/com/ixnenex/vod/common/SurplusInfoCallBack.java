/*
 * Single-method callback that passes a SurplusInfo object to its listener.
 */
package com.ixnenex.vod.common;

import com.ixnenex.vod.entity.SurplusInfo;

public interface SurplusInfoCallBack {
    void onCallBack(SurplusInfo obj);
}
