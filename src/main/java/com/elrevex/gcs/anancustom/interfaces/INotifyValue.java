/*
 * Callback interface with a single method, notifyValue, that takes no arguments and returns
 * nothing.
 */
package com.elrevex.gcs.anancustom.interfaces;

public interface INotifyValue {
    void notifyValue();
}
