/*
 * Holds the program's shared constants and a set of mutable static fields. The `encryptedValue*`
 * strings are ciphertext: `PreferenceUtil` passes `encryptedValueZ` to `CryptoUtil.decrypt` with
 * `CryptoUtil.getKey()` to get its preferences file name. The remaining groups are `key_*` name
 * strings, small integer status and type codes, three user-facing notice texts in Chinese, and a
 * nested `ResultCode` set. The non-final `cached*`, `counter*`, `emptyG`, `emptyI`, `sdkFlag` and
 * `versionId` fields carry no guard, so their run-time values depend on whichever code last wrote
 * them.
 */
package com.ralsatec.utils;

public class AppConstants {

    /**
     * Ciphertext values kept as literal strings; they must be passed through `CryptoUtil.decrypt`
     * with the matching key before use, so editing one by hand without re-encrypting breaks the
     * value it stands for.
     */
    public static final String encryptedValueI = "cstzdeUxvh8fXaQZtDzMDP+h4pJ1ufv1l6cOLVQh4pU=";
    public static final String encryptedValueA0 = "mjFthguaMCSZKXU7vmht+Q==";
    public static final String encryptedValueB0 = "vHVxosQtdZtIbQQTVLYc1Q==";
    public static final String encryptedValueB1 = "7/EV4Bp5aKwzpoHIJVIwr8CMdMeLJJ0565lAKxajyMXP0bdtpQGZ9G8wXjE7EMCW";
    public static final String encryptedValueC0 = "NDeuCD3aj+uMuUDM79q3vg==";
    public static final String encryptedValueD0 = "unckgPc8Y3rtG/iYxQyxbEJ8S3g0AzpgHrtvuLrl+MY=";
    public static final String encryptedValueA1 = "7/EV4Bp5aKwzpoHIJVIwr7tIGCW10/e8Fch0ZYX4Ai7rtASIhcuyQYvkmD/XZKbW";
    public static final String encryptedValueW0 = "ZrJrLHpa2HFEHbjFNXMlnWPLCSXQjgeuCiVSvqHQgXk=";

