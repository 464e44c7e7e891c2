/*
 * Creates an EaseUser whose username is lowercased first, so it must be non-null.
 */
package com.elrevex.gcs.anancustom.achuanxin;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
