// Stand-in for android-pdf (com.lidong.pdf), not served on Maven Central: told when the file is open.
package com.lidong.pdf.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
