/*
 * Grid item holding a title, a hex value string and a field name, plus valInt, which
 * ConvertDataUtils.hexString2Int parses from the value. Equality and hashing use valInt alone.
 * Items with different titles or field names but the same value therefore count as one in sets and
 * list lookups.
 */
package com.ixnenex.vod.entity;

import com.ixlatro.utilcode.ConvertDataUtils;

public class GirdItemBean {

    public String title, val, fieldName;
    public int valInt = 0;

    /**
     * Leaves valInt at 0 without parsing, so a default item equals any other item whose value
     * parses to 0.
     */
    public GirdItemBean() {
        this.title = "";
        this.val = "";
        this.fieldName = "";
    }

    public GirdItemBean(String title, String val, String fieldName) {
        this.title = title;
        this.val = val;
        this.fieldName = fieldName;
        int sAdd = ConvertDataUtils.hexString2Int(val);
        valInt = sAdd;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        if (this.valInt == ((GirdItemBean) (obj)).valInt)
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        return this.valInt;
    }

    /**
     * Re-parses valInt so it stays in step with val; assigning the public val field directly does
     * not update it, and fieldName is left unchanged.
     */
    public void setData(String title, String val) {
        this.title = title;
        this.val = val;

        int sAdd = ConvertDataUtils.hexString2Int(val);
        valInt = sAdd;
    }
}
