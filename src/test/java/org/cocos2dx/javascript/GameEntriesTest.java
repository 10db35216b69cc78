/*
 * Checks the entries that are not ads: the web overlay, the analytics relay and the exit dialog,
 * each reached through AppActivity's static methods after a full launch. Results are read from the
 * views, from the logged analytics events and from Robolectric's record of the latest alert
 * dialog.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.i3game.ktzbt.mi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class GameEntriesTest extends AppTestBase {
    @Test
    public void openUrlShowsTheOverlayAndCloseBlanksIt() {
        launch();
        AppActivity.openUrl("https://example.com/help");
        WebView web = app.findViewById(R.id.webView);
        // The overlay is the WebView's parent.
        View overlay = (View) web.getParent();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("https://example.com/help", shadowOf(web).getLastLoadedUrl());
        app.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        // Closing the overlay also loads about:blank into the WebView.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void statisticsEventReachesTheAnalyticsSdk() {
        launch();
        AppActivity.onEventMap("level_end", "level", "3");
        assertEquals(List.of("level_end {level=3}"), events());
    }

    @Test
    public void exitDialogLeavesOnYesAndStaysOnNo() {
        launch();
        AppActivity.showExitDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // No is tried first and must leave the activity running. That makes the second request
        // open a fresh dialog, whose yes button has to finish the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(app.isFinishing());
        AppActivity.showExitDialog();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(app.isFinishing());
    }
}
