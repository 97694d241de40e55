/*
 * Holds one language option and resolves its display text from an Android string resource through
 * the App singleton. The text is resolved on construction and again on each update call.
 */
package com.ixnenex.vod.entity;

import com.ixnenex.vod.common.App;

public class SongLanguageBean {

    public SongLanguageBean(int index, String description, String country,int stringId) {
        this.index = index;
        this.country = country;
        this.stringId = stringId;
        this.description = description;
        // A stringId of 0 or less skips the lookup and leaves string null; a positive id requires
        // App.getInstance() to be available.
        if(stringId>0){
            string =  App.getInstance().getResources().getString(stringId);
        }
    }

    /**
     * Re-reads the resource, so string reflects the resources current at the time of the call.
     */
    public void update(){
        if(stringId>0){
            string =  App.getInstance().getResources().getString(stringId);
        }
    }

    public int index;
    public String description;
    public String string;
    public String country;
    /**
     * The constructor does not set this field, so it starts at 0.
     */
    public int disable;
    public int stringId;
}
