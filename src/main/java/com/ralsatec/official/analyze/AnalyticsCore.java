/*
 * Wraps an analytics SDK that is reached only through reflection. init loads the SDK's DataAPI
 * class under either of two package names, initializes it, keeps the shared instance in
 * sdkInstance, and then registers proxies that answer the SDK's callbacks for game and dynamic
 * super properties. Every event goes through track, which logs it and returns quietly while
 * sdkInstance is null. For listed login and payment events, track first merges the shared
 * loginProps or orderProps into the event, and setOrderProps and setLoginProps fill those shared
 * objects before the events that read them. Caught exceptions are printed and not rethrown.
 */
package com.ralsatec.official.analyze;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ralsatec.official.compat.BusinessCompat;
import com.ralsatec.official.entity.RoleInfo2;
import com.ralsatec.official.entity.UserInfo2;
import com.ralsatec.official.util.Constants;
import com.ralsatec.official.util.Utils;
import com.ralsatec.official.util.AccountManager2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsCore {
  /**
   * Application context stored by init. The property builders read it for product and project IDs,
   * the app version and the account lookup, so init has to run before the SDK calls them.
   */
  public static Context appContext;
  /**
   * Holds the SDK object returned by sharedInstance. It stays null until initDataApi succeeds, and
   * isInitialized tests exactly this field.
   */
  public static Object sdkInstance;

  /**
   * attachProps merges shared properties only into events whose names match this list exactly. A
   * suffixed name such as "c_p_click_pay__x" does not match, so it gets none.
   */
  public static final List<String> TRACK_EVENT_NAMES = Arrays.asList(
          "c_l_call3log",
          "c_l_back3log",
          "c_l_callbind",
          "c_l_callcheck",
          "c_l_getcheckmsg",
          "c_l_backchamsg_to_u",
          "c_p_getumsg",
          "c_p_paylist_start",
          "c_p_paylist_get",
          "c_p_choice_type",
          "c_p_view_type",
          "c_p_click_pay",
          "c_p_orderto_cs",
          "c_p_order_get",
          "c_p_order_topay",
          "c_p_backpaymsg",
          "c_p_getpaymsg",
          "c_p_backpaymsg_tou");

  /**
   * The only keys that copyLoginProps copies from an event's own properties back into its shared
   * property object.
   */
  public static final List<String> SUPER_PROPERTY_KEYS = Arrays.asList(
          "pay_type", "is_interface", "login_type", "is_one_key_log"
  );

  /**
   * The order matters: appContext is set first, and initDataApi must set sdkInstance before the
   * two register calls read it. If sdkInstance is still null, instance.getClass() throws inside
   * each register method, and that method's own catch handles it.
   */
  public static synchronized void init(Context context) {
    try {
      Log.d("mainland.data","ini");
      appContext = context.getApplicationContext();
      String urlPrefix = BusinessCompat.getTrackUrl();
      initDataApi(appContext, urlPrefix, "cn");

      registerGameProperties();
      registerSuperProperties();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void initDataApi(Context context, String urlPrefix, String region) {
    synchronized (AnalyticsCore.class) {
      try {
        // The result of initialDataApi is discarded. invokeStaticMethod tries the first class name
        // and falls back to the second.
        ReflectionInvoker.invokeStaticMethod(
                "com.hero.analytics.android.sdk.DataAPI",
                "com.ultra.analytics.android.sdk.DataAPI",
                "initialDataApi",
                new Object[]{context, urlPrefix, region},
                Context.class, String.class, String.class);
        // If either class lookup or either call fails, invokeStaticMethod returns null.
        // sdkInstance then stays null and every tracking call becomes a no-op.
        sdkInstance = ReflectionInvoker.invokeStaticMethod(
                "com.hero.analytics.android.sdk.DataAPI",
                "com.ultra.analytics.android.sdk.DataAPI",
                "sharedInstance",
                new Object[]{context.getApplicationContext()},
                Context.class);
      } catch (Exception ignore) {
        ignore.printStackTrace();
      }
    }
  }

  public static synchronized boolean isInitialized() {
    return sdkInstance != null;
  }

  public static synchronized void track(String eventName, JSONObject properties) {
    // Logging happens before the initialization check, so login and payment events still show in
    // the log when the SDK is absent.
    logDebug(eventName, properties);
    if (!isInitialized()) {
      return;
    }
    try {
      // When properties is null, this returns the shared orderProps or loginProps object itself,
      // and that object is what reaches the SDK.
      JSONObject props = attachProps(eventName, properties);
      // invokeMethod builds the lookup types from the arguments' runtime classes. The SDK's track
      // must therefore be declared on the instance's own class as (String, JSONObject); otherwise
      // the call returns null with only a printed trace.
      ReflectionInvoker.invokeMethod(sdkInstance, "track", new Object[]{eventName, props});
    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
  }

  public static synchronized void trackException(String eventName, Throwable obj) {
    Log.d("mainland.data", eventName);
    if (!isInitialized()) {
      return;
    }
    try {
      // The parameter types are passed explicitly because a Throwable subclass's runtime class
      // would not match a method declared with a Throwable parameter.
      ReflectionInvoker.invokeMethodWithTypes(
              sdkInstance,
              "trackException",
              new Object[]{eventName, obj},
              new Class[]{String.class, Throwable.class});
    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
  }

  public static void trackViewClick(View view, JSONObject properties) {
    Log.d("mainland.data", "click");
    if (!isInitialized()) {
      return;
    }
    try {
      // The types are explicit for the same reason: a Button or other View subclass would not
      // match a View parameter. Unlike track, this method is not synchronized.
      ReflectionInvoker.invokeMethodWithTypes(
              sdkInstance,
              "trackViewAppClick",
              new Object[]{view, properties},
              new Class[]{View.class, JSONObject.class});
    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
  }

  /**
   * Only names starting with c_l_ or c_p_ are logged. A reason property is appended after a slash,
   * so "c_l_callbind" with reason "timeout" logs "c_l_callbind/timeout". If reading the reason
   * throws, the bare name is logged instead.
   */
  public static void logDebug(String eventName, JSONObject properties) {
    try {
      if (eventName.startsWith("c_l_") || eventName.startsWith("c_p_")) {
        if (properties != null && properties.has("reason")) {
          Log.d("mainland.data", eventName + "/" + properties.getString("reason"));
        } else {
          Log.d("mainland.data", eventName);
        }
      }
    } catch (Exception e) {
      Log.d("mainland.data", eventName);
    }
  }

  public static JSONObject attachProps(String eventName, JSONObject properties) {
    // Every name in TRACK_EVENT_NAMES starts with one of the two prefixes, so the final fallback
    // branch is not reached with the current list.
    if (TextUtils.isEmpty(eventName) || !TRACK_EVENT_NAMES.contains(eventName)) {
      return properties;
    }
    JSONObject superProps;
    if (eventName.startsWith("c_p_")) {
      superProps = orderProps;
    } else if (eventName.startsWith("c_l_")) {
      superProps = loginProps;
    } else {
      return properties;
    }
    // mergeProps adds the shared keys that are missing from properties into properties itself, so
    // the event's own values win. copyLoginProps then writes the event's pay_type, is_interface,
    // login_type or is_one_key_log into the shared object. Example: c_p_getpaymsg with pay_type
    // "a" sets orderProps pay_type to "a", and a later c_p_order_get without pay_type is sent with
    // "a".
    JSONObject props = mergeProps(superProps, properties);
    copyLoginProps(superProps, properties);
    return props;
  }

  /**
   * The dynamic super property proxy calls this each time the SDK asks, so the values reflect the
   * state at that moment.
   */
  public static JSONObject buildDynamicSuperProperties() {
    return buildCommonProps();
  }

  public static JSONObject buildGameProperties() {
    return buildUserGameProps();
  }

  /**
   * Each put can fail independently. The catch stops at the first failure, and the object is
   * returned with whatever keys were already added.
   */
  public static JSONObject buildCommonProps() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("$cnsdk_version", "3.6.9.f");
      jsonObject.put("$product_id", Utils.getProductId(appContext));
      jsonObject.put("$project_id", Utils.getProjectId(appContext));
      jsonObject.put("$game_version", getAppVersionName(appContext));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return jsonObject;
  }

  /**
   * Returns "" only for an unknown package. Any other exception propagates to the caller, and
   * buildCommonProps catches it.
   */
  public static String getAppVersionName(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      return packInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  /**
   * Starts from the role properties, then adds game_id, user_id and user_name. These keys are sent
   * as empty strings rather than being left out when no config or no current user exists.
   */
  public static JSONObject buildUserGameProps() {
    JSONObject jsonObject = buildRoleProps();

    try {
      if (Utils.getResultConf() != null) {
        jsonObject.put("game_id", Utils.getResultConf().getUsdkGid());
      } else {
        jsonObject.put("game_id", "");
      }
      UserInfo2 currUser = AccountManager2.getInstance(appContext).currentUser;
      if (null != currUser) {
        jsonObject.put("user_id", currUser.userId);
        jsonObject.put("user_name", currUser.userName);
      } else {
        jsonObject.put("user_id", "");
        jsonObject.put("user_name", "");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return jsonObject;
  }

  /**
   * Role data comes from Constants.deviceInfo. server_name is written after the branch with a
   * default of "", so it is present in both cases.
   */
  public static JSONObject buildRoleProps() {
    JSONObject jsonObject = new JSONObject();
    try {
      String serverName = "";
      RoleInfo2 roleInfo = Constants.deviceInfo;
      if (roleInfo != null) {
        jsonObject.put("role_id", roleInfo.getRoleId());
        jsonObject.put("role_name", roleInfo.getRoleName());
        jsonObject.put("role_avatar", roleInfo.getRoleAvatar());
        jsonObject.put("server_id", roleInfo.getServerId());
        serverName = roleInfo.getServerName();
      } else {
        jsonObject.put("role_id", "");
        jsonObject.put("role_name", "");
        jsonObject.put("role_avatar", "");
        jsonObject.put("server_id", "");
      }
      jsonObject.put("server_name", serverName);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Mutates and returns props, except when either argument is null: then the other argument is
   * returned unchanged, possibly a shared object. Example: superProp {a:1, b:2} and props {b:3}
   * give props {b:3, a:1}.
   */
  public static JSONObject mergeProps(JSONObject superProp, JSONObject props) {
    if (superProp == null) {
      return props;
    }
    if (props == null) {
      return superProp;
    }
    try {
      Iterator<String> iterator = superProp.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        Object value = superProp.get(key);
        if (!props.has(key)) {
          props.put(key, value);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return props;
  }

  public static synchronized void registerSuperProperties() {
    Object instance = AnalyticsCore.sdkInstance;
    try {
      // The interface type is loaded with the same two-name fallback. The proxy is created in the
      // SDK instance's class loader so that it can implement that interface.
      Class<?> classType = BusinessCompat.loadClassWithFallback("com.hero.analytics.android.sdk.DataDynamicSuperProperties", "com.ultra.analytics.android.sdk.DataDynamicSuperProperties");
      ReflectionInvoker.invokeMethodWithTypes(instance, "registerDynamicSuperProperties", new Object[]{"cn", Proxy.newProxyInstance(instance.getClass().getClassLoader(), new Class<?>[]{classType}, new InvocationHandler() {
        // The handler ignores which method is called and its arguments. It returns a freshly built
        // common property object every time.
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
          return AnalyticsCore.buildDynamicSuperProperties();
        }
      })}, new Class<?>[]{String.class, classType});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static synchronized void registerGameProperties() {
    Object instance = AnalyticsCore.sdkInstance;
    Class<?> classType = null;
    try {
      classType = BusinessCompat.loadClassWithFallback("com.hero.analytics.android.sdk.DataGameProperties", "com.ultra.analytics.android.sdk.DataGameProperties");
      // Same pattern as registerSuperProperties, but the handler returns the user, game and role
      // object on every call.
      ReflectionInvoker.invokeMethodWithTypes(instance, "registerGameProperties", new Object[]{"cn", Proxy.newProxyInstance(instance.getClass().getClassLoader(), new Class[]{classType}, new InvocationHandler() {
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
          return AnalyticsCore.buildGameProperties();
        }
      })}, new Class[]{String.class, classType});
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * These two references are final, but their contents are shared and change over time.
   * setOrderProps and setLoginProps write them, attachProps reads them, and copyLoginProps writes
   * event values back into them.
   */
  public static final JSONObject orderProps = new JSONObject();
  public static final JSONObject loginProps = new JSONObject();

  /**
   * Overwrites the fixed keys but never clears keys left from earlier calls. Both order keys
   * receive the same order value, and the amount becomes a string (600 gives "600"). Returns the
   * shared object itself.
   */
  public synchronized static JSONObject setOrderProps(
          String serverId,
          String roleId,
          int money,
          boolean zy,
          String itemId,
          String itemName,
          String order,
          Map<String, Object> map) {
    try {
      orderProps.put("cnsdk_order", order);
      orderProps.put("usdk_order", order);
      orderProps.put("goods_id", itemId);
      orderProps.put("goods_name", itemName);
      orderProps.put("coin_type", zy ? "zy_coin" : "CNY");
      orderProps.put("amount", String.valueOf(money));
      orderProps.put("good_role", roleId);
      orderProps.put("server_id", serverId);
      // Map entries are written after the fixed keys, so an entry with the same key replaces a
      // fixed value. Entries with a null key or null value are skipped.
      if (map != null) {
        for (Map.Entry<String, Object> param : map.entrySet()) {
          String key = param.getKey();
          Object value = param.getValue();
          if (key != null && value != null) {
            orderProps.put(key, value);
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return orderProps;
  }

  /**
   * A null argument leaves the earlier value of its key in place. Non-null values overwrite, and
   * the shared object is returned.
   */
  public synchronized static JSONObject setLoginProps(
          String ch,
          String rs,
          String hover) {
    try {
      if (ch != null) {
        loginProps.put("is_interface", ch);
      }
      if (rs != null) {
        loginProps.put("login_type", rs);
      }
      if (hover != null) {
        loginProps.put("is_one_key_log", hover);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return loginProps;
  }

  /**
   * Copies only the four SUPER_PROPERTY_KEYS. For example, a source holding login_type "sms" sets
   * the target's login_type to "sms" and leaves its other keys untouched.
   */
  public static void copyLoginProps(JSONObject target, JSONObject source) {
    if (target == null || source == null) return;
    for (String key : SUPER_PROPERTY_KEYS) {
      if (source.has(key)) {
        try {
          Object value = source.get(key);
          target.put(key, value);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
