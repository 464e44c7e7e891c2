package com.elrevex.gcs.anancustom.view;

/**
 * Callback that receives the index of the item that was selected.
 */
public interface OnItemSelectedListener {
    void onItemSelected(
            int position      );
}
