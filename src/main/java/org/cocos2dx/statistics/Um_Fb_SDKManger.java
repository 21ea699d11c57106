/*
 * Reports ad and game events to the Umeng analytics library and builds a device identifier. init
 * must run first: it stores the context that every event method passes to MobclickAgent, sets up
 * the library in game mode, and fills deviceId. The ad methods turn a key or an ad type into named
 * events with a "type" attribute, and game keys become level calls on UMGameAgent. getDeviceInfo
 * picks a base id from the telephony id, the MAC or ANDROID_ID, then appends the MAC; getMac picks
 * its MAC source by API level, and checkPermission gates each read.
 */
package org.cocos2dx.statistics;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.AdsGroupController;

public class Um_Fb_SDKManger {

    /**
     * Set only by init; the event methods use it as their context, so calling them before init
     * passes null to MobclickAgent.
     */
    static Context m_context;
    private static AppEventsLogger fbEventLogger;
    private static final String UMID = "YOUR_UMENG_APPKEY";   //Umeng ID
    /**
     * Holds the output of getDeviceInfo after init has run, or null before then.
     */
    public static String deviceId;
    
    public static void init(Context context){
        m_context = context;
        String ChannelID = "Umeng"+"1.0.2";
        
        UMConfigure.init(context, UMID, ChannelID, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Game scenario mode is set before UMGameAgent.init, which starts level tracking.
        MobclickAgent.setScenarioType(context,  MobclickAgent.EScenarioType.E_UM_GAME);//游戏统计初始化
        UMGameAgent.init(context);//游戏事件统计初始化

        //LogEnabled Debug  log打开关闭
        UMConfigure.setLogEnabled(true);
        
        setExternalInterfaces();

        // Colons are stripped from the id, so a MAC part like "a1:b2:c3:d4:e5:f6" becomes
        // "a1b2c3d4e5f6". When getDeviceInfo fails, the id stays null.
        String deviceInfo = getDeviceInfo(context);
        deviceId = deviceInfo == null ? null : deviceInfo.replace(":", "");


    }
    /**
     * Dispatches on key. The two ad keys send label with spaces removed, a "type" of ask or show,
     * and a count of 1: ("adsScenceShowCount", "Main Menu") sends event "MainMenu" with type=show.
     * "selfEvent" sends label unchanged. The three game keys map to start, fail and finish level.
     * Any other key sends nothing, and a null key throws NullPointerException.
     */
    public static void adsAskStatistical(String key,String label){
        Map<String,String> value = new HashMap<String,String>();
        //请求统计
        if(key.equals("adsScenceAskCount")){
            value.put("type","ask");
            MobclickAgent.onEventValue(m_context,label.replace(" ", ""),value,1);
        }
        //展示统计
        else if(key.equals("adsScenceShowCount")){
            value.put("type","show");
            MobclickAgent.onEventValue(m_context,label.replace(" ", ""),value,1);
        }

        else if(key.equals("selfEvent")){
            MobclickAgent.onEvent(m_context,label);
        }
        //游戏事件统计
        else if(key.equals("StartGame")){
            UMGameAgent.startLevel(label);
        }
        else if(key.equals("EndGame")){
            UMGameAgent.failLevel(label);
        }
        else if(key.equals("CompleteGame")){
            UMGameAgent.finishLevel(label);
        }
    }

    /**
     * The general "adsRequire" event is sent for every call; only Page and Video add a second
     * event carrying groupId under "type", and any other type gets the general event alone.
     */
    public static void adsRequireStatistical(AdsGroupController.AdsType type, String groupId){
        MobclickAgent.onEvent(m_context, "adsRequire");

        Map<String,String> value = new HashMap<String,String>();
        value.put("type",groupId);

        if(type == AdsGroupController.AdsType.Page){
            MobclickAgent.onEventValue(m_context,"pageAdsRequire",value,1);
        }
        else if(type == AdsGroupController.AdsType.Video){
            MobclickAgent.onEventValue(m_context,"vedioAdsRequire",value,1);
        }

    }

    /**
     * Same pattern as adsRequireStatistical, using the show event names.
     */
    public static void adsShowStatistical(AdsGroupController.AdsType type, String groupId){
        MobclickAgent.onEvent(m_context, "adsShow");

        Map<String,String> value = new HashMap<String,String>();
        value.put("type",groupId);

        if(type == AdsGroupController.AdsType.Page){
            MobclickAgent.onEventValue(m_context,"pageAdsShow",value,1);
        }
        else if(type == AdsGroupController.AdsType.Video){
            MobclickAgent.onEventValue(m_context,"vedioAdsShow",value,1);
        }
    }

    private static void setExternalInterfaces(){
        
    }

    /**
     * The telephony id is read only when READ_PHONE_STATE is granted; an empty result falls back
     * to the MAC, then to ANDROID_ID.
     */
    public static String getDeviceInfo(Context context) {
        try {
            String deviceId = null;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
                deviceId = telephonyManager.getDeviceId();
            }
            String macAddress = getMac(context);

            if (TextUtils.isEmpty(deviceId)){
                deviceId = macAddress;
            }
            if (TextUtils.isEmpty(deviceId)){
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // The MAC is appended whichever base was chosen. With no phone permission and MAC
            // "a1:b2:c3:d4:e5:f6", the base is that MAC, so it appears twice in the result.
            return deviceId + macAddress;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null context gives "". Below Android M only WifiManager is asked; from M the interface
     * hardware address is tried first, with WifiManager as the fallback when that is null or
     * empty.
     */
    public static String getMac(Context context) {
        if (context == null) {
            return "";
        }
        String wifiMac;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            wifiMac = getMacBySystemInterface(context);
        } else {
            wifiMac = getMacByJavaAPI();
            if (TextUtils.isEmpty(wifiMac)) {
                wifiMac = getMacBySystemInterface(context);
            }
        }
        return wifiMac;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getMacByJavaAPI(){
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface netInterface = interfaces.nextElement();
                String name = netInterface.getName();
                // Stops at the first interface named wlan0 or eth0, so an empty address there
                // returns null without checking later interfaces.
                if ("wlan0".equals(name) || "eth0".equals(name)) {
                    byte[] addr = netInterface.getHardwareAddress();
                    if (addr == null || addr.length == 0) {
                        return null;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        // Each byte becomes two uppercase hex digits and a colon. For bytes {0x0A,
                        // 0xFF} the buffer is "0A:FF:", which after the trailing colon is removed
                        // and the text is lowercased gives "0a:ff".
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString().toLowerCase(Locale.getDefault());
                }
            }
        } catch (Throwable e) {
        }
        // Reached when no interface matches or any Throwable was swallowed above.
        return null;
    }

    /**
     * Returns "" for a null context, a missing ACCESS_WIFI_STATE grant or any Throwable; otherwise
     * it returns whatever getMacAddress gives.
     */
    private static String getMacBySystemInterface(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if(checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)){
                WifiInfo info = wifi.getConnectionInfo();
                return info.getMacAddress();
            }else {
                return "";
            }
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * A null context gives false. Below M the PackageManager grant state for this package is
     * checked; from M, Context.checkSelfPermission is called by reflection, and any failure there
     * leaves the result false.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (context == null) {
            return result;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PackageManager packageManager = context.getPackageManager();
            result = (packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        } else {
            try {
                Class contextClass = Class.forName("android.content.Context");
                Method method = contextClass.getMethod("checkSelfPermission", String.class);
                int grantResult = (Integer) method.invoke(context, permission);
                result = (grantResult == PackageManager.PERMISSION_GRANTED);
            } catch (Throwable e) {
            }
        }
        return result;
    }
}
