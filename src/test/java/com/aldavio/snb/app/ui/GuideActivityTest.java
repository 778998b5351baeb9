/*
 * Robolectric tests of the guide screen: its next button appears only on the last of four banner
 * pages, and tapping it opens login when there is no user, or, after login stores a user, requests
 * an IM signature from the first host and opens the web screen.
 */
package com.aldavio.snb.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.aldavio.snb.R;
import com.aldavio.snb.TestSupport;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest extends TestSupport {

    @Test
    public void nextShowsOnlyOnTheLastOfFourPages() {
        GuideActivity activity = start(GuideActivity.class);
        Banner<?, ?> banner = activity.findViewById(R.id.banner);
        View next = activity.findViewById(R.id.btn_next_page);
        assertEquals(4, banner.getRealCount());
        assertEquals(View.GONE, next.getVisibility());
        for (int page = 1; page <= 4; page++) {
            // swiped to the page, as the pager counts it with the loop's extra first page
            banner.setCurrentItem(page, true);
            idle();
            assertEquals(page == 4 ? View.VISIBLE : View.GONE, next.getVisibility());
        }
        // Going back from the last page to the third hides the button again.
        banner.setCurrentItem(3, true);
        idle();
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void nextWithoutUserOpensLogin() {
        GuideActivity activity = start(GuideActivity.class);
        tap(activity.findViewById(R.id.btn_next_page));
        assertStarted(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextWithStoredUserSignsForImThenOpensWeb() throws Exception {
        // Logging in first leaves a stored user, which changes what next does.
        login("13800000001");
        GuideActivity activity = start(GuideActivity.class);
        tap(activity.findViewById(R.id.btn_next_page));
        await(activity::isFinishing);
        assertStarted(activity, WebActivity.class);
        // The server log line shows that the signature request reached the prod path, the default
        // first host.
        assertTrue(serverLog.toString().contains("prod GET /im/sign"));
    }
}
