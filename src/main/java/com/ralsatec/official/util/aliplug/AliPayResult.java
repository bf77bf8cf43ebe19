/*
 * Holds the three fields of an Alipay PayTask result, filled either from the map form or by
 * parsing the text form; toString writes them back in that text form. A field the input does not
 * carry stays null.
 */
package com.ralsatec.official.util.aliplug;

import java.util.Map;

/**
 * Result of an Alipay PayTask call: the map of payV2, or the text of pay in the form
 * resultStatus={9000};memo={...};result={...}.
 */
public class AliPayResult {

	public String resultStatus;
	public String result;
	public String memo;

	public AliPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public AliPayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// A part is kept only when it holds '={' and ends with '}'. For result={ok}, open is 6,
		// the key is result and the value is ok. Unknown keys are ignored, and a repeated key
		// keeps its last value.
		for (String part : rawResult.split(";")) {
			int open = part.indexOf("={");
			if (open < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, open).trim();
			String value = part.substring(open + 2, part.length() - 1);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			} else if (key.equals("memo")) {
				memo = value;
			}
		}
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
