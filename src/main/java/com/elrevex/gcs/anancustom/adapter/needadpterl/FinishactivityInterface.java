/*
 * Declares a single callback method with no arguments and no result, for a caller to implement.
 */
package com.elrevex.gcs.anancustom.adapter.needadpterl;

public interface FinishactivityInterface {
    public void setFinishactivityInterface();
}
