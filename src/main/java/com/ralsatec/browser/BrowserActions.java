/*
 * Actions a browser screen can trigger, sharing the page and closing; Browser implements both.
 */
package com.ralsatec.browser;

public interface BrowserActions {
	void share();

	void close();
}
