/*
 * Contract for screens that show and hide a loading indicator.
 */
package com.elrevex.gcs.anancustom.basemvp;

public interface BaseView {
    void hideLoading();
    void showLoading();
}
