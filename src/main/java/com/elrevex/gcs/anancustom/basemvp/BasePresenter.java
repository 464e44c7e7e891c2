package com.elrevex.gcs.anancustom.basemvp;

import android.content.Context;

/**
 * Holds a presenter's context, view and model; setViewAndModel fills the latter two.
 */
public abstract class BasePresenter<T,E> {

    public Context mContext;
    public T mView;
    public E mModel;


    public void setViewAndModel(T t,E e){
        this.mView = t;
        this.mModel = e;
    }
}
