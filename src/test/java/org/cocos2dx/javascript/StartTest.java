package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsSplashThenGameWithEveryPartReady() {
        launch();
        ViewGroup content = app.findViewById(android.R.id.content);
        // banner, five native slots (Big 3 layouts, Insert 2, Star 2), web overlay
        assertEquals(11, content.getChildCount());
        AppActivity.showVideoAd();
        assertEquals("window.showVideoFinish(1)", gameCalls().get(0));
    }
}
