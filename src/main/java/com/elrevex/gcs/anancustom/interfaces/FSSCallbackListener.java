/*
 * Generic callback that hands an asynchronous result to onSuccess or onFailure.
 */
package com.elrevex.gcs.anancustom.interfaces;

public interface FSSCallbackListener<T> {

    void onSuccess(T response);

    void onFailure(T response);

}
