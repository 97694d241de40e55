/*
 * Language config response holding BaseInfo's fields plus banner and main lists of entries.
 */
package com.ixnenex.vod.entity;

import java.util.ArrayList;
import java.util.List;

public class LangBean extends BaseInfo {
    public LangDataBean data;

    /**
     * This is a non-static inner class, so creating one needs an enclosing LangBean; both lists
     * start empty rather than null.
     */
    public class LangDataBean {

        public List<LangDataDetailsBean> tvBanner;
        public List<LangDataDetailsBean> tvMain;

        public LangDataBean() {
            tvBanner = new ArrayList<>();
            tvMain = new ArrayList<>();
        }
    }
}
