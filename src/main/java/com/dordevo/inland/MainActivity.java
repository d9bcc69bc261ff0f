/*
 * Hosts the Unity player and bridges game scripts to the Ares platform, ad, analytics,
 * remote-config and battle SDKs. Public methods are called from the game side by name and forward
 * to SDK singletons. Results come back asynchronously through UnityPlayer.UnitySendMessage to a
 * game object named InlandSdk, with method names such as OnPurchaseSuccess, CheckPayCallBack or
 * ADClose. onCreate registers the platform and ad listeners before AresSDK.onCreate and the
 * pending-payment check, and most lifecycle overrides call the superclass and then forward to
 * AresSDK. Touch and back events reach the ad SDK first, and the ad SDK can consume a back press.
 */
package com.dordevo.inland;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meta.mpg.battlelib.BattleUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.config.api.ZeusRemoteConfig;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.UserExtraData;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.SdkTools;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Tag for logs built from the full class name; many other log calls in this class use the
     * fixed tag Unity instead.
     */
    private static final String TAG = MainActivity.class.getName();
    private String mDefaultMessage = "Not configured"; // 默认提示

    /**
     * Registers three listeners: a platform listener for init, login, account switch, pay and
     * logout results; an ad init listener; and an ad callback listener that relays reward and
     * close events to the game. It is called once, from onCreate, so the listeners exist before
     * checkPay or any pay call can report back.
     */
    private void initSDK() {
        AresPlatform.getInstance().init(this, new AresInitListener() {
            @Override
            public void onInitResult(int initCode, String result) {
                Log.d(TAG, "init result.code:" + initCode + ";msg:" + result);
                // Only codes 1 and 2 show a toast; any other init code is logged and otherwise
                // ignored.
                switch (initCode) {
                    case 1: //初始化成功
                        Toast.makeText(MainActivity.this, "初始化成功", Toast.LENGTH_LONG).show();
                        break;
                    case 2: //初始化失败
                        Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onLoginResult(int loginCode, AresToken aresToken) {
                // Login outcomes are only logged; no message is sent to the game, so the game side
                // does not receive the user ID through this path.
                switch (loginCode) {
                    case 4:
                        Log.d("Unity","登录账号成功，请登录游戏服务:UserID="+aresToken.getUserID()+",UserName="+aresToken.getUserName());
                        break;
                    case 5:
                        Log.d("Unity","登录账号失败");
                        break;
                }
            }

            @Override
            public void onSwitchAccount(AresToken aresToken) {
                // Account switches are logged with the new ID and name but are not forwarded to
                // the game.
                Log.d("Unity","切换账号成功，请登录游戏服务:UserID="+aresToken.getUserID()+",UserName="+aresToken.getUserName());
            }

            @Override
            public void onPayResult(int payCode, String msg) {
                Log.d(TAG, "pay result. code:" + payCode + ";msg:" + msg);
                // Code 10 is handled as success, and 11, 33 and 34 all reach the game as
                // OnPurchaseFailed with the raw message, so the game can tell failure, cancel and
                // unknown error apart only by that text. Any other code only produces the log line
                // above.
                switch (payCode) {
                    case 10:
                        Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                        // For code 10, msg is parsed as a JSON object holding orderID and
                        // productId; for example {"orderID":"A1","productId":"gold_100"} reports
                        // order A1 for statistics and then sends gold_100 to OnPurchaseSuccess.
                        JSONObject obj=JSON.parseObject(msg);
                        SdkTools.gameReceivePayResultEvent(obj.getString("orderID"), obj.getString("productId"));//统计支付成功
                        UnityPlayer.UnitySendMessage("InlandSdk", "OnPurchaseSuccess", obj.getString("productId"));//通知游戏支付成功
                        break;
                    case 11:
                        Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                        UnityPlayer.UnitySendMessage("InlandSdk", "OnPurchaseFailed", msg);//通知游戏支付失败
                        break;
                    case 33:
                        Toast.makeText(MainActivity.this, "支付取消 ", Toast.LENGTH_LONG).show();
                        UnityPlayer.UnitySendMessage("InlandSdk", "OnPurchaseFailed", msg);//通知游戏支付失败
                        break;
                    case 34:
                        Toast.makeText(MainActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                        UnityPlayer.UnitySendMessage("InlandSdk", "OnPurchaseFailed", msg);//通知游戏支付失败
                        break;
                }
            }

            @Override
            public void onLogout() {
                Log.d("Unity","未登录");
            }
        });

        // The ad SDK gets its own init listener; rewards for the game are not sent from onAward
        // here but from the callback listener registered next.
        AresAdSdk.getInstance().init(this, new IAdListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("Unity","onInitResult: code="+code+",msg="+msg);
            }

            @Override
            public void onAward(String msg) {
            }
        });

        /**
         * 设置广告回调
         */
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType,String msg) {
                // Three independent checks run on each callback: reward and reward-failed events
                // for video or interstitial ads go to the game with the SDK message, and close
                // events of every other ad type go to ADClose as the adType's string form and msg
                // joined by a comma.
                Log.d(TAG, "onAdCallback: adType="+adType+",adCallbackType="+adCallbackType+",eventType="+msg);
                //视频、插屏广告奖励回调
                if ((adType == AdType.VIDEO || adType == AdType.INTERSTITIAL) && adCallbackType == AdCallbackType.ON_REWARD) {
                    UnityPlayer.UnitySendMessage("InlandSdk", "ShowAwardVideoCallBack", msg);
                }
                //视频、插屏广告奖励失败回调
                if ((adType == AdType.VIDEO || adType == AdType.INTERSTITIAL) && adCallbackType == AdCallbackType.ON_REWARD_FAILED) {
                    UnityPlayer.UnitySendMessage("InlandSdk", "ShowAwardVideoFailedCallBack", msg);
                }
                //视频、插屏广告使用达成以后
                if ((adType == AdType.VIDEO || adType == AdType.INTERSTITIAL)) {
                    // For video and interstitial ads only the two reward branches above send
                    // anything; their close events are not forwarded to ADClose.
                    switch (adCallbackType) {
                        case ON_USE_SUCCEED:
                            break;
                    }
                } else {
                    //其他类型广告关闭
                    switch (adCallbackType) {
                        case CLOSE_AD:
                            //广告关闭回调，供游戏识别游戏状态
                            UnityPlayer.UnitySendMessage("InlandSdk", "ADClose", adType+","+msg);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds a UserExtraData record with fixed money, role, level, server and VIP values and the
     * current time as role creation time, then hands it to the platform. Only dataType varies with
     * the caller.
     */
    private void submitExtraData(int dataType) {
        // Integer division truncates milliseconds to whole seconds, e.g. 1700000000123 becomes
        // 1700000000.
        long time = System.currentTimeMillis() / 1000;
        UserExtraData tmpExtraData = new UserExtraData();
        tmpExtraData.setDataType(dataType);
        tmpExtraData.setMoneyNum(100);
        tmpExtraData.setRoleCreateTime(time);
        tmpExtraData.setRoleID("role_100");
        tmpExtraData.setRoleName("test_112");
        tmpExtraData.setRoleLevel("10");
        tmpExtraData.setServerID("10");
        tmpExtraData.setServerName("server_10");
        tmpExtraData.setVip("vip1");
        AresPlatform.getInstance().submitExtraData(tmpExtraData);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initSDK runs before AresSDK.onCreate and checkPay, so the pay and ad listeners are in
        // place when those calls or later lifecycle events produce results.
        initSDK(); //使用SDK第一步为初始化

        AresSDK.getInstance().onCreate();

        // Queries pending orders at start-up; the outcome reaches the game through
        // CheckPayCallBack.
        checkPay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ad SDK shut-down runs before the platform's onDestroy, and the closeAd call with
        // AdType.NONE runs last, after both.
        AresAdSdk.getInstance().exit();
        AresSDK.getInstance().onDestroy();

        AresAdSdk.getInstance().closeAd(AdType.NONE); //关闭全部已有广告
    }

    @Override
    public void onResume() {
        super.onResume();
        AresSDK.getInstance().onResume();

        // Hands the ad SDK this activity each time it returns to the foreground, so the SDK holds
        // the current instance, for example after the activity is recreated.
        AresAdSdk.getInstance().setCurrentActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AresSDK.getInstance().onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
        AresSDK.getInstance().onStop();

    }

    @Override
    public void onStart() {
        super.onStart();
        AresSDK.getInstance().onStart();

    }

    @Override
    public void onRestart() {
        super.onRestart();
        AresSDK.getInstance().onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AresSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AresSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The ad SDK sees every touch first, but its return value is ignored and the event always
        // continues to normal dispatch.
        AresAdSdk.getInstance().dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // A true result means the ad SDK has taken the back press, so the activity's default
        // handling, which would finish it, is skipped.
        if (AresAdSdk.getInstance().onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The View parameter lets this serve as a click handler; the login outcome arrives later in
     * onLoginResult.
     */
    public void login(View v) {
        AresPlatform.getInstance().login(this);
    }

    public void logout(View v) {
        AresPlatform.getInstance().logout();
    }

    public void submitUserExtra(View v) {
        // Always submits dataType 2 together with the fixed role data built in submitExtraData.
        submitExtraData(2);
    }

    /**
     * Stores content on the system clipboard as plain text under the label Label and returns true
     * once setPrimaryClip has been called.
     */
    public boolean copyContent(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        cmb.setPrimaryClip(clipData);
        return true;
    }

    public void gotoMarket() {
        // The game receives GotoMarketCallBack with "1" only when the SDK fires onAward; nothing
        // is sent otherwise.
        SdkTools.gotoMarket(new AresAwardCallback() {
            @Override
            public void onAward(String msg) {
                Log.d(TAG, "goto market award.");
                UnityPlayer.UnitySendMessage("InlandSdk", "GotoMarketCallBack", "1");
            }
        });
    }

    public void joinQQGroup(final String group) {
        SdkTools.joinQQGroup(group);
    }

    public void share(String shareContent) {
        // A non-empty custom parameter replaces the caller's text entirely; shareContent is used
        // only when that parameter is null or empty, both of which TextUtils.isEmpty accepts.
        String content = InnerTools.getCustomParam();
        String tmp;
        if (!TextUtils.isEmpty(content)) {//自定义参数不为空时优先使用
            tmp = content;
        } else {
            tmp = shareContent;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        shareIntent.putExtra(Intent.EXTRA_TEXT, tmp);
        // Wrapping the send intent in a chooser makes the system list the apps that accept plain
        // text every time instead of using a default.
        startActivity(Intent.createChooser(shareIntent, "分享到："));
    }

    public void GameForum() {
        AresPlatform.getInstance().gameForum();
    }

    /**
     * Gives the ad SDK the first chance, as onBackPressed does; if it reports true, the platform
     * exit is not started.
     */
    public void exit() {
        if (AresAdSdk.getInstance().onBackPressed()) {
            return;
        }
        AresPlatform.getInstance().exitSDK();
    }

    /**
     * Only records a purchase for analytics and starts no payment; pay is the method that opens
     * the payment flow.
     */
    public void pay3(double virtualMoney, String productId, int status, double realMoney) {
        AresAnalyticsAgent.pay(virtualMoney, productId, status, realMoney);
        Log.d("Unity","购买统计:" + productId);
    }

    public void startLevel(String level) {
        AresAnalyticsAgent.startLevel(level);
    }

    public void finishLevel(String level) {
        AresAnalyticsAgent.finishLevel(level);
    }

    public void failLevel(String level) {
        AresAnalyticsAgent.failLevel(level);
    }

    public void CustomEvent(String eventID) {
        AresAnalyticsAgent.onEvent(eventID);
    }

    /**
     * Each ParamsStr argument holds key,value pairs separated by semicolons and is parsed into its
     * own type, all into one map. The groups are read in the order string, integer, long, float,
     * double, short, so a key repeated in a later group overwrites the earlier value. Items with
     * fewer than two comma parts are skipped and parts after the second are ignored. Every string
     * argument must be non-null, since split is called on each.
     */
    public void CustomEventObject(String eventID, String strParamsStr,String integerParamsStr,String longParamsStr,String floatParamsStr,String doubleParamsStr,String shortParamsStr) {
        Map<String,Object> hashMap = new HashMap<>();

        // An empty string splits into one empty item, which has a single part and adds nothing, so
        // passing "" leaves a group out.
        String[] strParamsArray =strParamsStr.split(";");
        for (int i = 0; i <strParamsArray.length; i++) {
            String item = strParamsArray[i];
            String[] vals=item.split(",");
            if(vals.length>=2){
                hashMap.put(vals[0],vals[1]);
            }
        }

        // For example "level,3;coins,50" adds level=3 and coins=50 as Integer values.
        String[] integerParamsArray =integerParamsStr.split(";");
        for (int i = 0; i <integerParamsArray.length; i++) {
            String item = integerParamsArray[i];
            String[] vals=item.split(",");
            if(vals.length>=2){
                // Integer.parseInt throws NumberFormatException on text such as 3.5, which ends
                // the call before any event is sent.
                hashMap.put(vals[0],Integer.parseInt(vals[1]));
            }
        }

        String[] longParamsArray =longParamsStr.split(";");
        for (int i = 0; i <longParamsArray.length; i++) {
            String item = longParamsArray[i];
            String[] vals=item.split(",");
            if(vals.length>=2){
                hashMap.put(vals[0],Long.parseLong(vals[1]));
            }
        }

        String[] floatParamsArray =floatParamsStr.split(";");
        for (int i = 0; i <floatParamsArray.length; i++) {
            String item = floatParamsArray[i];
            String[] vals=item.split(",");
            if(vals.length>=2){
                hashMap.put(vals[0],Float.parseFloat(vals[1]));
            }
        }

        String[] doubleParamsArray =doubleParamsStr.split(";");
        for (int i = 0; i <doubleParamsArray.length; i++) {
            String item = doubleParamsArray[i];
            String[] vals=item.split(",");
            if(vals.length>=2){
                hashMap.put(vals[0],Double.parseDouble(vals[1]));
            }
        }

        String[] shortParamsArray =shortParamsStr.split(";");
        for (int i = 0; i <shortParamsArray.length; i++) {
            String item = shortParamsArray[i];
            String[] vals=item.split(",");
            if(vals.length>=2){
                // Short values must lie between -32768 and 32767; 40000 throws
                // NumberFormatException and no event is sent.
                hashMap.put(vals[0],Short.parseShort(vals[1]));
            }
        }

        AresAnalyticsAgent.onEventObject(eventID, hashMap);
    }

    public void CustomEventMap(String eventID, String key, String value) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(key, value);
        AresAnalyticsAgent.onEvent(eventID, hashMap);
    }

    /**
     * Uses the same semicolon and comma format as the string group of CustomEventObject, but every
     * value stays a string; e.g. "mode,hard;map,2" sends mode=hard and map=2.
     */
    public void CustomEventMapString(String eventID, String map) {
        Map<String, String> hashMap = new HashMap<>();

        String[] mapArray =map.split(";");
        for (int i = 0; i <mapArray.length; i++) {
            String item = mapArray[i];
            String[] vals=item.split(",");
            if(vals.length>=2){
                hashMap.put(vals[0],vals[1]);
            }
        }
        AresAnalyticsAgent.onEvent(eventID, hashMap);
    }

    /**
     * Always buys one unit and passes price through unchanged; the result arrives asynchronously
     * in onPayResult, registered in initSDK.
     */
    public void pay(int price, String productId, String productName, String productDesc) {
        PayParams params=new PayParams();
        params.setBuyNum(1);
        params.setPrice(price);
        params.setProductId(productId);
        params.setProductName(productName);//商品名称
        params.setProductDesc(productDesc);
        AresPlatform.getInstance().pay(this, params);
    }

    //check payment as soon as sdk is initiated
    public void checkPay() {
        // Code 10 sends the SDK message to CheckPayCallBack; every other code sends an empty
        // string, so an empty argument means no verified order.
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int code, String msg) {
                Log.d(TAG, "code="+code+", msg="+msg);
                if (code == 10) {
                    Log.d("Unity","订单验证成功："+msg);
                    UnityPlayer.UnitySendMessage("InlandSdk", "CheckPayCallBack", msg);
                } else {
                    Log.d("Unity","未查询到订单");
                    UnityPlayer.UnitySendMessage("InlandSdk", "CheckPayCallBack", "");
                }
            }
        });
    }

    public boolean showLogin() {
        // The SDK switch named by the key decides the result; showBuy and showMarket differ only
        // in key and log text, and showState accepts any key.
        boolean result = SdkTools.swichState("showLogin");
        Log.d("Unity","Show Login:" + result);
        return result;
    }

    public boolean showBuy() {
        boolean result = SdkTools.swichState("showBuy");
        Log.d("Unity","Show Buy:" + result);
        return result;
    }

    public boolean showMarket() {
        boolean result = SdkTools.swichState("showMarket");
        Log.d("Unity","Show Market:" + result);
        return result;
    }

    public String GetSDKVersion() {
        return InnerTools.getSdkVersionName();
    }

    public String GetChannelName() {
        return SdkTools.getChannelName();
    }

    /**
     * 展示横幅广告  将banner展示在底部 *
     */
    public void openBannerADBottom() {
        // Both banner methods pass the same placement name main and differ only in Gravity.BOTTOM
        // versus Gravity.TOP.
        AresAdSdk.getInstance().showBannerAd(this, Gravity.BOTTOM, "main");
    }

    /**
     * 展示横幅广告 将banner展示在顶部 *
     */
    public void openBannerADTop() {
        AresAdSdk.getInstance().showBannerAd(this, Gravity.TOP, "main");
    }

    /**
     * 关闭横幅广告 *
     */
    public void closeBannerAD() {
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
    }

    /**
     * 打开插屏广告广告 *
     *
     * @param vId 广告位
     */
    public void openInterstitialAD(String vId) {
        AresAdSdk.getInstance().showInterstitialAd(this, vId);
    }

    /**
     * 关闭插屏广告广告 *
     */
    public void closeInterstitialAD() {
        AresAdSdk.getInstance().closeAd(AdType.INTERSTITIAL);
    }

    /**
     * 展示原生广告
     */
    public void showNativeAd(String PosId, int width, int height, int x, int y) {
        AresAdSdk.getInstance().showNativeAd(this, PosId, width, height, x, y);
    }

    /**
     * 隐藏原生广告
     */
    public void hideNativeAd() {
        AresAdSdk.getInstance().hideNativeAd();
    }

    //关闭原生广告
    public void closeNativeAd() {
        AresAdSdk.getInstance().closeAd(AdType.NATIVE);
    }

    public boolean hasNative(String PosId) {
        return AresAdSdk.getInstance().hasNativeAd(this, PosId);
    }

    /**
     * 查询激励广告的类型
     *
     * @return 广告类型的值
     */
    public int hasAwardVideoAD(String PosId) {
        // Returns the int value of the AdType that hasRewardAd reports, so the game has to map
        // numbers back to types; openAwardVideoAD shows an ad only for INTERSTITIAL or VIDEO.
        return AresAdSdk.getInstance().hasRewardAd(this, PosId).getValue();
    }

    /**
     * 创建原生广告大小  用于自定义原生广告
     */
    public void setNativeAdSize(int width, int height) {
        AresAdSdk.getInstance().setNativeAdSize(width, height);
    }


    /**
     * 是否是广告包
     */
    public boolean includeAD() {
        boolean isAD = AresAdSdk.getInstance().isIncludeAd();
        Log.d("Unity","是否是广告包:" + isAD);
        return isAD;
    }

    public float getNoAdAmount() {
        return AresAdSdk.getInstance().getNoAdAmount();
    }

    public float getPayAmount() {
        return AresAdSdk.getInstance().getPayAmount();
    }

    /**
     * 计费点上是否显示‘无广告’标识
     */
    public boolean showADTip() {
        // Calls the same SDK method as showAdTip below; the two differ only in their log text.
        boolean isShow = AresAdSdk.getInstance().showAdTip();
        Log.d("Unity","计费点上是否显示‘无广告’标识:" + isShow);
        return isShow;
    }

    public boolean showAdTip() {
        boolean isShow = AresAdSdk.getInstance().showAdTip();
        Log.d("Unity","showAdTip:" + isShow);
        return isShow;
    }


    /**
     * 展示激励视频广告
     */
    public boolean openAwardVideoAD(String PosId) {
        // Queries availability first; only INTERSTITIAL or VIDEO leads to showRewardAd and a true
        // return, and any other type shows nothing and returns false. The reward itself arrives
        // later through ShowAwardVideoCallBack.
        AdType type = AresAdSdk.getInstance().hasRewardAd(this, PosId);
        if (type == AdType.INTERSTITIAL || type == AdType.VIDEO) {
            AresAdSdk.getInstance().showRewardAd(this, PosId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 关闭激励视频广告
     */
    public void closeAwardVideoAD() {
        AresAdSdk.getInstance().closeAd(AdType.VIDEO);
    }

    /**
     * 展示插屏激励视频广告
     */
    public void showInterstitialVideoAd(String adCode) {
        AresAdSdk.getInstance().showInterstitialVideoAd(this, adCode);
    }


    public long getStandardTime() {
        return SdkTools.getStandardTime();
    }


    public boolean skipQQChat(String QQ) {
        return SdkTools.skipQQChat(QQ);
    }

    public boolean showState(String state) {
        return  SdkTools.swichState(state);
    }

    public void showPrivacyPolicy() {
        AresPlatform.getInstance().showPrivacyPolicy(this);
    }


    public void useCDKEY(String cdkey) {
        // The outcome goes to UseRedemptionSuccess or UseRedemptionFailed with the SDK message;
        // the failure code is only logged.
        SdkTools.useRedemptionCode(cdkey, new DataCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                UnityPlayer.UnitySendMessage("InlandSdk", "UseRedemptionSuccess", msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e(TAG, "Failed,code:" + code + " ,msg:" + msg);
                UnityPlayer.UnitySendMessage("InlandSdk", "UseRedemptionFailed", msg);
            }
        });
    }

    public void callPhone(String phoneNumber) {
        SdkTools.callPhone(phoneNumber);
    }

    //zeus start
    public void startLevelZeus(String eventName, int result) {

        // The four Zeus methods forward their arguments unchanged to ZeusAnalytics, separately
        // from the AresAnalyticsAgent level events above.
        ZeusAnalytics.getInstance().stageStart(eventName, result);
    }

    public void finishLevelZeus(String eventName, int time, int score) {
        ZeusAnalytics.getInstance().stageFinish(eventName, time, score);
    }

    public void failLevelZeus(String eventName, int time, int score) {
        ZeusAnalytics.getInstance().stageFailed(eventName, time, score);
    }

    public void onUnlockStage(String eventName, int result) {
        ZeusAnalytics.getInstance().onUnlockStage(eventName, result);
    }
    //zeus end

    public int GetConfigInt(String paramName){
        // The remote-config getters return the SDK value as it comes back; only GetConfigString
        // replaces null.
        return ZeusRemoteConfig.getInstance().getInt(paramName);

    }

    public long GetConfigLong(String paramName){
        return ZeusRemoteConfig.getInstance().getLong(paramName);
    }

    public float GetConfigFloat(String paramName){
        return ZeusRemoteConfig.getInstance().getFloat(paramName);

    }

    public double GetConfigDouble(String paramName){
        return ZeusRemoteConfig.getInstance().getDouble(paramName);
    }

    public boolean GetConfigBoolean(String paramName){
        return ZeusRemoteConfig.getInstance().getBoolean(paramName);

    }

    public String GetConfigString(String paramName){
        String ret = ZeusRemoteConfig.getInstance().getString(paramName);
        // Null becomes an empty string so the game side always receives a string value.
        return ret ==null?"":ret;
    }

    /**
     * 参加休闲游戏专题入口
     */
    public void LeisureGameSubject(){

        AresPlatform.getInstance().leisureGameSubject();
    }

    public void sendGamingInfo(int state,long gameID) {
        // gameID is turned into its decimal text, e.g. 42 becomes "42", because the call here
        // passes the ID as a string.
        BattleUtils.sendGamingInfo(state,gameID+"");
    }
}
