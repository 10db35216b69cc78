/*
 * Exercises the five native slots through AppActivity's entries. It covers what a loaded feed ad
 * renders, which analytics events a show and a click send, when a slot refuses to show, which
 * layout a style number picks, and how each slot schedules its reloads. Images are checked by the
 * URI that ImageLoader is loading into each ImageView, events by the analytics log, and timers by
 * advancing the main looper's clock with idleFor. Refresh periods changed by one test are restored
 * in finally, because they are statics shared with later tests.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.i3game.ktzbt.mi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;

import java.util.List;

public class NativeTest extends AppTestBase {
    private static final String IMAGE = "drawable://" + android.R.drawable.ic_menu_gallery;
    private static final String BRAND = "drawable://" + android.R.drawable.sym_def_app_icon;

    /**
     * ImageLoader records the URI followed by an underscore and further text, so the tests match
     * by prefix.
     */
    private static String loading(View slot, int id) {
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) slot.findViewById(id));
    }

    @Test
    public void slotRendersTheAdCountsShowAndClickAndHides() {
        launch();
        MMFeedAd ad = new MMFeedAd("Title", "Text", "Go", List.of(new MMAdImage(IMAGE)), new MMAdImage(null), BRAND);
        app.nativeAdvance.onFeedAdLoaded(List.of(ad));
        // With isTouch false, offy 40, events "e1#t1#e2#t2", style 1 and the button animation on,
        // a show logs e1 {type=t1} and moves the container down by 40 pixels.
        AppActivity.showNativeAd(false, 40, "e1#t1#e2#t2", 1, true);
        View slot = app.nativeAdvance.nativeView;
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Title", text(slot, R.id.title_tv));
        assertEquals("Text", text(slot, R.id.desc_tv));
        assertEquals("Go", text(slot, R.id.click_bn));
        assertTrue(loading(slot, R.id.img_iv).startsWith(IMAGE + "_"));
        assertTrue(loading(slot, R.id.logo_iv).startsWith(BRAND + "_"));
        assertEquals(40f, slot.findViewById(R.id.native_ad_container).getTranslationY(), 0f);
        assertNotNull(slot.findViewById(R.id.click_bn).getAnimation());
        // So far only the show event has been logged; the e2/t2 pair is sent on a click.
        assertEquals(List.of("e1 {type=t1}"), events());
        AppActivity.hideNativeAd();
        assertEquals(View.GONE, slot.getVisibility());

        AppActivity.showNativeAd(false, 0, "e1#t1#e2#t2", 1, false);
        // The second show logs e1 again, and clicking touch_ad logs e2 {type=t2}, giving three
        // events.
        slot.findViewById(R.id.touch_ad).performClick();
        assertEquals(List.of("e1 {type=t1}", "e1 {type=t1}", "e2 {type=t2}"), events());
        slot.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void clickedAdIsNotShownAgainAndTheBannerStandsInWithoutAd() {
        launch();
        NativeAdvance slot = app.nativeAdvance;
        // With isTouch true and an empty statistics string, clicking the touch area hides the
        // slot. A later show then keeps it hidden and shows the banner instead, and no analytics
        // event is logged.
        AppActivity.showNativeAd(true, 0, "", 1, false);
        slot.nativeView.findViewById(R.id.touch_ad).performClick();
        assertEquals(View.GONE, slot.nativeView.getVisibility());
        AppActivity.showNativeAd(true, 0, "", 1, false);
        idle();
        assertEquals(View.GONE, slot.nativeView.getVisibility());
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertTrue(events().isEmpty());

        // slots whose first ad has not come yet
        NativeAdvance fresh = new NativeAdvance();
        fresh.init(app);
        AppActivity.hideBannerAd();
        // A plain slot with no ad yet falls back to the banner.
        fresh.showAd(false, 0, "", 1, false);
        assertEquals(View.VISIBLE, banner().getVisibility());
        NativeAdvanceInsert insert = new NativeAdvanceInsert();
        insert.init(app);
        AppActivity.hideBannerAd();
        // The insert slot without an ad keeps the banner hidden and instead tells the game
        // showNativeFinish.
        insert.showAd(false, 0, "", 1, false);
        assertEquals(View.GONE, banner().getVisibility());
        assertEquals(List.of("window.showNativeFinish()"), gameCalls());
    }

    @Test
    public void insertCloseTellsTheGameAndBigAndStarPickLayoutByStyle() {
        launch();
        // The insert slot's close button hides it and sends the game showNativeFinish.
        AppActivity.showNativeInsertAd(false, 0, "", 1, false);
        View insert = app.nativeAdvanceInsert.nativeView;
        assertEquals(View.VISIBLE, insert.getVisibility());
        insert.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, insert.getVisibility());
        assertEquals(List.of("window.showNativeFinish()"), gameCalls());

        NativeAdvanceBig big = app.nativeAdvanceBig;
        // For the big slot, style 3 picks views.get(2). Style 2 then picks views.get(1) and hides
        // the layout shown before.
        AppActivity.showNativeBigAd(false, 0, "", 3, false);
        assertSame(big.views.get(2), big.nativeView);
        AppActivity.showNativeBigAd(false, 0, "", 2, false);
        assertSame(big.views.get(1), big.nativeView);
        assertEquals(View.GONE, big.views.get(2).getVisibility());
        assertEquals(View.VISIBLE, big.views.get(1).getVisibility());
        // For the star slot, style 1 picks views.get(1).
        AppActivity.showNativeStarAd(false, 0, "", 1, false);
        assertSame(app.nativeAdvanceStar.views.get(1), app.nativeAdvanceStar.nativeView);
        assertEquals(View.VISIBLE, app.nativeAdvanceStar.nativeView.getVisibility());
    }

    private static long loads(String slot) {
        // Every slot logs under NativeAdvance.TAG, and the end of each load line names the slot,
        // so loads are counted per slot by that ending.
        return messages(NativeAdvance.TAG).stream().filter(m -> m.endsWith("加载原生广告 ====" + slot)).count();
    }

    @Test
    public void slotsReloadOnTheirOwnDelaysWithOneReloadPendingAndCountOnlyShownAds() {
        // Bottom slots refresh every 10 seconds and big slots every 20, so the two families reload
        // at distinct times.
        AppActivity.bottomNativeRefreshDur = 10;
        AppActivity.bigNativeRefreshDur = 20;
        try {
            launch();
            // Two shows of the big slot log two show events. Then it is hidden.
            AppActivity.showNativeBigAd(false, 0, "s#1#c#2", 1, false);
            AppActivity.showNativeBigAd(false, 0, "s#1#c#2", 1, false);
            AppActivity.hideNativeBigAd();
            AppActivity.showNativeInsertAd(false, 0, "", 1, false);
            AppActivity.showNativeAd(false, 0, "", 1, false);
            idleFor(1);
            // The expected load counts over time are: NativeAdvance 2 after 1 second; Big and Star
            // 2 after 10 seconds while Insert stays at 1; Insert 2 after 20 seconds; Alive 2 after
            // 30 seconds. Repeated shows before a reload fires add no loads, since only one reload
            // waits per slot.
            assertEquals(2, loads("NativeAdvance"));
            idleFor(9);
            assertEquals(2, loads("NativeAdvanceBig"));
            assertEquals(2, loads("NativeAdvanceStar"));
            assertEquals(1, loads("NativeAdvanceInsert"));
            // the reload renders the hidden slot: no show is counted
            assertEquals(List.of("s {type=1}", "s {type=1}"), events());
            idleFor(10);
            assertEquals(2, loads("NativeAdvanceInsert"));
            assertEquals(1, loads("NativeAdvanceAlive"));
            idleFor(10);
            assertEquals(2, loads("NativeAdvanceAlive"));
        } finally {
            AppActivity.bottomNativeRefreshDur = 30;
            AppActivity.bigNativeRefreshDur = 30;
        }
    }

    @Test
    public void starTouchButtonStaysHiddenForTheOffPeriodAfterAClick() {
        launch();
        // Star slot with isTouch true and style 0: touch_bn starts out visible.
        AppActivity.showNativeStarAd(true, 0, "", 0, false);
        View slot = app.nativeAdvanceStar.nativeView;
        View touch = slot.findViewById(R.id.touch_bn);
        assertEquals(View.VISIBLE, touch.getVisibility());
        // A click on touch_ad hides touch_bn for gameBottomNativeOffDur seconds.
        slot.findViewById(R.id.touch_ad).performClick();
        assertEquals(View.GONE, touch.getVisibility());
        idleFor(AppActivity.gameBottomNativeOffDur - 1);
        // A show one second before that period ends still keeps touch_bn hidden.
        AppActivity.showNativeStarAd(true, 0, "", 0, false);
        assertEquals(View.GONE, touch.getVisibility());
        // The last second brings touch_bn back without any new show.
        idleFor(1);
        assertEquals(View.VISIBLE, touch.getVisibility());
    }
}
