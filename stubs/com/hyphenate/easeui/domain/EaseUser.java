package com.hyphenate.easeui.domain;

/**
 * Stand-in for a piece of the EaseUI kit (com.hyphenate.easeui) of the Hyphenate chat service,
 * which is not rebuilt here: a chat contact, known by user name.
 */
public class EaseUser {

    public EaseUser(String username) {
    }
}
