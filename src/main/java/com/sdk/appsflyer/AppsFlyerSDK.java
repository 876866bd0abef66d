/*
 * Wraps AppsFlyerLib behind a lazily created singleton that reports install attribution, reads
 * device identifiers and sends named in-app events. initSDK stores the Context that
 * getAppsFlyerUID, getAdvertisingId and every event call pass on, so it has to run before them.
 * initAF registers a listener that only logs conversion and attribution results, then starts
 * tracking. Each event method builds a fresh HashMap of string or number values and hands it to
 * the private trackEvent. Each one also catches and prints any Exception, so a failing tracking
 * call does not reach the caller.
 */
package com.sdk.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerSDK {
    /**
     * Created on the first getInstance call and never reset, so every caller shares it for the
     * life of the process.
     */
    private static AppsFlyerSDK instance;

    private AppsFlyerSDK() {
    }

    /**
     * The first call creates the instance, and each later call returns that same object.
     */
    public static AppsFlyerSDK getInstance() {
        if (instance == null) {
            instance = new AppsFlyerSDK();
        }
        return instance;
    }

    /**
     * Set only by initSDK and null until then; getAppsFlyerUID, getAdvertisingId and trackEvent
     * pass it unchanged to the library.
     */
    Context mContext;

    /**
     * 初始化SDK
     *
     * @param context
     */

    public void initSDK(Context context) {
        Log.d("AppsFlyer_4.9.0", "initSDK");
        try {
            // A null context is logged and ignored, leaving any previously stored Context in
            // place.
            if (context != null) {
                this.mContext = context;
            } else {
                Log.d("AppsFlyer_4.9.0", "initSDK Fail");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化
     *
     * @param context
     */

    public void initAF(Context context, String afKey) {
        // The listener only logs each key/value pair or error message; nothing is stored or
        // returned to the app.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    //Can get parameters in conversionData
                    Log.e("AppsFlyer_4.9.0", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                Log.d("AppsFlyer_4.9.0", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    //Can get parameters in conversionData
                    Log.d("AppsFlyer_4.9.0", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("AppsFlyer_4.9.0", "error onAttributionFailure : " + errorMessage);
            }
        };

        AppsFlyerLib.getInstance().init(afKey, conversionListener, context);
        // The context is cast to Application, so passing an Activity or other non-Application
        // Context throws ClassCastException here.
        AppsFlyerLib.getInstance().startTracking((Application) context);
        AppsFlyerLib.getInstance().setDebugLog(true);
    }
    /**
     * 获取AF的UID
     *
     * @return
     */

    public String getAppsFlyerUID() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(mContext);
    }
    /**
     * 获取GoogleAdId
     *
     * @return
     */

    public String getAdvertisingId() {
        // Any exception from the ad id lookup is printed and turned into an empty string, so
        // callers get "" on failure.
        try {
            return AdvertisingIdClient.getGoogleAdId(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置GameUserId
     *
     * @param gameUserId
     */

    public void setCustomerUserId(String gameUserId) {
        // Passes the game user id straight to AppsFlyerLib with no checks.
        AppsFlyerLib.getInstance().setCustomerUserId(gameUserId);
    }

    /**
     * 启动app打点
     */

    public void StartAPPEventTract() {
        try {
            // Sends the event with an empty parameter map, so the event name alone carries the
            // meaning.
            Map<String, Object> map = new HashMap<>();
            trackEvent("StartAPP", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 开始下载
     */

    public void StartDownLoadEventTract() {
        try {
            Map<String, Object> map = new HashMap<>();
            trackEvent("StartDownLoad", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 下载结束
     */

    public void EndDownLoadEventTract() {
        try {
            Map<String, Object> map = new HashMap<>();
            trackEvent("EndDownLoad", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始解压
     */

    public void StartZipEventTract() {
        try {
            Map<String, Object> map = new HashMap<>();
            trackEvent("StartZip", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 解压结束
     */

    public void EndZipEventTract() {
        try {
            Map<String, Object> map = new HashMap<>();
            trackEvent("EndZip", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 完成注册
     */

    public void RegisterEventTract() {
        try {
            Map<String, Object> map = new HashMap<>();
            trackEvent("af_complete_registration", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 用户留存
     */

    public void UserKeepEventTract(String days) {
        try {
            Map<String, Object> map = new HashMap<>();
            // The days text is used both as a parameter and in the event name. For example, days
            // "7" sends event "user_keep_7" with keep_days "7", so each distinct value becomes a
            // separate event name.
            map.put("keep_days", days);
            trackEvent("user_keep_" + days, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付成功
     */

    public void PaySuccessEventTract(String amount, String orderid, String pdname) {
        try {
            Map<String, Object> map = new HashMap<>();
            // The amount string is sent unchanged as both price and revenue, and the currency is
            // fixed to USD, so callers must pass an amount already in US dollars.
            map.put("af_price", amount);
            map.put("af_revenue", amount);
            map.put("af_currency", "USD");
            map.put("af_content", pdname);
            map.put("af_order_id", orderid);
            trackEvent("af_purchase", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 首次支付
     */

    public void FirstPayEventTract(String amount, String orderid) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("af_price", amount);
            map.put("af_revenue", amount);
            map.put("af_currency", "USD");
            map.put("af_order_id", orderid);
            // Same payload as a purchase without the product name; only the event name differs
            // between the three first-payment methods.
            trackEvent("First_Charge", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 月卡首次支付
     */

    public void FirstPayMonthCardEventTract(String amount, String orderid) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("af_price", amount);
            map.put("af_revenue", amount);
            map.put("af_currency", "USD");
            map.put("af_order_id", orderid);
            trackEvent("First_Buy_MonthCard", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 超级卡首次支付
     */

    public void FirstPaySuperCardEventTract(String amount, String orderid) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("af_price", amount);
            map.put("af_revenue", amount);
            map.put("af_currency", "USD");
            map.put("af_order_id", orderid);
            trackEvent("First_Buy_SuperMacy", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 升级打点
     *
     * @param role_level
     * @param user_id
     * @param server_id
     * @param role_id
     * @param role_name
     */

    public void LevelUpEventTract(String role_level, String user_id, String server_id, String role_id, String role_name) {
        try {
            Map<String, Object> map = new HashMap<>();
            // The user id goes under the af_customer_user_id key and the role fields use custom
            // keys; CreateRoleSuc sends an identical map under a different event name.
            map.put("af_customer_user_id", user_id);
            map.put("roleLevel", role_level);
            map.put("roleID", role_id);
            map.put("roleName", role_name);
            map.put("serverID", server_id);
            trackEvent("af_level_achieved", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建角色打点
     *
     * @param role_level
     * @param user_id
     * @param server_id
     * @param role_id
     * @param role_name
     */
    public void CreateRoleSuc(String role_level, String user_id, String server_id, String role_id, String role_name) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("af_customer_user_id", user_id);
            map.put("roleLevel", role_level);
            map.put("roleID", role_id);
            map.put("roleName", role_name);
            map.put("serverID", server_id);
            trackEvent("CreateRole", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享成功
     */

    public void ShareSuccess() {
        try {
            Map<String, Object> map = new HashMap<>();
            // The share channel is fixed to "Facebook" because this method takes no parameter for
            // it.
            map.put("af_description", "Facebook");
            trackEvent("af_share", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打点游戏5分钟
     */

    public void PlayGame5Min() {
        try {
            Map<String, Object> map = new HashMap<>();
            trackEvent("Play5Min", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打点游戏新手引导完成
     */

    public void CompleteTutorialEventTract() {
        try {
            Map<String, Object> map = new HashMap<>();
            trackEvent("af_tutorial_completion", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打点达到vip等级
     */

    public void VipLevelEventTract(int vip) {
        try {
            Map<String, Object> map = new HashMap<>();
            // vip is stored as an Integer, not a String, and is also appended to the name. For
            // example, vip 3 sends event "VipLevel3" with VipLevel 3.
            map.put("VipLevel", vip);
            trackEvent("VipLevel" + vip, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打点自定义事件
     */

    public void CustomEventTract(String eventName) {
        try {
            Map<String, Object> map = new HashMap<>();
            // The event name is also copied into the parameters under eventName; an empty or null
            // name is passed on unchecked.
            map.put("eventName", eventName);
            trackEvent(eventName, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackEvent(String eventName, Map<String, Object> map) {
        // Every event goes through here with the Context stored by initSDK; if initSDK never ran,
        // that Context is null.
        AppsFlyerLib.getInstance().trackEvent(mContext, eventName, map);
    }
}
