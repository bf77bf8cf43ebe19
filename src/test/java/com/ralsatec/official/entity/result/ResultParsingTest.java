/*
 * Tests how result objects read server JSON. The "codes" field sets the error code. A "desc" from
 * the server wins over the built-in text for that code. A code with no built-in text falls back to
 * an "unknown error" text that includes the code.
 */
package com.ralsatec.official.entity.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultParsingTest {

	/**
	 * The result is filled in place and the same instance is returned, so the assertions can be
	 * chained on the call.
	 */
	private static <T extends BaseResult> T parse(T result, String json) throws Exception {
		result.parseJson(new JSONObject(json));
		return result;
	}

	@Test
	public void errorCodeTakesServerTextElseTable() throws Exception {
		ResultAuthRegister r = parse(new ResultAuthRegister(), "{\"codes\":2}");
		assertFalse(r.isSuccess());
		// On ResultAuthRegister, code 2 means the name already exists.
		assertTrue(r.isExistent());
		// With no desc in the JSON, the built-in text for code 2 is used.
		assertEquals("用户名已经存在", r.getErrDesc());
		// A desc from the server replaces the built-in text.
		assertEquals("手机号已注册", parse(new ResultAuthRegister(), "{\"codes\":2,\"desc\":\"手机号已注册\"}").getErrDesc());
		BaseResult pay = parse(new BaseResult(), "{\"codes\":1011}");
		assertEquals(1011, pay.mErrorCode);
		// Code 1011 has no built-in text, so the fallback wraps the number in parentheses.
		assertEquals("未知错误(1011)", pay.getErrDesc());
	}
}
