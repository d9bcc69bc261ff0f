/*
 * Robolectric tests that drive MainActivity's ad calls after the privacy policy is agreed, and
 * check what reaches the screen, the log and Unity. Banner and native tests read the activity's
 * content frame, where each ad container is added. Interstitial tests find the ad by the views
 * carrying the close label text. Each step that starts background work is followed by settle(), so
 * posted UI changes are in place before the assertions run.
 */
package com.dordevo.inland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zeus.sdk.ad.AresAdSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

public class AdsTest extends AppTestBase {

    /**
     * android.R.id.content is the frame that addContentView fills, so its child count is the
     * number of ad containers on screen.
     */
    private static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /**
     * Collects every view under the decor view whose text matches the close label; the list is
     * empty once an interstitial is gone.
     */
    private static ArrayList<View> closeViews(Activity activity) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, "关闭", View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /**
     * True if a log message under any tag contains the text.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bannerShowsAtTheGravityAskedAndCloses() throws Exception {
        MainActivity activity = launchAgreed();
        // The second call replaces the first, so one container with TOP gravity is expected.
        activity.openBannerADBottom();
        activity.openBannerADTop();
        settle();
        assertEquals(1, content(activity).getChildCount());
        FrameLayout container = (FrameLayout) content(activity).getChildAt(0);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals("广告 mimo_banner_1", ((TextView) container.getChildAt(0)).getText().toString());
        activity.closeBannerAD();
        settle();
        assertEquals(0, content(activity).getChildCount());
        // Closing reports the banner's close to Unity with the event type main.
        assertTrue(unityMessages().contains("InlandSdk.ADClose(BANNER,main)"));
    }

    @Test
    public void interstitialClosesByItsCloseViewAndTheBackKey() throws Exception {
        MainActivity activity = launchAgreed();
        activity.openInterstitialAD("level_end");
        settle();
        // Clicking the close view dismisses the interstitial and logs CLOSE_AD with the event type
        // level_end.
        closeViews(activity).get(0).performClick();
        settle();
        assertTrue(closeViews(activity).isEmpty());
        assertTrue(logged("adType=INTERSTITIAL,adCallbackType=CLOSE_AD,eventType=level_end"));

        // Moves the main looper clock forward 2000 ms and settles before the second show.
        idleFor(2000);
        activity.showInterstitialVideoAd("bonus");
        settle();
        assertEquals(1, closeViews(activity).size());
        // The first back press closes the reward interstitial, not the activity; because no reward
        // was earned, the failed callback is sent.
        activity.onBackPressed();
        idleFor(600);
        assertTrue(closeViews(activity).isEmpty());
        assertTrue(unityMessages().contains("InlandSdk.ShowAwardVideoFailedCallBack(bonus)"));
        assertFalse(activity.isFinishing());
        // Back finishes the activity only once no ad is showing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardVideoRewardsAndUnclickedRewardInterstitialFails() throws Exception {
        MainActivity activity = launchAgreed();
        // Expects 3 while a reward ad is available; after exit the same call gives 0.
        assertEquals(3, activity.hasAwardVideoAD("revive"));
        assertTrue(activity.openAwardVideoAD("revive"));
        settle();
        assertTrue(unityMessages().contains("InlandSdk.ShowAwardVideoCallBack(revive)"));

        activity.showInterstitialVideoAd("double");
        settle();
        // Closing the reward interstitial without clicking it ends in the failed callback, not the
        // reward.
        closeViews(activity).get(0).performClick();
        idleFor(600);
        assertTrue(unityMessages().contains("InlandSdk.ShowAwardVideoFailedCallBack(double)"));

        // After the ad SDK exits there is no reward ad, so open returns false.
        AresAdSdk.getInstance().exit();
        assertEquals(0, activity.hasAwardVideoAD("revive"));
        assertFalse(activity.openAwardVideoAD("revive"));
    }

    @Test
    public void nativeAdShowsAtItsPlaceAndSizeHidesAndCloses() throws Exception {
        MainActivity activity = launchAgreed();
        assertTrue(activity.hasNative("n1"));
        activity.showNativeAd("n1", 300, 200, 10, 20);
        // The size set here overrides the 0 by 0 passed next, while the margins 5 and 6 come from
        // that call.
        activity.setNativeAdSize(320, 100);
        activity.showNativeAd("n1", 0, 0, 5, 6);
        settle();
        assertEquals(1, content(activity).getChildCount());
        View container = content(activity).getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(320, params.width);
        assertEquals(100, params.height);
        assertEquals(5, params.leftMargin);
        assertEquals(6, params.topMargin);
        // Hiding keeps the same container and only sets it to GONE; closing then removes it and
        // reports ADClose with n1.
        activity.hideNativeAd();
        assertEquals(View.GONE, container.getVisibility());
        activity.closeNativeAd();
        settle();
        assertEquals(0, content(activity).getChildCount());
        assertTrue(unityMessages().contains("InlandSdk.ADClose(NATIVE,n1)"));
    }

    @Test
    public void adFlagsComeFromPluginConfigAndPayments() throws Exception {
        MainActivity activity = launchAgreed();
        assertTrue(activity.includeAD());
        // Expects 6.5 and true flags from the plugin config, and a pay amount of 0 before any
        // payment.
        assertEquals(6.5f, activity.getNoAdAmount(), 0f);
        assertTrue(activity.showADTip());
        assertTrue(activity.showAdTip());
        assertEquals(0f, activity.getPayAmount(), 0f);
    }
}
