/*
 * Gives callers one asynchronous entry point for login, account, verification-code, payment and
 * game-listing requests. Almost every method logs its name and wraps one blocking call to
 * ConnectionUtil, AccountManager2 or AccountManager in a Runnable. It queues that Runnable through
 * ThreadPoolManager.executeSafely and returns without waiting. Inside the task the listener gets
 * the result only when both the result and the listener are non-null, so a null result means no
 * callback at all. Most login methods also send a tracking event before queuing and report the
 * outcome through TrackEvent.trackCheckMsg at the end, even when the result is null.
 */
package com.ralsatec.official.httplibrary;

import android.content.Context;
import android.util.Log;

import com.ralsatec.official.ParamChain;
import com.ralsatec.official.analyze.TrackEvent;
import com.ralsatec.official.entity.ChargeParams;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.entity.result.BaseResult;
import com.ralsatec.official.entity.result.CodeResult;
import com.ralsatec.official.entity.result.FindPwdResult;
import com.ralsatec.official.entity.result.ResultAnnouncement;
import com.ralsatec.official.entity.result.ResultAuthLogin;
import com.ralsatec.official.entity.result.ResultAuthPhone;
import com.ralsatec.official.entity.result.ResultAuthUser;
import com.ralsatec.official.entity.result.ResultGame;
import com.ralsatec.official.entity.result.ResultOrder;
import com.ralsatec.official.entity.result.ResultPassCardInfo;
import com.ralsatec.official.entity.result.ResultPayList;
import com.ralsatec.official.entity.result.ResultRealNameState;
import com.ralsatec.official.entity.result.ResultRecommendGame;
import com.ralsatec.official.entity.result.ResultRequest;
import com.ralsatec.official.entity.result.ResultSubAccount;
import com.ralsatec.official.entity.result.ResultTouristStatus;
import com.ralsatec.official.entity.result.ResultYouMayLikeDetail;
import com.ralsatec.official.listener.IBaseResultListener;
import com.ralsatec.official.third.domain.LoginResult;
import com.ralsatec.official.util.AccountManager;
import com.ralsatec.official.util.AccountManager2;
import com.ralsatec.official.util.ConnectionUtil;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Logger;
import com.ralsatec.official.util.ThreadPoolManager;

public class HttpApi {
    /**
     * Tag for each Log.d call in this class. It is a non-final static, so reassigning it changes
     * the tag for all later calls.
     */
    public static String logTag = "ralsatec.hpa";

    /**
     * Lazily created shared instance. volatile makes the double-checked locking in getInstance
     * publish a fully constructed object to other threads.
     */
    public static volatile HttpApi instance = null;

