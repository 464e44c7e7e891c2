package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), a chat service not rebuilt here. No
 * chat server is reached: a login with a user name and password succeeds (the accounts live with
 * the app's backend, which this does not check), the connection listeners are told it is
 * connected, and chatManager() keeps that user's conversations on this machine. Logout ends it.
 * Callbacks come on the main looper.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(final String username, String password, final EMCallBack callback) {
        final int error = TextUtils.isEmpty(username) ? EMError.INVALID_USER_NAME
                : TextUtils.isEmpty(password) ? EMError.INVALID_PASSWORD : EMError.EM_NO_ERROR;
        if (error == EMError.EM_NO_ERROR) {
            currentUser = username;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != EMError.EM_NO_ERROR) {
                    callback.onError(error, error == EMError.INVALID_USER_NAME ? "Invalid user name" : "Invalid password");
                    return;
                }
                callback.onSuccess();
                List<EMConnectionListener> copy;
                synchronized (EMClient.this) {
                    copy = new ArrayList<>(connectionListeners);
                }
                for (EMConnectionListener listener : copy) {
                    listener.onConnected();
                }
            }
        });
    }

    public int logout(boolean unbindToken) {
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public synchronized void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
