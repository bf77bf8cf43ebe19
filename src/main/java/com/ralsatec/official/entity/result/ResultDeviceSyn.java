/*
 * Device-sync reply that adds nothing to the inherited result fields.
 */
package com.ralsatec.official.entity.result;

public class ResultDeviceSyn extends BaseResult {
}
