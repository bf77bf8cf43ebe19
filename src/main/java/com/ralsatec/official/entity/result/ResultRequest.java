package com.ralsatec.official.entity.result;

/**
 * Reply to a charge request; each pay channel has its own kind carrying what its pay app needs.
 */
public class ResultRequest extends BaseResult {
}
