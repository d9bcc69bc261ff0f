/*
 * Robolectric tests of MainActivity's bridge calls for analytics, switches, device tools and
 * redemption codes. Analytics checks read the BackendServer's recorded events, each made of an
 * event name and a params object. The other checks read Unity messages, the clipboard, started
 * intents and the log.
 */
package com.dordevo.inland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.api.ZeusConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

public class BridgeTest extends AppTestBase {

    /**
     * Keyed by event name, so when a name repeats only its last params remain.
     */
    private Map<String, JSONObject> events() {
        Map<String, JSONObject> events = new HashMap<>();
        for (JSONObject event : backend.events) {
            events.put(event.getString("event"), event.getJSONObject("params"));
        }
        return events;
    }

    @Test
    public void analyticsCallsReachTheBackendWithTheirNamesAndValues() throws Exception {
        MainActivity activity = launchAgreed();
        // pay3(60, ..., 6) arrives as virtualMoney 60 and realMoney 6.
        activity.pay3(60, "gold_1", 1, 6);
        activity.startLevel("1-1");
        activity.finishLevel("1-2");
        activity.failLevel("1-3");
        activity.CustomEvent("open_shop");
        activity.CustomEventMap("buy", "item", "sword");
        // Pairs are split on ';' and each key from its value on ','. The lone "broken" has no
        // comma and is dropped, and the values stay strings, giving {count:"2", item:"axe"}.
        activity.CustomEventMapString("craft", "item,axe;count,2;broken");
        // Values come back typed: 100 as an Integer, 9000000000 as a Long because it exceeds the
        // int range, 1.5 and 2.25 as decimals, and tom as a string.
        activity.CustomEventObject("mixed", "name,tom", "hp,100", "exp,9000000000", "rate,1.5", "ratio,2.25", "lv,7");
        // The Zeus level calls become the stage_start, stage_finish, stage_failed and stage_unlock
        // events.
        activity.startLevelZeus("stage_1", 1);
        activity.finishLevelZeus("stage_2", 30, 900);
        activity.failLevelZeus("stage_3", 40, 100);
        activity.onUnlockStage("stage_4", 1);
        settle();
        Map<String, JSONObject> events = events();
        assertEquals(60d, events.get("pay").getDoubleValue("virtualMoney"), 0d);
        assertEquals(6d, events.get("pay").getDoubleValue("realMoney"), 0d);
        assertEquals("1-1", events.get("start_level").getString("level"));
        assertEquals("1-2", events.get("finish_level").getString("level"));
        assertEquals("1-3", events.get("fail_level").getString("level"));
        // A plain custom event carries an empty params object.
        assertTrue(events.get("open_shop").isEmpty());
        assertEquals("sword", events.get("buy").getString("item"));
        assertEquals(JSONObject.parseObject("{\"count\":\"2\",\"item\":\"axe\"}"), events.get("craft"));
        JSONObject mixed = events.get("mixed");
        assertEquals("tom", mixed.get("name"));
        assertEquals(100, mixed.get("hp"));
        assertEquals(9000000000L, mixed.get("exp"));
        assertEquals(1.5d, mixed.getDoubleValue("rate"), 0d);
        assertEquals(2.25d, mixed.getDoubleValue("ratio"), 0d);
        assertEquals(7, mixed.getIntValue("lv"));
        // Checked fields: result 1 from startLevelZeus, score 900 from finishLevelZeus's third
        // argument, and time 40 from failLevelZeus's second argument.
        assertEquals(1, events.get("stage_start").getIntValue("result"));
        assertEquals(900, events.get("stage_finish").getIntValue("score"));
        assertEquals(40, events.get("stage_failed").getIntValue("time"));
        assertEquals("stage_4", events.get("stage_unlock").getString("stage"));
    }

    @Test
    public void switchesAndInfoAnswerFromConfigAndServerTime() throws Exception {
        MainActivity activity = launchAgreed();
        assertTrue(activity.showLogin());
        assertTrue(activity.showBuy());
        // showMarket is expected false, while the other switches read true.
        assertFalse(activity.showMarket());
        assertTrue(activity.showState("real_name_switch"));
        assertEquals("1.0.0", activity.GetSDKVersion());
        assertEquals("xiaomi", activity.GetChannelName());
        // The server-based standard time must lie within five seconds of the device clock.
        assertTrue(Math.abs(activity.getStandardTime() - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void toolsCopyShareAndOpenMarketQqAndPhone() throws Exception {
        MainActivity activity = launchAgreed();
        // Drains any start left over from launch, so later pops see only this test's intents.
        shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.copyContent("邀请码123"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.share("快来玩");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // share opens a chooser, and the real share intent is its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("快来玩", share.getStringExtra(Intent.EXTRA_TEXT));
        // Once the config holds custom_param, share sends that text instead of its argument.
        ZeusConfig.getInstance().update(JSONObject.parseObject("{\"custom_param\":\"自定义分享\"}"));
        activity.share("快来玩");
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("自定义分享", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.gotoMarket();
        assertEquals("market://details?id=com.dordevo.inland", shadowOf(activity).getNextStartedActivity().getDataString());
        // gotoMarket also reports to Unity with the argument 1.
        assertTrue(unityMessages().contains("InlandSdk.GotoMarketCallBack(1)"));
        activity.joinQQGroup("abc");
        // The group key appears URL-encoded at the end of the data string.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k%3Dabc"));
        assertTrue(activity.skipQQChat("10001"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.callPhone("10086");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // callPhone opens the dialer with a tel: URI rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        activity.sendGamingInfo(1, 42L);
        // sendGamingInfo logs its arguments under the BattleUtils tag.
        assertEquals("sendGamingInfo state=1, gameID=42", ShadowLog.getLogsForTag("BattleUtils").get(0).msg);
    }

    @Test
    public void redemptionCodeRewardsOnceAndRefusesEmptyOrUnknown() throws Exception {
        MainActivity activity = launchAgreed();
        // The same code used twice: the first use redeems it and the second is refused as already
        // used.
        activity.useCDKEY("INLAND2026");
        activity.useCDKEY("INLAND2026");
        // The empty code and the unknown code each get their own failure message.
        activity.useCDKEY("");
        activity.useCDKEY("NOPE");
        settle();
        // One settle covers all four calls, and the messages are checked by presence, not by
        // order.
        assertTrue(unityMessages().contains("InlandSdk.UseRedemptionSuccess(金币x1000)"));
        assertTrue(unityMessages().contains("InlandSdk.UseRedemptionFailed(兑换码已使用)"));
        assertTrue(unityMessages().contains("InlandSdk.UseRedemptionFailed(兑换码为空)"));
        assertTrue(unityMessages().contains("InlandSdk.UseRedemptionFailed(兑换码不存在)"));
    }
}
