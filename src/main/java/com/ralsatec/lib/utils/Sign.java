/*
 * Builds a signature by joining the values with "&" and hashing the joined string with
 * MD5Util.calc. Null entries, and entries whose text is "null", become empty. calcObj first
 * converts arbitrary objects with toString.
 */
package com.ralsatec.lib.utils;

public class Sign {
	public static final String calc(String[] values) {

		if (values == null)
			return "";

		StringBuffer sb = new StringBuffer();

		int i, n = values.length;
		for (i = 0; i < n; i++) {
			// Example: {"a", null, "b"} joins to "a&&b" before hashing.
			if (i > 0)
				sb.append("&");
			sb.append(ValueUtils.stringOrEmpty(values[i]));
		}

		return MD5Util.calc(sb.toString());
	}

	public static final String calcObj(Object... objs) {

        int i, n = objs.length;
        String strs[] = new String[n];
        for (i = 0; i < n; i++) {
            strs[i] = objs[i] == null ? null : objs[i].toString();
        }

        return calc(strs);
    }
}
