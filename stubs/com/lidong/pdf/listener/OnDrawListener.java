// Stand-in for android-pdf (com.lidong.pdf), not served on Maven Central: may draw over each page shown.
package com.lidong.pdf.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
