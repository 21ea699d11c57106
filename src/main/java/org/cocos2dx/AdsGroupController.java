/*
 * Routes ad requests from the script layer, which passes platform and ad type as integer codes, to
 * the per-platform controllers, and sends their results back as JavaScript calls. Load, show,
 * close, destroy and platform init are posted to the UI thread, and each converts its codes with
 * the two converter methods. Unknown platform codes fall back to Facebook, and unknown type codes
 * fall back to Other. The ready, load-error and closed callbacks build an "id:flag" string and
 * evaluate script on the GL thread. init must run before the posting methods, because they all go
 * through m_activity; showing a Page or Video ad raises the native-ad cancel flag at once, and
 * closing one clears it after 100 ms.
 */
package org.cocos2dx;

import android.util.Log;

import org.cocos2dx.admob.AdsAdmobController;
import org.cocos2dx.facebook.AdsFacebookController;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.cocos2dx.statistics.Um_Fb_SDKManger;

public class AdsGroupController {
    /**
     * Set by init and used to post runnables to the UI and GL threads and to initialise the
     * platforms; it is null until init runs, so the posting methods would throw
     * NullPointerException before then.
     */
    private static AppActivity m_activity;
    /**
     * Set while a Page or Video ad is on screen, so callers polling isCancelPlatformCallNativeAds
     * can hold off native ads. It is written from both the UI thread and a delay thread, under
     * this class's lock; each write counts in m_cancelPlatformCallNativeAdsWrites.
     */
    private static boolean m_isCancelPlatformCallNativeAds = false;
    /**
     * Counts calls to setCancelPlatformCallNativeAds, so a delayed write can tell whether a newer
     * write came after it. Example: a close schedules false as write 5, and a show 50 ms later
     * makes write 6 and sets true; when the delayed thread wakes it sees 6 instead of 5 and leaves
     * the flag true.
     */
    private static int m_cancelPlatformCallNativeAdsWrites = 0;

    public static void init(AppActivity activity) {
        m_activity = activity;
    }

    /**
     * Runs on the calling thread instead of being posted. Vungle, Unity and the other unsupported
     * platforms report false, while an unknown code such as 0 maps to Facebook and is queried
     * there.
     */
    public static boolean isAdsReady(final int _platform, final int _adsType, final String placementID) {
        AdsPlatform platform= _convertToAdsPlatform(_platform);
        AdsType adsType = _convertToAdsType(_adsType);
        boolean bIsAdsReady = false;
        switch (platform) {
            case Facebook: {
                bIsAdsReady = AdsFacebookController.isAdsReady(adsType, placementID);
                break;
            }
            case Admob :{
                bIsAdsReady = AdsAdmobController.isAdsReady(adsType, placementID);
                break;
            }
            default:
                bIsAdsReady = false;
        }

        return bIsAdsReady;
    }

    public static void loadAds(int _platform, int _adsType, String placementID, String unitID) {
        _loadAds(_platform, _adsType, placementID, unitID);
    }
    /**
     * The argument order differs from loadAds: here unitID comes before placementID, and unitID is
     * an int.
     */
    public static void showAds(int _platform, int _adsType, int unitID, String placementID) {
        _showAds(_platform, _adsType, unitID, placementID);
    }

