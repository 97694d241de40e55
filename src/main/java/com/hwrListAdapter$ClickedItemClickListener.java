/*
 * Callback for a click on a list item, given its position.
 */
package com;

public interface hwrListAdapter$ClickedItemClickListener {
    public void onClickedItemClick(int position);
}
