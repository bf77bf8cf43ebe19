/*
 * Holds process-wide SDK state in static fields and builds server URLs from two hosts. setHosts
 * stores the login host and an optional pay host. ServerType.url picks a host through hostFor,
 * UrlGroup.url appends a path prefix either to a host or to another group's URL, and
 * ApiEndpoint.url appends an action to its group. Each endpoint's URL is therefore rebuilt from
 * the current hosts on every call rather than stored. PayStatus maps status strings returned by
 * the server onto enum values. Both hosts start out null, so setHosts has to run before any URL is
 * built.
 */
package com.ralsatec.official.util;

import com.ralsatec.official.compat.UrlConfig;
import com.ralsatec.official.entity.PayOrder;
import com.ralsatec.official.entity.RoleInfo2;
import com.ralsatec.official.entity.result.ResultAnnouncement;
import com.ralsatec.official.listener.IAccountDeleteListener;
import com.ralsatec.official.listener.IKickOffListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Constants {
    public static IAccountDeleteListener accountDeleteListener;
    public static String accountName;
    public static String advanceGetPhoneResult;
    public static String sessionToken;

    public static boolean autoLogin;
    public static boolean phoneBound;
    public static ResultAnnouncement announcement;

    /**
     * Null means pay URLs use loginHost; setHosts clears it unless it gets exactly two hosts.
     */
    public static String payHost;

    public static boolean debugMode;

    public static int retryTimes = 0;

    public static String lastError;

    public static int errorCode;
    public static JSONObject config;

    public static boolean pendingLogin;

    /**
     * Base of every URL the enums below build; it stays null until setHosts runs.
     */
    public static String loginHost;
    /**
     * setThirdConfig stores the caller's map itself, so later changes made to that map show up
     * here.
     */
    public static HashMap<String, String> thirdConfig;

    public static boolean realNameChecked;
    public static boolean showFloat;
    public static boolean touristMode;
    public static ArrayList<String> recommendedGames;

    public static int sessionId;

    public static IKickOffListener kickOffListener;

    public static boolean loggedIn = false;
    public static boolean sdkReady = false;
    public static boolean isAdvanceGetPhoneSuccess = false;
    public static boolean initialized = false;
    public static boolean paying = false;

    public static String sysConfigKey;
    public static RoleInfo2 deviceInfo;

    public static boolean giftReceived;
    public static boolean realNameFlag;

    public static boolean orderQueried = false;

    public static PayOrder userSession;

    public static int pollInterval;

    // Minutes a guest has left to play (from the user info at login).
    public static int surplusMinutes;
    // The "show me to friends" switch of the float settings.
    public static boolean reconnecting;

    // The pay host falls back to the login host when none is configured.
    public static String hostFor(Constants.ServerType env) {
        // LOGIN returns loginHost and __MAX__ returns null; PAY returns payHost only when set. For
        // example, hosts {a} give a for both kinds, while {a, b} give b for PAY.
        switch (env) {
            case PAY: {
                if (payHost != null) {
                    return payHost;
                }
                break;
            }
            case LOGIN: {
                break;
            }
            default:
                return null;
        }
        return loginHost;
    }

    public Constants() {
        super();
    }

    static {
        // Runs after the field initializers above because it comes later in the class. Text fields
        // start as empty strings rather than null, while recommendedGames and config start null.
        Constants.autoLogin = false;
        Constants.phoneBound = false;
        Constants.accountName = "";
        Constants.realNameChecked = false;
        Constants.advanceGetPhoneResult = "";
        Constants.debugMode = false;
        Constants.sysConfigKey = "key_sys_config";
        Constants.giftReceived = false;
        Constants.realNameFlag = false;
        Constants.recommendedGames = null;
        Constants.config = null;
        Constants.touristMode = false;
        Constants.showFloat = false;
        Constants.lastError = "";
        Constants.pendingLogin = false;
        Constants.paying = false;
        Constants.isAdvanceGetPhoneSuccess = false;
        Constants.loggedIn = false;
        Constants.sdkReady = false;
    }

    public static void setThirdConfig(HashMap<String, String> third) {
        thirdConfig = third;
    }

    public static boolean setHosts(String[] list) {
        // Exactly two entries set both hosts. Any other length keeps only the first entry as login
        // host and clears the pay host, so a pay host from an earlier call does not survive. An
        // empty array throws ArrayIndexOutOfBoundsException at list[0]. Every path that returns
        // gives true.
        if (list.length == 2) {
            loginHost = list[0];
            payHost = list[1];
        } else {
            loginHost = list[0];
            payHost = null;
        }
        return true;
    }

    public enum ServerType {
        /**
         * __MAX__ has no host, and its url() returns null through hostFor.
         */
        LOGIN, PAY, __MAX__;

        public String url() {
            return Constants.hostFor(this);
        }
    }

    /**
     * Each group is rooted either at a server kind (type) or under an earlier group (header). A
     * group used as a header has to be declared above the groups that name it.
     */
    public enum UrlGroup {
        LOGIN(ServerType.LOGIN, UrlConfig.basePath),
        /**
         * LOGIN here is the UrlGroup constant just above, so this group's URL is loginHost +
         * UrlConfig.basePath + auth/.
         */
        LOGIN_AUTH(LOGIN, "auth/"),
        /**
         * Resolves through ServerType.PAY, so it falls back to the login host when no pay host is
         * set.
         */
        PAY(ServerType.PAY, UrlConfig.basePath),
        LOGIN_AUTH_PHONE(LOGIN, "c1/auth/"),
        LOGIN_C(LOGIN, "c1/"),
        LOGIN_AUTH_EMAIL(LOGIN, "c1/auth/email/"),
        LOGIN_GIFT(LOGIN, "c1/product/giftpkg/"),
        TOURIST_STATUS(LOGIN, "c1/user/heartbeat/"),
        __MAX__;

        private String prefix;
        private com.ralsatec.official.util.Constants.UrlGroup header;
        private com.ralsatec.official.util.Constants.ServerType type;

        /**
         * Only __MAX__ uses this constructor; with no type, header or prefix, its url() returns
         * null.
         */
        private UrlGroup() {
            this(null, null, null);
        }

        private UrlGroup(com.ralsatec.official.util.Constants.UrlGroup header, String prefix) {
            this(null, header, prefix);
        }

        private UrlGroup(com.ralsatec.official.util.Constants.ServerType type, com.ralsatec.official.util.Constants.UrlGroup header, String prefix) {
            this.type = type;
            this.header = header;
            this.prefix = prefix;
        }

        private UrlGroup(com.ralsatec.official.util.Constants.ServerType type, String prefix) {
            this(type, null, prefix);
        }

        /**
         * A header wins over a type. Trace for TOURIST_STATUS: LOGIN.url() gives loginHost +
         * basePath, then c1/user/heartbeat/ is appended. StringBuilder writes a null base as the
         * text null, which is why the hosts must be set first.
         */
        public String url() {
            StringBuilder builder;
            String base;
            if (this.header != null) {
                builder = new StringBuilder();
                base = this.header.url();
            } else if (this.type == null) {
                // Reached only by __MAX__, whose prefix is null.
                return this.prefix;
            } else {
                builder = new StringBuilder();
                base = this.type.url();
            }

            return builder.append(base).append(this.prefix).toString();
        }
    }

    /**
     * Each endpoint joins a group URL with a relative action, so changing the hosts later changes
     * every endpoint built on them.
     */
    public enum ApiEndpoint {
        SYS_CONF(UrlGroup.LOGIN_C, "sys/conf.lg"),
        LOGIN_REQ(UrlGroup.LOGIN_AUTH_PHONE, "lgn.lg"),
        GETTOKEN_REQ(UrlGroup.LOGIN_AUTH, "getToken.lg"),
        GETUSERINFO_REQ(UrlGroup.LOGIN_AUTH, "getUserInfo.lg"),
        GPRO_DREG(UrlGroup.LOGIN, "dreg.lg"),
        VCM_REQ(UrlGroup.LOGIN, "vcm.lg"),
        REG_CODE(UrlGroup.LOGIN_AUTH_PHONE, "reg/code.lg"),
        REG_REQ(UrlGroup.LOGIN_AUTH_PHONE, "reg2.lg"),
        QUICK_LOGIN_REQ(UrlGroup.LOGIN_AUTH_PHONE, "guestLogin.lg"),
        MODIFY_PWD(UrlGroup.LOGIN, "cpd.do"),
        LOGIN_THIRD(UrlGroup.LOGIN_AUTH_PHONE, "third/login.lg"),
        LOGIN_PHONE_REGC(UrlGroup.LOGIN_AUTH_PHONE, "login/getSmsCode.lg"),
        LOGIN_PHONE(UrlGroup.LOGIN_AUTH_PHONE, "phone/login.lg"),
        LOGIN_NO_PWD(UrlGroup.LOGIN_AUTH_PHONE, "phone/qkLogin.lg"),
        AUTO_LOGIN_PHONE(UrlGroup.LOGIN_AUTH_PHONE, "phone/autoLogin.lg"),

        BINDPHONE_REGC(UrlGroup.LOGIN_AUTH_PHONE, "reg/tel.lg"),

        REG_REQ_PHONE(UrlGroup.LOGIN_AUTH_PHONE, "reg/tel/verify.lg"),
        SET_ALIAS(UrlGroup.LOGIN_C, "user/alias.lg"),
        REAL_NAME_REGISTER_GET_CODE(UrlGroup.LOGIN_C, "user/id/getSmsCode.lg"),
        NEW_REAL_NAME_REGISTER(UrlGroup.LOGIN_C, "user/id/verify.lg"),
        GET_REAL_NAME_STATUS(UrlGroup.LOGIN_C, "cert/myStatus.lg"),

        GET_FLOAT_INIT_STATUS(UrlGroup.LOGIN_C, "buoy/getStatus.lg"),

        GET_FLOAT_YOU_MAY_LIKE(UrlGroup.LOGIN_C, "buoy/rec/list.lg"),

        GET_FLOAT_YOU_MAY_LIKE_DETAIL(UrlGroup.LOGIN_C, "buoy/rec/detail.lg"),

        UPLOAD_IS_FINISHED_RECEIVING_CONDITION(UrlGroup.LOGIN_C, "buoy/rec/recordDown.lg"),

        GET_FLOAT_YOU_MAY_LIKE_GIFT(UrlGroup.LOGIN_C, "buoy/rec/receive.lg"),

        GET_VOICE_REGC(UrlGroup.LOGIN_C, "/phone/voiceCode.lg"),
        SET_REALNAME(UrlGroup.LOGIN_C, "user/id/verify.lg"),
        BINDPHONE_GETCODE_NEW(UrlGroup.LOGIN_C, "phone/bind.lg"),
        BINDPHONE_NEW(UrlGroup.LOGIN_C, "phone/bind/verify.lg"),
        ROLE_POST(UrlGroup.LOGIN_C, "user/role.lg"),
        BINDPHONE_GVC(UrlGroup.LOGIN, "gbvc.bp"),
        BINDPHONE_BP(UrlGroup.LOGIN, "bp.bp"),
        BIND_THIRD(UrlGroup.LOGIN, "c1/user/third/bind.lg"),
        FINDPWDGFVC(UrlGroup.LOGIN, "gfvc.bp"),
        FINDPWDFPV(UrlGroup.LOGIN, "fpv.bp"),
        UPDATEPWD(UrlGroup.LOGIN, "fpr.bp"),
        GETHELPINFO(UrlGroup.LOGIN, "hd.lg"),
        BIND_EMAIL(UrlGroup.LOGIN, "bind_email/sendBindEmail.lg"),
        RECENT_GAME(UrlGroup.LOGIN, "center/recentGame.lg"),
        GET_PHONE_CODE(UrlGroup.LOGIN, "gainc.lg"),
        VERIFY_PHONE_CODE(UrlGroup.LOGIN, "verifyOldC.lg"),
        CHANGE_PHONE(UrlGroup.LOGIN, "rebindP.lg"),
        EMAIL_SEND_CODE(UrlGroup.LOGIN_AUTH_EMAIL, "sendCode.lg"),
        EMAIL_VERIFY_CODE(UrlGroup.LOGIN_AUTH_EMAIL, "verifyCode.lg"),
        EMAIL_MODIFY_PWD(UrlGroup.LOGIN_AUTH_EMAIL, "modifyPwd.lg"),

        GIFT_LIST(UrlGroup.LOGIN_GIFT, "list2.lg"),

        GIFT_RECEIVED_LIST(UrlGroup.LOGIN_GIFT, "receivedList.lg"),

        GIFT_RECEIVE(UrlGroup.LOGIN_GIFT, "receive.lg"),
        UPLOAD_CONTACT(UrlGroup.LOGIN_C, "user/contacts.lg"),
        UPDATE_IS_SHOW_CONTACT(UrlGroup.LOGIN_C, "user/updateShowInContact.lg"),

        GET_CONTACT(UrlGroup.LOGIN_C, "user/contactsUserRoles.lg"),

        GET_AVAILABLE_GIFT_COUNT(UrlGroup.LOGIN_GIFT, "count.lg"),

        IS_GET_GIFT(UrlGroup.LOGIN_GIFT, "status.lg"),
        TOURIST_STATUS_CHECK(UrlGroup.TOURIST_STATUS, "statusCheck.lg"),

        KICK_OFF_RPT(UrlGroup.TOURIST_STATUS, "kickOffRpt.lg"),

        FOB_STATUS_SWITCH(UrlGroup.TOURIST_STATUS, "switchStatus.lg"),

        ANNOUNCEMENT_DATA(UrlGroup.LOGIN_C, "product/notice/list.lg"),

        RECOMMEND_GAME_DATA(UrlGroup.LOGIN_C, "product/rec/list.lg"),

        /**
         * PAY-group endpoints go to payHost, or to loginHost when setHosts got only one host.
         */
        GPL_REQ(UrlGroup.PAY, "gpl.do"),
        GPRO_REQ(UrlGroup.PAY, "gpro.do"),
        GPM_QO(UrlGroup.PAY, "qo.do"),
        QUERY_ORDER(UrlGroup.PAY, "subpay/payCount.lg"),
        NPM_REQ(UrlGroup.PAY, "npm.do"),

        ZYCOIN_NT(UrlGroup.PAY, "nzy.lg"),
        LOG_REQ(UrlGroup.LOGIN, "log.lg"),

        /**
         * GPM_REQ and DSYN_REQ use the login group, so they always go to loginHost.
         */
        GPM_REQ(UrlGroup.LOGIN, "gpm.do"),
        DSYN_REQ(UrlGroup.LOGIN, "dsyn.do"),
        GBL_REQ(UrlGroup.PAY, "gbl.do"),
        BURIAL_POINT(UrlGroup.LOGIN, "api/count.lg"),
        GET_SUB_LIST(UrlGroup.LOGIN, "account/logout/sublist.lg"),

        ACTION_SUB(UrlGroup.LOGIN, "account/logout/actionSub.lg"),

        ACTION_ACCOUNT(UrlGroup.LOGIN, "account/logout/actionAccount.lg"),

        PASS_CARD_INFO(UrlGroup.LOGIN, "account/info.lg"),

        SUB_ACCOUNT_LIST(UrlGroup.LOGIN, "account/sublist.lg"),

        SELECT_SUB_ACCOUNT(UrlGroup.LOGIN, "account/selectSub.lg"),

        ACTIVATE_ACCOUNT(UrlGroup.LOGIN, "v2/account/logout/actionLoginName.lg"),

        __MAX__;

        private String action;
        private UrlGroup prefix;

        /**
         * Only __MAX__ uses this constructor, so its url() returns null.
         */
        private ApiEndpoint() {
            this(null, null);
        }

        private ApiEndpoint(UrlGroup prefix, String action) {
            this.prefix = prefix;
            this.action = action;
        }

        /**
         * Returns the builder unchanged; neither dump method writes anything.
         */
        public static StringBuilder test_dump(StringBuilder builder) {
            return builder;
        }

        public static void test_dump() {
        }

        /**
         * Trace for LOGIN_PHONE: LOGIN_AUTH_PHONE.url() is loginHost + basePath + c1/auth/, and
         * phone/login.lg is appended to it.
         */
        public String url() {
            return this.prefix != null ? this.prefix.url() + this.action : this.action;
        }
    }

    /**
     * UNKNOWN and ORDER_SUCCESS carry no server code, so from never matches them in its loop; they
     * come back only as from's two fallbacks.
     */
    public static enum PayStatus {
        UNKNOWN,
        ORDER_SUCCESS,
        SYN_SUCCESS(Integer.valueOf(0)),
        PAY_SUCCESS(Integer.valueOf(1)),
        PAY_SUCCESS_TO_COIN(Integer.valueOf(19)),
        ORDER_FAILED(Integer.valueOf(20)),
        PAY_FAILED(Integer.valueOf(21));

        private int val;
        private String valStr;

        private PayStatus() {
            this(null);
        }

        private PayStatus(Integer value) {
            if (value == null) {
                // Integer.MIN_VALUE marks a status with no server code. valStr stays null, so
                // string matching skips it.
                this.val = 0x80000000;
                this.valStr = null;
                return;
            }

            this.valStr = value.toString();
            this.val = value.intValue();
        }

        // An empty status means the order was placed; an unmatched one is UNKNOWN.
        public static Constants.PayStatus from(String plainStatus) {
            // Matching uses exact string equality, so 1 gives PAY_SUCCESS while 01 gives UNKNOWN.
            // A null status is treated like an empty one.
            if (plainStatus != null && plainStatus.length() > 0) {
                // values() is in declaration order and the coded strings are all distinct, so at
                // most one status can match.
                for (PayStatus status : values()) {
                    String valStr = status.valStr;
                    if (valStr != null && valStr.equals(plainStatus)) {
                        return status;
                    }
                }
                return UNKNOWN;
            }
            return ORDER_SUCCESS;
        }

        /**
         * Null for UNKNOWN and ORDER_SUCCESS.
         */
        public String valStr() {
            return this.valStr;
        }
    }

}
