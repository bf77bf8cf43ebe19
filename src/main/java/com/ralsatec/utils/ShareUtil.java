/*
 * Sends a share request to a platform chosen by a numeric id and reports the outcome to an
 * optional `IShareListener`. Ids 30002, 30003 and 30004 are handled here by calling methods of
 * another class by name through `PluginCaller`; any other id is passed by reflection to a plugin
 * class that may not be present. The local handlers report success as soon as that call returns,
 * not when the remote share finishes, and turn any exception into `onShareFailed` with their own
 * id. Failures in the reflective branch are only logged, so the listener hears nothing.
 */
package com.ralsatec.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.ralsatec.bean.ShareInfo;
import com.ralsatec.error.ErrorUtils;
import com.ralsatec.listener.IShareListener;

public class ShareUtil {
    private static final String TAG = "frameLib.ShareUtil";
    /**
     * `volatile` makes the double-checked locking in `getInstance` publish a fully built instance
     * to other threads.
     */
    private static volatile ShareUtil instance;
    private ShareUtil(){}

    public static ShareUtil getInstance(){
        if (instance == null){
            synchronized (ShareUtil.class){
                if (instance == null){
                    instance = new ShareUtil();
                }
            }
        }
        return instance;
    }
    /**
     * A handler's id is echoed to the listener, for example `onShareSucceed(30004)` from
     * `shareToTweets`, so callers can tell which route ran.
     */
    public void share(Activity activity, int platId, ShareInfo shareInfo, IShareListener shareListener){
        try {
            switch (platId){
                case 30002:
                    Log.d(TAG,"share to facebook");
                    shareToFacebook(activity,shareInfo,shareListener);
                    break;
                case 30003:
                    Log.d(TAG,"share to twitter");
                    shareToTwitterFriends(activity,shareInfo,shareListener);
                    break;
                case 30004:
                    Log.d(TAG,"share to twitter");
                    shareToTweets(activity,shareInfo,shareListener);
                    break;
                default:
                    // other platforms are handled by the optional share plugin
                    Class<?> clazz=Class.forName("com.hu.plugin.share.all.ShareSDK");
                    if(clazz!=null){
                        java.lang.reflect.Method method=clazz.getDeclaredMethod("share",Activity.class,int.class,ShareInfo.class, IShareListener.class);
                         // The `Class` object is passed as the receiver, which is ignored only
                         // when the plugin's `share` method is static.
                         method.invoke(clazz,activity,platId,shareInfo,shareListener);
                    }
                    break;
            }
        }catch (Exception e){
            ErrorUtils.printExceptionInfo(e);
        }

    }
    /**
     * `getType() == 2` selects an image share from a local file path; every other type shares a
     * link built from URL, title, image path and text.
     */
    public void shareToFacebook(Activity activity, ShareInfo shareInfo, IShareListener shareListener){
        try {



            if (shareInfo.getType() == 2){
                if (shareInfo.getImagePath() == null || shareInfo.getImagePath().isEmpty()){
                    if (shareListener != null){
                        shareListener.onShareFailed(30002,"image path is empty.");
                    }
                    return;
                }
                Log.d(TAG,"share to facebook img");
                // `decodeFile` returns null when the file is missing or not an image, which gets
                // its own failure message.
                Bitmap bitmap = BitmapFactory.decodeFile(shareInfo.getImagePath());
                if (bitmap ==null){
                    Log.d(TAG,"bitmap is null");
                    if (shareListener !=null){
                        shareListener.onShareFailed(30002,"image bitmap not get.");
                    }
                    return;
                }
                PluginCaller.on("com.ralsatec.global.SDKManager").call("openFBSharePhoto",activity,bitmap,null);

                if (shareListener !=null){
                    shareListener.onShareSucceed(30002);
                }

            }else {
                Log.d(TAG,"share to facebook link");
                PluginCaller.on("com.ralsatec.global.SDKManager").call("openFBShareLink",activity,shareInfo.getUrl(),shareInfo.getTitle(),shareInfo.getImagePath(),shareInfo.getText(),null);
                if (shareListener !=null){
                    shareListener.onShareSucceed(30002);
                }
            }



        }catch (Exception e){
            if (shareListener !=null){
                shareListener.onShareFailed(30002,"share failed.");
            }
            ErrorUtils.printExceptionInfo(e);
        }


    }


    /**
     * An image share first saves the bitmap to the device's media store and hands over the
     * resulting content URI together with the text. A text share passes only the text.
     */
    public void shareToTweets(Activity activity, ShareInfo shareInfo, IShareListener shareListener){
        try {
            if (shareInfo.getType() == 2) {
                Log.d(TAG,"share to tweets");
                if (shareInfo.getImagePath() == null || shareInfo.getImagePath().isEmpty()) {
                    if (shareListener != null) {
                        shareListener.onShareFailed(30004, "image path is empty.");
                    }
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(shareInfo.getImagePath());
                if (bitmap == null) {
                    Log.d(TAG, "bitmap is null");
                    if (shareListener != null) {
                        shareListener.onShareFailed(30004, "image bitmap not get.");
                    }
                    return;
                }
                // `insertImage` returns null if saving fails; `Uri.parse(null)` then throws, and
                // the catch reports failure.
                Uri u = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null));
                PluginCaller.on("com.ralsatec.global.SDKManager").call("shareImage2Tweets", activity, shareInfo.getText(), u.toString());
            } else {
                PluginCaller.on("com.ralsatec.global.SDKManager").call("shareText2Tweets", activity, shareInfo.getText());
            }
            // Reached by both branches, so success is reported for image and text shares alike.
            if (shareListener != null) {
                shareListener.onShareSucceed(30004);
            }
        }catch (Exception e){
            if (shareListener != null) {
                shareListener.onShareFailed(30004, "share failed.");
            }
            ErrorUtils.printExceptionInfo(e);
        }

    }

  /**
   * Same flow as `shareToTweets`, but the image variant passes only the URI and drops `shareInfo`
   * text.
   */
  public void shareToTwitterFriends(Activity activity, ShareInfo shareInfo, IShareListener shareListener){
        try {
            if (shareInfo.getType() == 2){
                Log.d(TAG,"share to twitter friends");
                if (shareInfo.getImagePath() == null || shareInfo.getImagePath().isEmpty()){
                    if (shareListener != null){
                        shareListener.onShareFailed(30003,"image path is empty.");
                    }
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(shareInfo.getImagePath());
                if (bitmap ==null){
                    Log.d(TAG,"bitmap is null");
                    if (shareListener !=null){
                        shareListener.onShareFailed(30003,"image bitmap not get.");
                    }
                    return;
                }
                Uri u = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,null, null));
                PluginCaller.on("com.ralsatec.global.SDKManager").call("shareImage2TwitterFriends",activity,u.toString());
            }else {
                PluginCaller.on("com.ralsatec.global.SDKManager").call("shareText2TwitterFriends",activity,shareInfo.getText());
            }
            if (shareListener !=null){
                shareListener.onShareSucceed(30003);
            }
    }catch (Exception e){
     // Failure is reported with id 30003 even though `share` logs this route with the same message
     // as 30004.
     if (shareListener !=null){
       shareListener.onShareFailed(30003,"share failed.");
       }
    ErrorUtils.printExceptionInfo(e);
    }
    }


}
