/*
 * Adds nothing to BaseApplication; all behaviour is inherited from it.
 */
package com.ralsatec.channel.ultra;

import com.ralsatec.official.activity.BaseApplication;

public class ChannelApplication extends BaseApplication {

}
