/*
 * Headless fragment that hands login to an external authorize activity and turns that activity's
 * result into a LoginManager2 outcome. Creating the fragment runs launchAuthorize, which needs
 * InitManager's bridge info and SdkConfig's game id. It attaches the game's name, icon and a hash
 * of the host app's signature. onActivityResult then either saves the returned user or notifies a
 * failure code, and reports every failure except a plain cancel to AntiAddictReporter.
 */
package com.m3839.sdk.login.ui;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.m3839.sdk.AntiAddictReporter;
import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.InitInfo;
import com.m3839.sdk.InitManager;
import com.m3839.sdk.LoginManager2;
import com.m3839.sdk.Logger2;
import com.m3839.sdk.SdkConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HykbLoginHostFragment extends Fragment {

    /**
     * onActivityResult ignores results that carry any other request code.
     */
    private static final int JUMP_LOGIN_REQ = 1001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Authorization starts as soon as the fragment is created, so adding this fragment is what
        // begins a login.
        launchAuthorize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    public void launchAuthorize() {
        InitManager initManager = InitManager.getInstance();
        InitInfo info = initManager.getBridge();
        String gameId = SdkConfig.getGameId();
        // Without init info or a game id, nothing is launched and only an error is logged, so this
        // method sends no result to the login listener.
        if (info != null && !TextUtils.isEmpty(gameId)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.xmcy.hykb",
                    "com.xmcy.hykb.app.ui.mine.AuthorizeUserActivity"));
            intent.putExtra("app_id", gameId);
            intent.putExtra("app_name", info.getGameName());
            intent.putExtra("app_icon", info.getGameIcon());

            Context activity = getActivity();
            PackageInfo packageInfo = null;
            String packageName = activity.getApplicationContext().getPackageName();
            try {
                // GET_SIGNATURES fills packageInfo.signatures; only the first certificate is
                // hashed below.
                packageInfo = activity.getPackageManager().getPackageInfo(
                        packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            Signature[] signatures = packageInfo.signatures;
            Signature sign = signatures[0];
            String sha1 = "";
            try {
                MessageDigest md = MessageDigest.getInstance("SHA1");
                if (md != null) {
                    byte[] publicKey = md.digest(sign.toByteArray());
                    StringBuilder hexString = new StringBuilder();
                    // Worked example: byte -1 gives 0xFF | 0x100 = 0x1ff, hex "1ff", substring
                    // "ff"; byte 10 gives "10a", then "0a". The 20-byte SHA-1 therefore becomes 40
                    // lowercase hex characters.
                    for (byte aPublicKey : publicKey) {
                        // the 0x100 bit keeps two hex digits per byte
                        String appendString = Integer.toHexString((0xFF & aPublicKey) | 0x100)
                                .substring(1, 3);
                        hexString.append(appendString);
                    }
                    sha1 = hexString.toString();
                } else {
                    sha1 = "error!";
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // A missing SHA1 algorithm does not stop the flow; the literal "error!" is hashed
                // in place of the digest.
                sha1 = "error!";
            }
            Logger2.logInfo("",sha1);
            // sign_info is the MD5 of the decoded prefix followed by the hex SHA-1.
            String base = HykbUtils.base64Decode("") + sha1;
            intent.putExtra("sign_info", HykbUtils.md5(base));
            intent.putExtra("user_info_sdk_quest", "login_from_purchasesdk");
            startActivityForResult(intent, JUMP_LOGIN_REQ);
        } else {
            Logger2.logError("login", "");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == JUMP_LOGIN_REQ) {
            String errorMsg = "";
            // Result 100 with data is the success path. The user is saved only when id, type,
            // token and nick are all non-empty, and the return skips the failure report.
            if (resultCode == 100 && data != null) {
                String userId = data.getStringExtra("user_info_sdk_id");
                String token = data.getStringExtra("user_info_sdk_token");
                String type = data.getStringExtra("user_info_sdk_type");
                String nick = data.getStringExtra("user_info_sdk_nick");
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(nick)) {
                    LoginManager2.getInstance().saveLogin(userId, nick, type, token);
                    return;
                } else {
                    // A missing field turns the success code into failure 2004, and the report
                    // message lists all four values.
                    LoginManager2.getInstance().notifyLoginResult(false, 2004);
                    errorMsg = "" + userId + ",type=" + type + "," +
                            "token=" + token + ",nick=" + nick;
                }
            } else if (resultCode == 2002 && data != null) {
                errorMsg = data.getStringExtra("user_info_sdk_failmsg");
                LoginManager2.getInstance().notifyLoginResult(false, resultCode);
            } else {
                LoginManager2.getInstance().notifyLoginResult(false, 2003);
                return;
            }
            // The report uses the raw resultCode, so a failed 100 response is reported as 100
            // while the listener receives 2004.
            AntiAddictReporter.report("0", "", resultCode, errorMsg, "", "login");
        }
    }


}
