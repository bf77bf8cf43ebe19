// Stand-in for android.support.v4.content.ContextCompat (support-v4 23+; r7 lacks it):
// checkSelfPermission through the framework.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Null permission not rejected, unlike the library.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
