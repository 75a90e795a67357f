/*
 * Runs Cache.showPromo under Robolectric. The first test expects the first call to show a dialog
 * whose first child image has a drawable, plus one toast, and to write false under b in the start
 * preferences, and a second call to show no dialog. The second test presses each of the three
 * dialog buttons in turn and expects each press to write false under a. Positive and neutral must
 * open their page in a browsable VIEW intent, and negative must open nothing.
 */
package android.support.v4.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    /**
     * Each test builds and sets up a fresh activity, and its start preferences hold the flags the
     * checks read.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences start = activity.getSharedPreferences("start", 0);

    @Test
    public void promoShowsOnce() {
        Cache.showPromo(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RelativeLayout layout = (RelativeLayout) shadowOf(dialog).getView();
        assertNotNull(((ImageView) layout.getChildAt(0)).getDrawable());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("vk.com/appshub"));
        // With a default of true, this passes only if showPromo wrote false under b.
        assertFalse(start.getBoolean("b", true));

        // Now that b is false, the call must not show another dialog, so the count of shown
        // dialogs stays at 1.
        Cache.showPromo(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void eachButtonClearsFlagAndLinksOpenPages() {
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE};
        String[] pages = {"http://appshub.example/", "http://vk.com/appshub", null};
        for (int i = 0; i < buttons.length; i++) {
            // Clearing start before each round resets both flags so that every button gets a fresh
            // dialog, and commit makes the clear take effect at once.
            start.edit().clear().commit();
            Cache.showPromo(activity);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(buttons[i]).performClick();
            // Draining the main looper lets work posted by the click run before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(start.getBoolean("a", true));
            Intent page = shadowOf(activity).getNextStartedActivity();
            // The negative button has no page, so no activity may be started.
            if (pages[i] == null) {
                assertNull(page);
            } else {
                assertEquals(Intent.ACTION_VIEW, page.getAction());
                assertTrue(page.hasCategory(Intent.CATEGORY_BROWSABLE));
                assertEquals(pages[i], page.getDataString());
            }
        }
    }
}
