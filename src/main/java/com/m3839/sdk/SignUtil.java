package com.m3839.sdk;

/**
 * 用于生成基础签名信息，适用于服务端接口请求验证。
 */
public class SignUtil {

    /**
     * 根据游戏ID、用户ID、接口标识和时间戳，生成签名字符串。
     *
     * @param appId    渠道应用ID
     * @param userId   用户ID
     * @param interfaceType 接口标识（用于签名拼接）
     * @param timeStamp     当前时间戳（毫秒）
     * @return 签名结果字符串
     */
    public static String buildSign(String appId, String userId, String interfaceType, String timeStamp) {
        String key = "YOUR_SIGN_KEY";
        // Joined as appId!userId!interfaceType!timeStamp@key.
        String rawData = appId + "!" + userId + "!" + interfaceType + "!" + timeStamp + "@" + key;
        String md5Result = HykbUtils.md5(rawData);
        // Keeps characters 2 to 25, 24 in all, so md5 must return at least 26 characters.
        return md5Result.substring(2, 26);
    }
}
