/* Stand-in for the TapTap login SDK (com.taptap.sdk): the token of a granted login. */
package com.taptap.sdk;

public class LoginResponse {
    public AccessToken token;

    public static class AccessToken {
        public String kid;
        public String mac_key;
    }
}
