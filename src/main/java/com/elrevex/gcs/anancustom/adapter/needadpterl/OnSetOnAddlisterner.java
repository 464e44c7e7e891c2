/*
 * Declares a single callback that receives the View it concerns.
 */
package com.elrevex.gcs.anancustom.adapter.needadpterl;

import android.view.View;

public interface OnSetOnAddlisterner{
    public void setOnAddlisterner(View view);

}