    public static final String encryptedValueX0 = "7/EV4Bp5aKwzpoHIJVIwr80LSfOuPtxmLFU68bqi2HI=";
    public static final String encryptedValueC1 = "eQiVuBarhzYc4ejD9bWXO7n2BbejEUpRs7Co4KYBINZHqEF7AKzqH/ITUhyxk2As";
    public static final String encryptedValueS = "L9NdjZLAUc6iyI1X1ogB1Q==";
    public static final String encryptedValueV = "oqQAP2uOT+8NhHwMoT7/dw==";
    public static final String encryptedValueD = "LsT/6A+XStpLI1E8QyW6cwZGmjhTPpQze7tri/btL8Q=";
    public static final String encryptedValueU0 = "cstzdeUxvh8fXaQZtDzMDIn7dPbvTBOfS5xb2Y/CJNY=";
    public static final String encryptedValueY0 = "7/EV4Bp5aKwzpoHIJVIwrwnpvtq6V3y8HkHE2NrAzkADI9sCCF4S0JhfzXWkt5wm";
    public static final String encryptedValueC = "h266OFbxYt3UDb1W6MZM1do9ciP066hLvpPqflrKmiQ=";
    /**
     * Plain name strings, each a "key_" prefix plus a word, kept distinct so that lookups by these
     * names don't collide.
     */
    public static final String showBackKey = "key_show_back";
    public static final String overlayKey = "key_overlay";
    public static final String callbackKey = "key_callback";
    public static final String showCloseKey = "key_show_close";
    /**
     * Notice to users that, under the cited regulations, mobile game users must register the
     * personal information that follows; the text ends with a colon so it can be followed by the
     * fields being asked for.
     */
    public static final String noticeAdultText = "尊敬的用户:\n您好，根据中华人民共和国文化部《互联网文化管理暂行规定》和《网络游戏管理暂行版本》对于移动网络游戏市场的相关规定及要求，游戏用户需要登记如下个人信息：";
    /**
     * Tells a player that the account is not a formal account, that in-game top-ups are blocked,
     * and that real-name verification should be completed soon.
     */
    public static final String unverifiedPlayerText = "亲爱的玩家:\n根据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》，您的账号为非正式账号，禁止游戏内充值，请尽快完成实名认证。";
    public static final String encryptedValueZ0 = "7/EV4Bp5aKwzpoHIJVIwr72trG6suSt2is5gI13hTcFfzukTMpVhoHO4yrlCYYwe";
    public static final String encryptedValueT0 = "DYVw5aBhPI9FjUkyCEV/wqZngd2iXF9qVXZ32VaIL9jisjZBTcsOrzf0taE9NgGPFrkgGLlGM/xTYsjPGDlTqQ==";
    public static final String encryptedValueD1 = "eQiVuBarhzYc4ejD9bWXO7n2BbejEUpRs7Co4KYBINbCiu7KI98QgnT4r4xbd6wwKC9eMW4LBeM6QyBZuIy9rQ==";
    /**
     * Tells a guest-mode player that the account gets one one-hour trial every 15 days and should
     * complete real-name verification.
     */
    public static final String guestPlayerText = "亲爱的玩家:\n您的账号为游客模式账号，每15天只有1次1个小时的游戏试玩时长，建议您尽快完成实名信息认证。";
    public static final String encryptedValueG = "RIKhWTow1uj+B/kDPQSLrw==";
    public static final String encryptedValueE0 = "aZ6Nqf3q1c66TNsFvaA2U3BBQ4dzvfYX7Ff55yKrAW0=";
    public static final String encryptedValueE1 = "eQiVuBarhzYc4ejD9bWXO7n2BbejEUpRs7Co4KYBINb8F5Brxxg/KHHBcyhfWF9d9wZkO2SKUeZYbekoQtjTqw==";
    public static final String encryptedValueB = "h266OFbxYt3UDb1W6MZM1W8r/5CVnb71fQOiETjHL8g=";
    public static final String encryptedValueF0 = "K3ErCUWst7bvZHO0DhmhJQ==";
    public static final String encryptedValueF1 = "eQiVuBarhzYc4ejD9bWXOz9QP1w/X2M+cZbq0Xlb+/iAYntKH2GmyvZAOGyJ1l3a1btb+NJBQmr0da/lEo28ng==";
    /**
     * `statusNone`..`statusTwo` run -1, 0, 1, 2, the same numbers as
     * `ResultCode.FAILED`..`TIMEOUT`, so an int from one set compares equal to the other.
     */
    public static final int statusNone = -1;
    public static final int statusOk = 0;
    public static final int statusOne = 1;
    public static final String encryptedValueF = "UhFxKSaT9Ma8JdgpXP/66q4Pk/VoP6IMgpknfNnaiN0=";
    public static final int statusTwo = 2;
    public static final String titleKey = "key_title";
    /**
     * The four-letter word "null", not a null reference; comparing against it catches values that
     * were turned into text from a null.
     */
    public static final String nullString = "null";
    /**
     * `PreferenceUtil` decrypts this value on every read and write to name its `SharedPreferences`
     * file, so changing it moves all stored preferences to a different file.
     */
    public static final String encryptedValueZ = "GMd7603UXo3NK1vNHEDhyg==";
    public static final String encryptedValueW = "QvzHfxgnzKdPD2vS0b8XBQ==";
    public static final String contentKey = "key_content";
    /**
     * Non-final and starting empty, so any code may replace it at run time.
     */
    public static String emptyG = "";
    public static int sdkFlag = 0;
    /**
     * Two adjacent negative codes, B one below A; they are plain ints with no enum, so callers
     * compare them by value.
     */
    public static final int errorCodeA = -35748;
    public static final int errorCodeB = -35749;
    /**
     * A `long` literal, so arithmetic with other `long` values stays in `long` range.
     */
    public static final long expiryPeriod = 259200L;
    public static final String encryptedValueG0 = "LEelhf079uS784tsmBCW1A==";
    public static final String encryptedValueX = "UCaYge3prL9xtZ0uF/qGjg==";
    public static final String encryptedValueH0 = "YOXb1P0Y3SiyZc/UMc1S0Q==";
    public static final String encryptedValueG1 = "qGC0LppBnc9y0bekkXTcoMvXoDwAcPt25FF1G3A9AjU=";
    public static final String encryptedValueU = "ODnSVaoDr0wLq2zlsr2Xdw==";
    /**
     * Type codes 0 and 1, separate from the status codes even though 0 and 1 appear in both.
     */
    public static final int typeNone = 0;
    public static final String encryptedValueJ = "qGC0LppBnc9y0bekkXTcoMGd1HL8B/RsChZ+giutZxs=";
    public static final int typeOne = 1;
    public static final String encryptedValueH1 = "GiFMS+EKMs2Nhy1/01JOqFpbPSlE1CBEVmWb0z7+D7w=";
    /**
     * A sentinel well outside the -1..2 status and 0..1 type ranges, so it can't be mistaken for
     * either.
     */
    public static final int invalidValue = -9999;
    public static String emptyI = "";
    /**
     * Non-final, so the number read here can differ from this initializer if other code assigns
     * it.
     */
    public static int versionId = 20181;
    public static final String encryptedValueK0 = "QbLs3Hmvm94BAtJihGvJqdy3nZSNee9ouOwW1iSdQMtjywkl0I4HrgolUr6h0IF5";
    public static final String encryptedValueM = "jqzR6Qkifq4m9tJpFy4NAA==";
    public static final String encryptedValueO = "JnT735ep6UJBJlH6q9LCvf567WmzVVTKV116oqJ/Gdo=";
    public static final String encryptedValueM1 = "x2IIsrhRE8vyvVvhl7yqEA==";
    public static final String encryptedValueK = "pT4pzJyXp99qNORm2Cb8MQ==";
    public static final String encryptedValueM0 = "fVDSexZ7M8W9xTroUplG1n2IHDk1W3SeQ+7faanfXAzS/Zwb63GS1Tz8wxQdRSZq";
    public static final String encryptedValueJ0 = "Sjxaz4KCdnjnENZoMkrqSw==";
    public static final String encryptedValueL1 = "dS7D0PIej3j1RhA3HTfKqQ==";
    public static final String encryptedValueN1 = "0Sf0qXEOlzA21uZBhxbf2w==";
    public static final String encryptedValueO0 = "fVDSexZ7M8W9xTroUplG1hxpENiMEdN7Aph/2jb5T7kF8WwFmlLbtlIDq7UURJQNX87pEzKVYaBzuMq5QmGMHg==";

