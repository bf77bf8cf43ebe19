/* Stand-in for the TapTap login SDK (com.taptap.sdk): where the login answer is delivered. */
package com.taptap.sdk;

import android.content.Intent;

public interface CallBackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallBackManager create() {
            return new Impl();
        }
    }

    final class Impl implements CallBackManager {
        TapTapLoginCallback<LoginResponse> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
                return false;
            }
            if (resultCode != android.app.Activity.RESULT_OK || data == null) {
                callback.onCancel();
            } else if (data.getStringExtra("kid") == null) {
                callback.onError(new Exception(String.valueOf(data.getStringExtra("error"))));
            } else {
                LoginResponse response = new LoginResponse();
                response.token = new LoginResponse.AccessToken();
                response.token.kid = data.getStringExtra("kid");
                response.token.mac_key = data.getStringExtra("mac_key");
                callback.onSuccess(response);
            }
            return true;
        }
    }
}
