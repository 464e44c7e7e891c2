// Stand-in for afinal (net.tsz.afinal), not served on Maven Central: the callback of FinalHttp,
// called on the main looper.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
