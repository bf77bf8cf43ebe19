/*
 * Getters for one android Handler per SDK event family, each matching the codes that EventHelper
 * sends for that family.
 */
package com.ralsatec.base;

import android.os.Handler;

/**
 * 监听器持有者
 */

public interface ISdkListener {

    Handler getExitListener();

    Handler getInitListener();

    Handler getLoginListener();

    Handler getSwitchAccountListener();

    Handler getLogoutListener();

    Handler getPayListener();

    Handler getAccountDeleteListener();

    Handler getKickListener();

    Handler getExtendListener();



}