    /**
     * 获取实例
     */
    public static HttpApi getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (HttpApi.class) {
                if (instance == null) {
                    instance = new HttpApi();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so new HttpApi() gives an object separate from the shared
     * instance. The class keeps only static state, so both behave the same.
     */
    public HttpApi() {

    }


    /**
     * 游戏内手机号切换账号
     *
     * @param activity
     * @param phone
     * @param code
     */
    public void changePhone(final Context activity, final String phone, final String code, final String token, final String areaCode, final int changeSubType, final IBaseResultListener listener) {
        Log.d(logTag, "changePhone");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The singleton lookup and the blocking request both happen inside the queued
                // task, so changePhone returns at once. The arguments are forwarded in signature
                // order, with changeSubType last.
                BaseResult result = ConnectionUtil.getInstance(activity).changePhone(phone, code, token, areaCode, changeSubType);
                // A null result ends the task quietly with no callback, so a caller that waits for
                // onResult must allow for silence.
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        // executeSafely queues the task and nothing here waits on it. The outcome reaches the
        // caller only through the listener.
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }



    /**
     * 第三方登录，优先使用 accountManager2
     *
     * @param accountManager2 不为空时使用
     * @param accountManager  accountManager2 为空时使用
     */
    public void doLoginThird(final AccountManager2 accountManager2, final AccountManager accountManager, final LoginResult loginResult, final IBaseResultListener listener) {
        Log.d(logTag, "doLoginThird");
        // This runs on the caller's thread before the task is queued, so loginResult must be
        // non-null here. getTag supplies the third-party type used both here and in trackCheckMsg
        // at the end.
        TrackEvent.trackEvent("c_l_callcheck", "login_type", loginResult.getTag());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BaseResult result = null;
                // accountManager2 takes priority when both managers are given. If both are null,
                // no login is attempted and result stays null. The listener is then skipped, but
                // trackCheckMsg still records the null outcome.
                if (accountManager2 != null) {
                    result = accountManager2.loginThird(loginResult);
                } else if (accountManager != null) {
                    result = accountManager.loginThird(loginResult);
                }
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
                //登录校验看板  反馈登录结果
                TrackEvent.trackCheckMsg(result, loginResult.getTag());
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 获取手机验证码
     *
     * @param phoneNum
     * @param channelCode
     * @param listener
     */
    public void getPhoneCodeForType(final Context activity, final String phoneNum, final String channelCode, final int type, final IBaseResultListener listener) {
        // Logged as "getPhoneCode", the same text getPhoneCode uses, although this variant also
        // sends channelCode and type.
        Log.d(logTag, "getPhoneCode");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Goes through ConnectionUtil.getPhoneCode with a type. getPhoneCode below instead
                // sends a generic request to the LOGIN_PHONE_REGC endpoint with only the number.
                BaseResult result = ConnectionUtil.getInstance(activity).getPhoneCode(phoneNum, channelCode, type);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 获取语音验证码
     *
     * @param activity
     * @param phone
     * @param type
     * @param areaCode
     * @param listener
     */
    public void getVoiceCode(final Context activity, final String phone, final int type, final String areaCode, final IBaseResultListener listener) {
        Log.d(logTag, "getVoiceCode");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Handled by the AccountManager2 singleton for this context rather than by
                // ConnectionUtil. phone, type and areaCode are forwarded in that order.
                BaseResult result = AccountManager2.getInstance(activity).getVoiceCode(phone, type, areaCode);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 绑定第三方登陆
     *
     * @param activity
     * @param loginResult 第三方登陆结果
     * @param listener    结果回调
     */
    public void bindThird(final Context activity, final LoginResult loginResult, final IBaseResultListener listener) {
        Log.d(logTag, "bindThird");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Binding goes through AccountManager2 and, unlike doLoginThird, sends no tracking
                // events before or after.
                BaseResult result = AccountManager2.getInstance(activity).bindThird(loginResult);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 实名认证获取认证码
     *
     * @param activity
     * @param userName
     * @param id
     * @param phone
     * @param listener
     */
    public void getRealNameCode(final Context activity, final String userName, final String id, final String phone, final IBaseResultListener listener) {
        Log.d(logTag, "getRealNameCode");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Name, ID and phone are forwarded in that order. None of them is checked here
                // before the request.
                BaseResult result = ConnectionUtil.getInstance(activity).getRealNameCode(userName, id, phone);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }


    public void getRealNameState(final Context activity, final String epCode, final String childUid, final IBaseResultListener listener) {
        Log.d(logTag, "getRealNameState");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // epCode and childUid are passed through unchanged, and the typed
                // ResultRealNameState goes to onResult as returned.
                ResultRealNameState result = ConnectionUtil.getInstance(activity).getRealNameState(epCode, childUid);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }


    /**
     * 获取用户详情
     *
     * @param activity
     * @param accessToken
     * @param listener
     */
    public void getUserDetail(final Context activity, final String accessToken, final IBaseResultListener listener) {
        Log.d(logTag, "getUserDetail");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The access token is the only request input, and the user details come back as a
                // ResultAuthUser.
                ResultAuthUser result = ConnectionUtil.getInstance(activity).getUserDetail(accessToken);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }


    /**
     * 获取公告数据
     *
     * @param activity
     */

    public void getAnnouncementData(final Context activity, final IBaseResultListener listener) {
        Log.d(logTag, "getAnnouncementData");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // No request arguments come from this class; ConnectionUtil builds the whole
                // request.
                ResultAnnouncement result = ConnectionUtil.getInstance(activity).getAnnouncementData();
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 获取自定义网页地址并在弹窗中打开
     *
     * @param activity
     */
    public void getVouchersData(Context activity, String accessToken) {
        Log.d(logTag, "getVouchersData");

        // There is no listener here. CustomUrlTask fetches the address and, on success, opens the
        // dialog itself. The context must be an Activity, because CustomUrlOpenTask casts it.
        Runnable runnable = new CustomUrlTask(this, accessToken, activity);
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 获取推荐游戏
     *
     * @param activity
     */
    public void getRecommendGameData(final Context activity, final IBaseResultListener listener) {
        Log.d(logTag, "getRecommendGameData");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // As in getAnnouncementData, only the context is used, and the result arrives as a
                // ResultRecommendGame.
                ResultRecommendGame result = ConnectionUtil.getInstance(activity).getRecommendGameData();
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    public void uploadIsFinishedReceivingCondition(final Context activity, final String if_keepalive, final IBaseResultListener listener) {
        // The flag is appended to the log text, so a null value prints as "null" rather than
        // failing.
        Log.d(logTag, "uploadIsFinishedReceivingCondition i:" + if_keepalive);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // if_keepalive is sent exactly as given; this method neither checks nor converts
                // it.
                BaseResult result = ConnectionUtil.getInstance(activity).uploadIsFinishedReceivingCondition(if_keepalive);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * context is not declared final but is never reassigned, which lets the anonymous class below
     * read it. Assigning to it in this method would stop the code compiling.
     */
    public void queryOrder(Context context, final String sdkOrderId, final String accessToken, final IBaseResultListener listener) {
        Log.d(logTag, "queryOrder");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The order is looked up by sdkOrderId with accessToken, and the reply comes back
                // as a ResultOrder.
                ResultOrder result = ConnectionUtil.getInstance(context).queryOrder(sdkOrderId, accessToken);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    public void switchStatus(final Context activity, final String access_token) {
        Log.d(logTag, "switchStatus");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // There is no listener; the outcome goes only to the log. On success Logger.d
                // writes the result's toString, and a null result gives Logger.e, so callers
                // cannot react to it.
                BaseResult baseResult = ConnectionUtil.getInstance(activity).switchStatus(access_token);
                if (baseResult != null) {
                    Logger.d(baseResult.toString());
                } else {
                    Logger.e("baseResult is null");
                }

            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }


    /*绑定手机号*/
    public void bindPhoneNum(final Context activity, final String phone, final String pwd, final String code, final String token, final String areaCode, final IBaseResultListener listener) {
        Log.d(logTag, "bindPhoneNum");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // phone, pwd, code, token and areaCode reach ConnectionUtil in that order, and the
                // listener sees the BaseResult unchanged.
                BaseResult result = ConnectionUtil.getInstance(activity).bindPhoneNum(phone, pwd, code, token, areaCode);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /*绑定邮箱*/
    public void bindEmail(final Context activity, final String email, final String code, final IBaseResultListener listener) {
        Log.d(logTag, "bindEmail");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The address and its verification code are sent together in one request.
                BaseResult result = ConnectionUtil.getInstance(activity).bindEmail(email, code);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /*获得邮件验证码*/
    public void sendEmailCode(final Context activity, final String email, final IBaseResultListener listener) {
        Log.d(logTag, "sendEmailCode");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only the address is sent; no code is supplied from this side.
                BaseResult result = ConnectionUtil.getInstance(activity).sendEmailCode(email);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 验证验证码
     */
    public void verifyEmailCode(final Context activity, final String email, final String code, final IBaseResultListener listener) {
        Log.d(logTag, "verifyEmailCode");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Has the same call shape as bindEmail, but goes through
                // ConnectionUtil.verifyEmailCode. The listener judges success or failure from the
                // BaseResult.
                BaseResult result = ConnectionUtil.getInstance(activity).verifyEmailCode(email, code);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 验证验证码
     */
    public void verifyPhoneCode(final Context activity, final String phone, final String code, final String areaCode, final int type, final IBaseResultListener listener) {
        Log.d(logTag, "verifyPhoneCode");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // phone, code, areaCode and type are forwarded in that order, matching the
                // signature.
                BaseResult result = ConnectionUtil.getInstance(activity).verifyPhoneCode(phone, code, areaCode, type);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 注册
     *
     * @param activity
     * @param sTime
     */
    public void register(final Context activity, final String account, final String extendFiled, final String pwd, final String sTime, final String msgCode, final IBaseResultListener listener) {
        Log.d(logTag, "register");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Registration runs through the AccountManager2 singleton. extendFiled, sTime and
                // msgCode are passed as plain strings with no checks here.
                BaseResult result = AccountManager2.getInstance(activity).register(account, extendFiled, pwd, sTime, msgCode);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    public void uploadTouristStatus(final Context activity, final long displayVersionCode, final IBaseResultListener listener) {
        Log.d(logTag, "uploadTouristStatus");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // displayVersionCode is a long here, while quickLogin, recentGame and the
                // sub-account methods take it as a String.
                ResultTouristStatus resultTouristStatus = ConnectionUtil.getInstance(activity).uploadTouristStatus(displayVersionCode);
                if (resultTouristStatus != null) {
                    if (listener != null) {
                        listener.onResult(resultTouristStatus);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 游客快速登录，优先使用 accountManager2
     *
     * @param accountManager2 不为空时使用
     * @param accountManager  accountManager2 为空时使用
     */
    public void quickLogin(final AccountManager2 accountManager2, final AccountManager accountManager, final IBaseResultListener listener, final String displayVersionCode) {
        Log.d(logTag, "quickLogin");
        // The tag is fixed as "tourist" for both this start event and the trackCheckMsg call at
        // the end.
        TrackEvent.trackEvent("c_l_callcheck", "login_type", "tourist");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BaseResult result = null;
                // As in doLoginThird, accountManager2 is tried first and accountManager second. If
                // neither is given, a null result is still reported to tracking, but the listener
                // hears nothing.
                if (accountManager2 != null) {
                    result = accountManager2.quickLogin(displayVersionCode);
                } else if (accountManager != null) {
                    result = accountManager.quickLogin(displayVersionCode);
                }

                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
                //登录校验看板  反馈登录结果
                TrackEvent.trackCheckMsg(result, "tourist");
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }


    /**
     * 手机号登录发送验证码
     *
     * @param phone    手机号
     * @param listener 回调
     */
    public void getPhoneCode(final Context activity, final String phone, final IBaseResultListener listener) {
        Log.d(logTag, "getPhoneCode");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Sends a generic request to the LOGIN_PHONE_REGC endpoint, parsed as a
                // BaseResult, with the name "phone" followed by the number. Unlike
                // getPhoneCodeForType, it sends no channel code or type.
                BaseResult result = ConnectionUtil.getInstance(activity).request(BaseResult.class, Constants.ApiEndpoint.LOGIN_PHONE_REGC.url(), 1, "phone", phone);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }


    /**
     * 手机登陆账号，优先使用 accountManager2
     *
     * @param listener 回调
     */
    public void loginPhone(final AccountManager2 accountManager2, final AccountManager accountManager, final String phone, final String pwd, final IBaseResultListener listener) {
        Log.d(logTag, "loginPhone");
        // Tagged "phone", the same tag doLogin uses for loginType 1, both here and in the final
        // report.
        TrackEvent.trackEvent("c_l_callcheck", "login_type", "phone");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BaseResult result = null;
                if (accountManager2 != null) {
                    // phone and pwd go to whichever manager is present, checking accountManager2
                    // first.
                    result = accountManager2.loginPhone(phone, pwd);
                } else if (accountManager != null) {
                    result = accountManager.loginPhone(phone, pwd);
                }
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
                //登录校验看板  反馈登录结果
                TrackEvent.trackCheckMsg(result, "phone");
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    public void loginPhoneToken(final Context activity, final String phone, final String pwd, final IBaseResultListener listener) {
        // The log names loginPhoneJustToken, the first ConnectionUtil call, and this path sends no
        // tracking events.
        Log.d(logTag, "loginPhoneJustToken");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The first step is a phone-and-password login that returns an auth code rather
                // than a finished login.
                BaseResult result = ConnectionUtil.getInstance(activity).loginPhoneJustToken(phone, pwd);
                // Only a successful first result is exchanged. A failed one goes to the listener
                // as is, and a null one produces no callback.
                if (result != null && result.isSuccess()) {
                    // The cast relies on a successful loginPhoneJustToken result being a
                    // ResultAuthPhone. Any other type would throw ClassCastException inside the
                    // task.
                    ResultAuthPhone resultAuthPhone = (ResultAuthPhone) result;
                    String auth_code = resultAuthPhone.getAuthCode();
                    // The auth code is exchanged through loginByAuthCode with the AccountManager
                    // singleton, and the exchange's result replaces the first one.
                    result = ConnectionUtil.getInstance(activity).loginByAuthCode(auth_code, AccountManager.getInstance());
                }
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    public void loginPhoneNoPwd(final Context activity, final String phone, final IBaseResultListener listener) {
        Log.d(logTag, "loginPhone");
        // Tracked as "no_pwd". This path always uses the AccountManager2 singleton and has no
        // AccountManager fallback, unlike loginPhone.
        TrackEvent.trackEvent("c_l_callcheck", "login_type", "no_pwd");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only the phone number is sent, with no password or code from this method.
                BaseResult result = AccountManager2.getInstance(activity).loginPhoneNoPwd(phone);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
                //登录校验看板  反馈登录结果
                TrackEvent.trackCheckMsg(result, "no_pwd");
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 账号密码登录，优先使用 accountManager2
     *
     * @param accountManager2 不为空时使用
     * @param accountManager  accountManager2 为空时使用
     */
    public void doLoginAccount(final AccountManager2 accountManager2, final AccountManager accountManager, final String account, final String pwd, final IBaseResultListener listener) {
        Log.d(logTag, "doLogin 3");
        // Tagged "account", the same tag doLogin gives to any loginType that has no case of its
        // own.
        TrackEvent.trackEvent("c_l_callcheck", "login_type", "account");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BaseResult result = null;
                if (accountManager2 != null) {
                    // The account and password go to accountManager2 when it is present, otherwise
                    // to accountManager. The chosen manager performs the actual login.
                    result = accountManager2.loginAccount(account, pwd);
                } else if (accountManager != null) {
                    result = accountManager.loginAccount(account, pwd);
                }
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
                //登录校验看板  反馈登录结果
                TrackEvent.trackCheckMsg(result, "account");
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 账号登录，成功后用授权码换取登录结果
     */
    public void doLoginJustToken(final Context activity, final String account, final String pwd, final IBaseResultListener listener) {
        Log.d(logTag, "doLoginJustToken");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // On success the first step returns a ResultAuthLogin that carries an auth code
                // rather than a finished login.
                BaseResult result = ConnectionUtil.getInstance(activity).doLoginJustToken(account, pwd);
                // Same two-step flow as loginPhoneToken: the listener gets the exchange's result.
                if (result != null && result.isSuccess()) {
                    // Relies on a successful doLoginJustToken result being a ResultAuthLogin. Any
                    // other type would throw ClassCastException inside the task.
                    ResultAuthLogin resultAuthLogin = (ResultAuthLogin) result;
                    String auth_code = resultAuthLogin.getAuthCode();
                    // The exchange uses the AccountManager singleton, not AccountManager2.
                    result = ConnectionUtil.getInstance(activity).loginByAuthCode(auth_code, AccountManager.getInstance());
                }
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 按登录类型登录
     *
     * @param userInfo 登录信息
     */
    public void doLogin(final Context activity, final UserInfo2 userInfo, final IBaseResultListener listener) {
        // userInfo must be non-null, because loginType is read here on the caller's thread before
        // any task is queued.
        Log.d(logTag, "doLogin 1");
        // Assigned exactly once on each switch path, which the compiler checks. Being final lets
        // both runnables below capture it.
        final String trackTag;
        // Values 1 to 7 each get their own tag. Any other value, such as 0 or 9, lands on default
        // and becomes "account". Placing the default label first changes nothing, because a switch
        // matches cases by value, not by order.
        switch (userInfo.loginType) {
            default:
                trackTag = "account";
                break;
            case 1:
                trackTag = "phone";
                break;
            case 2:
                trackTag = "qq";
                break;
            case 3:
                trackTag = "wechat";
                break;
            case 4:
                trackTag = "sina";
                break;
            case 5:
                trackTag = "tourist";
                break;
            case 7:
                trackTag = "kuaibao";
                break;
            case 6:
                trackTag = "taptap";
                break;
        }
        Runnable runnable;
        // 5 为游客登录
        if (userInfo.loginType == 5) {
            // The start event is sent the same way in both branches, before the task is queued.
            TrackEvent.trackEvent("c_l_callcheck", "login_type", trackTag);
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Tourist login uses only the login type. The rest of userInfo is ignored, and
                    // "0" is passed as the version code.
                    BaseResult result = AccountManager2.getInstance(activity).quickLogin("0");
                    if (result != null) {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                    //登录校验看板  反馈登录结果
                    TrackEvent.trackCheckMsg(result, trackTag);
                }
            };
        } else {
            TrackEvent.trackEvent("c_l_callcheck", "login_type", trackTag);
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Every other type, including unknown ones tagged "account", hands the whole
                    // UserInfo2 to AccountManager2.doLogin.
                    BaseResult result = AccountManager2.getInstance(activity).doLogin(userInfo);
                    if (result != null) {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
                    //登录校验看板  反馈登录结果
                    TrackEvent.trackCheckMsg(result, trackTag);
                }
            };
        }
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }


    /**
     * 找回密码
     *
     * @param activity
     * @param mailOrPhone
     */
    public void authCode(final Context activity, final String mailOrPhone, final String type, final IBaseResultListener listener) {
        Log.d(logTag, "authCode");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // mailOrPhone and type are forwarded unchanged, and the reply arrives as a
                // FindPwdResult.
                FindPwdResult result = ConnectionUtil.getInstance(activity).authCode(mailOrPhone, type);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }


    public void recentGame(final Context activity, final String displayVersionCode, final IBaseResultListener listener) {
        Log.d(logTag, "recentGame");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // displayVersionCode is the only input, and the games come back as a ResultGame.
                ResultGame result = ConnectionUtil.getInstance(activity).recentGame(displayVersionCode);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 充值上报通知
     *
     * @param activity
     * @param cpOrderNo
     */
    public void notifyZyCoin(final Context activity, final String cpOrderNo, final IBaseResultListener listener) {
        Log.d(logTag, "notifyZYCoin");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only the order number cpOrderNo is sent; the log spells the name "notifyZYCoin".
                BaseResult result = ConnectionUtil.getInstance(activity).notifyZyCoin(cpOrderNo);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 支付流程获取paymentList
     *
     * @param activity
     * @param chargeParams
     */
    public void getPaymentList(final Context activity, final ChargeParams chargeParams, final IBaseResultListener listener) {
        Log.d(logTag, "getPaymentList");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reads the payment options for chargeParams, and the listener receives a
                // ResultPayList.
                ResultPayList result = ConnectionUtil.getInstance(activity).getPaymentList(chargeParams);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 充值
     *
     * @param activity
     * @param paymentListCode
     * @param chargeParams
     */
    public void charge(final Context activity, final int paymentListCode, final ChargeParams chargeParams, final IBaseResultListener listener) {
        Log.d(logTag, "charge");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // paymentListCode and chargeParams are sent together, and the reply is a
                // ResultRequest.
                ResultRequest result = ConnectionUtil.getInstance(activity).charge(paymentListCode, chargeParams);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 获取注册验证码
     *
     * @param activity
     */
    public void getRegisterCode(final Context activity, final IBaseResultListener listener) {

        // Logged under the ConnectionUtil call name regGetCode rather than this method's name.
        Log.d(logTag, "regGetCode");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Only the context is used, and the code comes back as a CodeResult.
                CodeResult result = ConnectionUtil.getInstance(activity).regGetCode();
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 获取子账号列表
     *
     * @param activity
     */
    public void getSubList(final Context activity, final String displayVersionCode, final String accountStatus, final IBaseResultListener listener) {

        Log.d(logTag, "getSubList");
        // Written as a lambda. Its single combined null check has the same effect as the nested
        // checks in the anonymous-class methods.
        Runnable runnable = () -> {
            // displayVersionCode and accountStatus are sent as given, and the list arrives as a
            // ResultSubAccount.
            ResultSubAccount result = ConnectionUtil.getInstance(activity).getSubList(displayVersionCode, accountStatus);
            if (result != null && listener != null) {
                listener.onResult(result);
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);

    }


    /**
     * 选择子账号
     *
     * @param activity
     */
    public void selectSubAccount(final Context activity, final String displayVersionCode, final String accountStatus, final IBaseResultListener listener) {

        Log.d(logTag, "selectSubAccount");
        Runnable runnable = () -> {
            // Takes the same two inputs as getSubList, but the reply is a plain BaseResult.
            BaseResult result = ConnectionUtil.getInstance(activity).selectSubAccount(displayVersionCode, accountStatus);
            if (result != null && listener != null) {
                listener.onResult(result);
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);

    }

    /**
     * 子账号操作
     *
     * @param activity
     */
    public void actionAccount(final Context activity, final String displayVersionCode, final String accountStatus, final IBaseResultListener listener) {

        Log.d(logTag, "actionAccount");
        Runnable runnable = () -> {
            // Takes the same inputs again. Unlike selectSubAccount, the reply is a
            // ResultSubAccount, held in a variable named action.
            ResultSubAccount action = ConnectionUtil.getInstance(activity).actionAccount(displayVersionCode, accountStatus);
            if (action != null && listener != null) {
                listener.onResult(action);
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);

    }

    /**
     * 获取pass
     *
     * @param activity
     */
    public void getPassCardInfo(final Context activity, final String displayVersionCode, final IBaseResultListener listener) {

        Log.d(logTag, "getPassCardInfo");
        Runnable runnable = () -> {
            // Only displayVersionCode is sent, and the reply is a ResultPassCardInfo.
            ResultPassCardInfo passInfo = ConnectionUtil.getInstance(activity).getPassCardInfo(displayVersionCode);
            if (passInfo != null && listener != null) {
                listener.onResult(passInfo);
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);

    }

    /**
     * 获取验证码
     *
     * @param activity
     */
    public void getCode(final Context activity, final String displayVersionCode, final String accountStatus, final IBaseResultListener listener) {

        Log.d(logTag, "getCode");
        Runnable runnable = () -> {
            // The variable is named passInfo but holds the BaseResult of getCode, sent with
            // displayVersionCode and accountStatus.
            BaseResult passInfo = ConnectionUtil.getInstance(activity).getCode(displayVersionCode, accountStatus);
            if (passInfo != null && listener != null) {
                listener.onResult(passInfo);
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);

    }

    /**
     * 小号操作接口
     *
     * @param activity
     */
    public void actionSub(final Context activity, final String displayVersionCode, final String accountStatus, final String account, final IBaseResultListener listener) {

        Log.d(logTag, "actionSub");
        Runnable runnable = () -> {
            // account is a third input, after the two shared with getSubList, and the reply is a
            // ResultSubAccount.
            ResultSubAccount resultSub = ConnectionUtil.getInstance(activity).actionSub(displayVersionCode, accountStatus, account);
            if (resultSub != null && listener != null) {
                listener.onResult(resultSub);
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);

    }

    /**
     * 找回密码-->获取验证码
     *
     * @param activity
     */
    public void findPwdGetCode(final Context activity, final String mailOrPhoneEight, final IBaseResultListener listener) {
        Log.d(logTag, "findPwdGetCode");
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The single mail-or-phone string is sent as given, and the listener gets the
                // BaseResult.
                BaseResult result = ConnectionUtil.getInstance(activity).findPwdGetCode(mailOrPhoneEight);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    public void loginForLone(final Context activity, final ParamChain paramChain, final boolean forceLogin, final IBaseResultListener listener) {
        Log.d(logTag, "loginForLone");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Calls a static AccountManager2 method with the context passed second, after
                // paramChain. forceLogin is forwarded unchanged, and no tracking events are sent.
                BaseResult result = AccountManager2.loginForLone(paramChain, activity, forceLogin);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }


    /**
     * 猜你喜欢游戏礼包
     */
    public void youMayLikeGameGift(final Context activity, final String giftId, final IBaseResultListener listener) {

        // giftId is appended to the log text, so a null value prints as "null".
        Log.d(logTag, "getYouMayLikeGameGift i:" + giftId);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The gift lookup by giftId returns a plain BaseResult.
                BaseResult result = ConnectionUtil.getInstance(activity).getYouMayLikeGameGift(giftId);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }


    public void kickOff(final Context activity, final String displayVersionCode, final String accessToken, final IBaseResultListener listener) {
        // The log text "kickOffRpt" matches the kickOffReport call rather than this method's name.
        Log.d(logTag, "kickOffRpt");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // displayVersionCode and accessToken are forwarded in that order.
                BaseResult result = ConnectionUtil.getInstance(activity).kickOffReport(displayVersionCode, accessToken);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }


    /**
     * 猜你喜欢游戏详情
     *
     * @param activity
     */
    public void youMayLikeGameDetail(final Context activity, final String gameId, final IBaseResultListener listener) {
        // gameId is appended to the log text.
        Log.d(logTag, "youMayLikeGameDetail i:" + gameId);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The details for gameId arrive as a ResultYouMayLikeDetail.
                ResultYouMayLikeDetail result = ConnectionUtil.getInstance(activity).youMayLikeGameDetail(gameId);
                if (result != null) {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }

    /**
     * 激活子账号
     *
     * @param activity
     * @param sdktoken
     * @param accountStatus
     */
    public void activateAccount(final Context activity, final String sdktoken, final String accountStatus, final String displayVersionCode, final IBaseResultListener listener) {

        Log.d(logTag, "activateAccount");
        Runnable runnable = () -> {
            // sdktoken, accountStatus and displayVersionCode are forwarded in signature order. The
            // listener gets the BaseResult only when both the result and the listener are
            // non-null.
            BaseResult baseResult = ConnectionUtil.getInstance(activity).activateAccount(sdktoken, accountStatus, displayVersionCode);
            if (baseResult != null && listener != null) {
                listener.onResult(baseResult);
            }
        };
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }




}
