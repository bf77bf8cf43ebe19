/*
 * Share outcome type with no fields; it carries no data.
 */
package com.ralsatec.official.third.domain;

public class ShareResult {

}
