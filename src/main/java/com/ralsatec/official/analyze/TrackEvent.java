/*
 * Front end that turns varargs key/value lists into JSONObjects and sends them through
 * AnalyticsCore's track, trackViewClick and trackException. Its helpers add user, game and notice
 * context or view-owner names, map payment channel numbers to names, and build login, payment and
 * HTTP result events with fixed property keys.
 */
package com.ralsatec.official.analyze;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsatec.official.entity.PayChannelInfo;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.AccountManager2;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackEvent {

	/**
	 * props alternate key and value, for example ("reason", "x", "code", 3). Null values are
	 * dropped.
	 */
	public static void trackEvent(String eventName, Object... props) {
		AnalyticsCore.track(eventName, buildEventParams(true, props));
	}

	public static void trackViewEvent(View view, Object viewTag, Object... props) {
		JSONObject obj = buildEventParams(true, props);

		// The checks run in order and the first match wins. Activity, Fragment, Dialog and
		// LinearLayout owners add their class's canonical name under a type-specific key, a String
		// tag is stored as given, and any other type adds nothing.
		if (viewTag != null) {
			String name;
			try {
				if (viewTag instanceof Activity) {
					name = viewTag.getClass().getCanonicalName();
					obj.put("activity_name", name);
				} else if (viewTag instanceof Fragment) {
					name = viewTag.getClass().getCanonicalName();
					obj.put("Fragment_name", name);
				} else if (viewTag instanceof Dialog) {
					name = viewTag.getClass().getCanonicalName();
					obj.put("dialog_name", name);
				} else if (viewTag instanceof LinearLayout) {
					name = viewTag.getClass().getCanonicalName();
					obj.put("layout", name);
				} else if (viewTag instanceof String) {
					//其他
					obj.put("other_name", viewTag);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		AnalyticsCore.trackViewClick(view, obj);
	}

	public static void trackDialogEvent(String eventName, String dialogName) {
		AnalyticsCore.track(eventName, buildEventParams(true, "dialog_name", dialogName));
	}

	public static void trackDialogClick(View view, String dialogName) {
		AnalyticsCore.trackViewClick(view, buildEventParams(true, "dialog_name", dialogName));
	}

	public static void trackJsonEvent(String eventName, JSONObject props) {
		AnalyticsCore.track(eventName, props);
	}

	public static void trackSuffixedEvent(String eventName, String suffix, Object... props) {
		// "c_p_click_pay" with suffix "x" becomes "c_p_click_pay__x". Because that name is not in
		// TRACK_EVENT_NAMES, no shared properties are merged into it.
		AnalyticsCore.track(eventName + "__" + suffix, buildEventParams(true, props));
	}


	/**
	 * 公共埋点
	 *
	 * @param context        上下文
	 * @param eventName      埋点事件Id
	 * @param is_success     是否成功
	 * @param reason         失败原因
	 * @param oper_type      用户操作
	 * @param close_time     关闭时间
	 */
	public static void trackOperationEvent(Context context, String eventName,String is_success,String reason,String oper_type,String close_time) {
		// Constants.userSession is dereferenced unconditionally, so it must be set before this is
		// called.
		UserInfo2 currUser = AccountManager2.getInstance(context).currentUser;
		String user_id = currUser != null ? currUser.userId : "";
		String game_id = Utils.getResultConf() != null ? String.valueOf(Utils.getResultConf().getUsdkGid()) : "";
		// A notice counts as present when its id or its time differs from -1. The role notice is
		// checked first and sends type "2" with the user id as msg, then the login notice sends
		// "1", then the pay notice sends "3". With none present, nothing is tracked.
		boolean user_role = currUser != null && (currUser.roleNoticeId != -1 || currUser.roleNoticeTime != -1);
		boolean user_log = Constants.userSession.getLoginNoticeId() != -1 || Constants.userSession.getLoginNoticeTime() != -1;
		boolean user_pay = Constants.userSession.getPayNoticeId() != -1 || Constants.userSession.getPayNoticeTime() != -1;
		if(user_role){
			trackEvent(eventName, "is_success",is_success,"reason",reason,"oper_type",oper_type,"close_time",close_time,
					"user_id", user_id ,"game_id",game_id ,"type","2","msg",user_id);
        }else if(user_log) {
			trackEvent(eventName, "is_success",is_success,"reason",reason,"oper_type",oper_type,"close_time",close_time,
					"user_id", user_id ,"game_id",game_id ,"type","1","msg",Constants.userSession.getLoginNoticeMsg());
		}else if (user_pay){
			trackEvent(eventName, "is_success",is_success,"reason",reason,"oper_type",oper_type,"close_time",close_time,
					"user_id", user_id ,"game_id",game_id ,"type","3","msg",Constants.userSession.getPayNoticeMsg());
		}

	}
	/**
	 * Sends the same fields as trackOperationEvent, but with the caller's type and no msg. It does
	 * not depend on any notice state.
	 */
	public static void trackOperationWithType(Context context,String eventName,String is_success,String reason,String oper_type,String close_time,String type) {
		UserInfo2 currUser = AccountManager2.getInstance(context).currentUser;
		String user_id = currUser != null ? currUser.userId : "";
		String game_id = Utils.getResultConf() != null ? String.valueOf(Utils.getResultConf().getUsdkGid()) : "";
		trackEvent(eventName, "is_success",is_success,"reason",reason,"oper_type",oper_type,"close_time",close_time,
				"user_id", user_id ,"game_id",game_id ,"type",type);
	}

	public static void trackEventWithUser(Context context, String eventName, JSONObject props) {
		UserInfo2 currUser = AccountManager2.getInstance(context).currentUser;
		String user_id = currUser != null ? currUser.userId : "";
		String game_id = Utils.getResultConf() != null ? String.valueOf(Utils.getResultConf().getUsdkGid()) : "";
		// props must be non-null: only JSONException is caught. The caller's object is mutated,
		// and any earlier user_id or game_id values in it are replaced.
		try {
			props.put("user_id", user_id);
			props.put("game_id", game_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AnalyticsCore.track(eventName, props);
	}


	public static void trackError(Throwable e) {
		AnalyticsCore.trackException("c_app_error", e);
	}

	public static JSONObject buildEventParams(boolean removeNull, Object... params) {
		JSONObject obj = new JSONObject();
		if (params != null && params.length > 0) {
			// The loop starts at 1 and steps by 2, so each pair is read as (i-1, i) and a trailing
			// unpaired element is ignored. Example: ("a", 1, "", 2, "b", null, "c") yields {"a":
			// 1}, because the empty key and the null value are skipped.
			for (int i = 1, SIZE = params.length; i < SIZE; i += 2) {
				String key = null;
				Object value = null;
				if (params[i - 1] instanceof String) {
					key = (String) params[i - 1];
				}
				if (key == null || (key != null && key.length() == 0)) {
					continue;
				}
				value = params[i];
				// A Throwable value is replaced by its stack text before the null check. Other
				// values go to put unchanged, and a pair that put rejects is skipped.
				if (value instanceof Throwable) {
					value = stackTraceToString((Throwable) value);
				}
				if (removeNull && null == value) {
					continue;
				}
				try {
					obj.put(key, value);
				} catch (JSONException e) {
					continue;
				}
			}
		}
		return obj;
	}

	public static String stackTraceToString(Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// Prints each throwable in the cause chain in turn, starting with the one passed, until
		// getCause returns null.
		do {
			e.printStackTrace(pw);
			e = e.getCause();
		} while (e != null);
		pw.close();
		return sw.toString();
	}

	public static String getChannelName(int channel) {
		switch (channel) {
			case 0:
				return "alipay";
			case 15:
				return "wechat";
			case 17:
				return "joypay";
			case 80:
				return "jd";
			case 81:
				return "wechat_web";
			case 83:
				return "qq";
			case 84:
				return "alipay_credit";
			case 85:
				return "friend";
			case 86:
				return "scan_qr_code";
			case 88:
				return "alipay_web";
			case 89:
				return "ada_web";
			case 91:
				return "douyin";
			case 92:
				return "douyin_web";
			case 93:
				return "ada_wx_app";
			default:
				// Numbers without a mapping come back as their decimal string, so 99 gives "99".
				return String.valueOf(channel);
		}
	}

	public static String getPayChannelName(PayChannelInfo channelInfo) {
		// channelInfo must not be null.
		return getChannelName(channelInfo.channelId);
	}

	public static void trackGetPayMsg(String payType, String result, String reason) {
		trackEvent("c_p_getpaymsg", "pay_type", payType, "result", result, "reason", reason);
	}

	public static void trackCheckMsg(final BaseResult result, String loginType) {
		String reason;
		String is_success = "0";
		// is_success is "1" only for a successful result. The reason is "no result" for null,
		// "success", or the result's code string.
		if (result == null) {
			reason = "no result";
		} else if (result.isSuccess()) {
			reason = "success";
			is_success = "1";
		} else {
			reason = result.mCodeStr;
		}
		trackEvent("c_l_getcheckmsg", "login_type", loginType, "is_success", is_success, "reason", reason);
	}

	public static void trackBackLogin(Context context, String is_h5_login, String is_success, String reason) {
		trackEvent("c_l_back3log", "login_type", is_h5_login, "is_success", is_success, "reason", reason);
	}

	public static void trackBackChannelMsg( String result, String reason) {
		trackEvent("c_l_backchamsg_to_u", "is_success", result, "reason", reason);
	}

    public static void payThirdResult(String payType, String is_success, String reason) {
		trackEvent("c_p_backpaymsg", "pay_type", payType, "result", is_success, "reason", reason);
	}

	public static void trackHttpStatus(String domain, HttpResponse response, String eventName) {
		// The status stays -1 when there is no response. It is sent as a number here but as a
		// string in trackApiError.
		int status = -1;
		try {
			if (response != null) {
				status = response.getStatusLine().getStatusCode();
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("domain", domain);
			jsonObject.put("status", status);
			AnalyticsCore.track(eventName, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void trackApiError(String domain, HttpResponse response, Exception msg) {
		try {
			String exceptionMsg;
			int statusCode;
			// With a response present, the exception's message is sent, so msg must be non-null in
			// that case. Without a response, the status is -1 and the msg is "net error" whatever
			// msg holds.
			if (response != null) {
				statusCode = response.getStatusLine().getStatusCode();
				exceptionMsg = msg.getMessage();
			} else {
				statusCode = -1;
				exceptionMsg = "net error";
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("domain", domain);
			jsonObject.put("status", String.valueOf(statusCode));
			jsonObject.put("msg", exceptionMsg);
			AnalyticsCore.track("c_api_error", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