    /**
     * The statistics call runs for every platform code, including unsupported ones that then fall
     * to the empty default branch.
     */
    public static void _loadAds(final int _platform, final int _adsType, final String placementID, final String unitID) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdsPlatform platform = _convertToAdsPlatform(_platform);
                    AdsType adsType = _convertToAdsType(_adsType);
                    Um_Fb_SDKManger.adsRequireStatistical(adsType,unitID);
                    switch (platform) {
                        case Facebook: {
                            AdsFacebookController.loadAds(adsType, placementID);
                            break;
                        }

                        case Admob: {
                            AdsAdmobController.loadAds(adsType, placementID);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            });
    }

    /**
     * Only Facebook has a destroy path here, so Admob and the other codes do nothing.
     */
    public static void destroyAds(final int _platform, final int _adsType, final String placementID) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsPlatform platform = _convertToAdsPlatform(_platform);
                AdsType adsType = _convertToAdsType(_adsType);
                switch (platform) {
                    case Facebook: {
                        AdsFacebookController.destroyAds(adsType, placementID);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
    }

    public static void _showAds(final int _platform, final int _adsType, final int unitID, final String placementID) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdsPlatform platform = _convertToAdsPlatform(_platform);
                    AdsType adsType = _convertToAdsType(_adsType);
                    // The int unit ID is turned into a string for the statistics call, so for
                    // example 2101 becomes "2101".
                    Um_Fb_SDKManger.adsShowStatistical(adsType,String.valueOf(unitID));
                    // The flag is raised with delay 0 so that it is already true when the platform
                    // show starts, and only Page and Video ads raise it.
                    if (adsType == AdsType.Page || adsType == AdsType.Video)
                        setCancelPlatformCallNativeAds(true, 0);
                    switch (platform) {
                        case Facebook: {
                            AdsFacebookController.showAds(adsType, unitID, placementID);
                            break;
                        }
                        case Admob: {
                            AdsAdmobController.showAds(adsType, unitID, placementID);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            });
    }

    /**
     * Unlike the callbacks below, this evaluates script on the calling thread without posting to
     * the GL thread; scene "menu" gives the key "0:menu".
     */
    public static void showAdsScene(String scene) {
        String key = "0:" + scene;
        Cocos2dxJavascriptJavaBridge.evalString("window.AdsGroupPlatformTool.showAdsScene(\"" + key + "\")");
    }

    public static void doAdsClose(final int _platform, final int _adsType, final String placementID) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsPlatform platform = _convertToAdsPlatform(_platform);
                AdsType adsType = _convertToAdsType(_adsType);
                switch (platform) {
                    case Facebook: {
                        AdsFacebookController.doAdsClose(adsType, placementID);
                        break;
                    }
                    case Admob: {
                        AdsAdmobController.doAdsClose(adsType, placementID);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
    }

    public static void onAdsReady(String placementID) {
        // The flag part is always 0 for ready, so placement "abc" gives "abc:0".
        final String key = placementID + ":0";
        m_activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.AdsGroupPlatformTool.onAdsReady(\"" + key + "\")");
            }
        });

    }

    public static void onAdsLoadError(String placementID, boolean isNoFill) {
        // The flag tells script whether the failure was no fill; for example, placement "abc" with
        // no fill gives "abc:1", and any other error gives "abc:0".
        final String key = placementID + ":" + (isNoFill ? 1 : 0);
        m_activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.AdsGroupPlatformTool.onAdsLoadError(\"" + key + "\")");
            }
        });
    }

    public static void onAdsClosed(int unitID, boolean isCompleted, AdsType adsType) {
        // The flag is cleared after 100 ms instead of at once, and the write counter lets a show
        // that starts within that window keep it true.
        if (adsType == AdsType.Page || adsType == AdsType.Video)
            setCancelPlatformCallNativeAds(false, 100);
        // Example: unit 2101 closed after a full view gives "2101:1", and a skipped or failed show
        // gives "2101:0".
        String key = unitID + ":" + (isCompleted ? "1" : "0");
        m_activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.AdsGroupPlatformTool.onAdsClosed(\"" + key + "\")");
            }
        });
    }

    public static void doAdsInit(final int _platform, final int _adsType, final String _appID)
    {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsPlatform platform = _convertToAdsPlatform(_platform);
                // The ad type is converted but not used; only the Admob branch receives _appID.
                AdsType adsType = _convertToAdsType(_adsType);

                switch (platform) {
                    case Facebook: {
                        AdsFacebookController.init(m_activity);
                        break;
                    }

                    case Admob: {
                        AdsAdmobController.init(m_activity, _appID);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
    }


    /**
     * A delay of 0 applies the value synchronously. Any other delay applies it later on a new
     * thread, unless a later write came first.
     */
    public static synchronized void setCancelPlatformCallNativeAds(final boolean value, final int delayMilliseconds) {
        // The increment runs under the class lock taken by synchronized, so each call gets a
        // distinct write number.
        final int write = ++m_cancelPlatformCallNativeAdsWrites;
        if (delayMilliseconds == 0) {
            m_isCancelPlatformCallNativeAds = value;
        } else {
            // Each delayed write starts its own thread, which sleeps and then takes the same class
            // lock before comparing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(delayMilliseconds);
                        synchronized (AdsGroupController.class) {
                            // Only the newest write may land; any call after this one, whether
                            // immediate or delayed, makes this comparison fail.
                            if (write == m_cancelPlatformCallNativeAdsWrites)
                                m_isCancelPlatformCallNativeAds = value;
                        }
                    } catch (InterruptedException e) {
                        // If the sleep is interrupted, the value is never applied.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public static void sendAdmobString(String _appID){
        // Calls the Admob init directly on the calling thread; the controller ignores it once an
        // earlier init has run.
        AdsAdmobController.init(m_activity, _appID);
    }

    /**
     * The message only goes to the log, and the script receives the fixed key "javaSend1" rather
     * than the message.
     */
    public static void jsSend(String message){
        Log.i("test", message);
        String key = "javaSend1";
        Cocos2dxJavascriptJavaBridge.evalString("window.AdsGroupPlatformTool.jsLog(\"" + key + "\")");
    }

    public static boolean isCancelPlatformCallNativeAds() {
        // Read without taking the class lock.
        return m_isCancelPlatformCallNativeAds;
    }

    /**
     * Codes 1 to 7 map to these constants in order, so each code is the ordinal plus one.
     */
    public enum AdsPlatform {
        Facebook,
        Admob,
        Vungle,
        Unity,
        Mobvista,
        IronSource,
        Applovin
    };
    /**
     * Codes 1, 2 and 3 map to Video, Page and Native, and every other code maps to Other.
     */
    public enum AdsType {
        Video,
        Page,
        Native,
        Other,

    };

    /**
     * Any code outside 1 to 7, such as 0 or 8, becomes Facebook, so a bad code still reaches the
     * Facebook controller.
     */
    private static AdsPlatform _convertToAdsPlatform(int code) {
        switch (code) {
            case 1:
                return AdsPlatform.Facebook;
            case 2:
                return AdsPlatform.Admob;
            case 3:
                return AdsPlatform.Vungle;
            case 4:
                return AdsPlatform.Unity;
            case 5:
                return AdsPlatform.Mobvista;
            case 6:
                return AdsPlatform.IronSource;
            case 7:
                return AdsPlatform.Applovin;
            default:
                return AdsPlatform.Facebook;
        }
    }

    private static AdsType _convertToAdsType(int code) {
        switch (code) {
            case 1:
                return AdsType.Video;
            case 2:
                return AdsType.Page;
            case 3:
                return AdsType.Native;
            default:
                return AdsType.Other;
        }
    }
    private static void loadOpenAds(){
        String openPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
        // Requests a Facebook (code 1) Page (code 2) load and reports "2101" as the statistics
        // unit.
        loadAds(1, 2, openPlacementId, "2101");
    }
}
