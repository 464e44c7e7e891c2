/*
 * Declares a single callback that receives a String named url.
 */
package com.elrevex.gcs.anancustom.adapter.needadpterl;

public interface OnPostionsInterface{
    public void setPositionsClick(String url);
}
