package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK (com.hyphenate.chat), a chat service not rebuilt here: the
 * settings given to EMClient.init. There are no friend invitations or stored logins here, so the
 * two switches are taken and change nothing.
 */
public class EMOptions {

    public void setAcceptInvitationAlways(boolean accept) {
    }

    public void setAutoLogin(boolean autoLogin) {
    }
}