    public static final String encryptedValueS0 = "DYVw5aBhPI9FjUkyCEV/wqZngd2iXF9qVXZ32VaIL9inlWhuJLTC/JWz+hJIcdcWeghXMKRELGEYwc3AkpydtA==";
    public static final String encryptedValueP1 = "mi+3XXLIixBh6et6/PItP1/O6RMylWGgc7jKuUJhjB4=";
    public static final String encryptedValueQ1 = "ucXFHvBCg255ijMNpCMyKhHzHMdiuxknFutMpC4baUY=";
    public static final String encryptedValueP0 = "fVDSexZ7M8W9xTroUplG1g4pO1tmTqEOjvfzkycg2PT6iwmGAb5T6uD3hyPjyll9";
    public static final String encryptedValueK1 = "pFXJGcpArPITSiRMfxE4RA==";
    public static final String encryptedValueL = "Mlh8MIhK7mImNp35I4qKJQ==";
    public static final String encryptedValueN = "OYXpgObRMi/EhEe5UB0VEg==";
    public static final String encryptedValueL0 = "fVDSexZ7M8W9xTroUplG1lwdnQ9pQ7rTVf9cCHcmEE8=";
    public static final String encryptedValueN0 = "fVDSexZ7M8W9xTroUplG1ktS6M0g+GBJAIdu4DTUT6UxdnkRMB2/qdMrwzXosEoJ";
    public static final String encryptedValueP = "qq2Y8FchUTwKq462ew+SIQ==";
    public static final String encryptedValueQ0 = "DYVw5aBhPI9FjUkyCEV/wqZngd2iXF9qVXZ32VaIL9hMfJt+UbmvAgCD8faEYI5x";
    public static final String encryptedValueQ = "5pF7EhkkbBa2xPbSS6Bm8A==";
    public static final String encryptedValueR0 = "DYVw5aBhPI9FjUkyCEV/wqZngd2iXF9qVXZ32VaIL9ivIpOTrthf9inflK9rtpDQabKC4g77/xmzHjc7rwUfRw==";
    public static final String encryptedValueR = "vtLFG4aTIQUi6VkqQrwe1w==";
    /**
     * Matches the "frameLib." prefix on the log tag in `ShareUtil`, which is written as its own
     * literal and does not read this field.
     */
    public static final String libName = "frameLib";
    /** ConfigManager.getSdkMode() of a bloc (group) build */
    public static final int SDK_MODE_BLOC = 1;
    public static final String encryptedValueT = "dA3C12cQWy0s1pDUpEq1RQ==";

    public static final String encryptedValueV0 = "6G3hbF0AANrf4gCDB2aojCw5xejVjVxGGOt6iKGuYFM=";
    public static final String encryptedValueY = "KivS0tlt8YPK/ZztjITXRQ==";
    public static final String encryptedValueI0 = "v/LXsgPtbP4rImUONJXKXw==";
    public static final String encryptedValueO1 = "AvwldmPBPOceReYKHd4hxQ==";
    /**
     * Cached strings start as null, so a reader must handle null until some code assigns them.
     */
    public static String cachedD;
    public static String cachedF;

    /**
     * Inner class holding only compile-time constants, read as `AppConstants.ResultCode.SUCCESS`
     * and so on, with no need for an instance.
     */
    public class ResultCode {
        public static final int FAILED = -1;
        public static final int SUCCESS = 0;

        public static final int CANCELLED = 1;
        public static final int TIMEOUT = 2;
    }

    public static String cachedC;
    public static String cachedJ;
    public static String cachedK;
    /**
     * Counters start at zero and are plain static ints, so increments from several threads have no
     * atomicity here.
     */
    public static int counterQ = 0;
    public static int counterO = 0;
    public static int counterW = 0;
    public static String cachedL;
    public static int counterT = 0;
    public static int counterP = 0;
    public static String cachedM;
    public static int counterN = 0;
    public static int counterS = 0;
    public static int counterV = 0;
    public static int counterX = 0;
    public static int counterR = 0;
    public static String cachedE;
    public static String cachedH;
    /**
     * One more "key_" name string, same pattern as the keys above.
     */
    public static final String idStatusKey = "key_id_status";
    public static int counterZ = 0;
    public static int counterU = 0;
    public static int counterY = 0;
}
