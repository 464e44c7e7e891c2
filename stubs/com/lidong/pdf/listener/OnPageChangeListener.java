// Stand-in for android-pdf (com.lidong.pdf), not served on Maven Central: told of each page shown.
package com.lidong.pdf.listener;

public interface OnPageChangeListener {
    /** @param page the page shown, from 1 */
    void onPageChanged(int page, int pageCount);
}
