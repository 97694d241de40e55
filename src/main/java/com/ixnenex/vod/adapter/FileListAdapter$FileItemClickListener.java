/*
 * Callback reporting the position of the file row that was clicked.
 */
package com.ixnenex.vod.adapter;

public interface FileListAdapter$FileItemClickListener {

    void onFileItemClick(int position);
}
