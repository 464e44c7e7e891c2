/*
 * Declares a single callback that receives an int position.
 */
package com.elrevex.gcs.anancustom.adapter.needadpterl;

public interface OnPositionInterface {
    public void setPositionClick(int position);
}
