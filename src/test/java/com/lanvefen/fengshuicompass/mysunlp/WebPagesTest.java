/*
 * Checks the two web pages reached from the lookup page, JUJIA_Activity and ZC_Activity, taking
 * their view ids from the PAGES rows. open() follows the user's path from MainActivity through
 * CX_Activity and returns a controller that is not yet created, so each test chooses the
 * lifecycle. The tests cover loading, in-page links, back navigation and release with a network,
 * then the no-network panel, dialog and refresh, and the banner.
 */
package com.lanvefen.fengshuicompass.mysunlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lanvefen.fengshuicompass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Rows are read by index: 0 the activity class, 1 its entry id, 2 the web view, 3 the no-network
 * panel, 4 the refresh button, 5 the banner container.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /** Each web page: its activity, its entry on the lookup page, web view, no-network panel, refresh, banner. */
    private static final Object[][] PAGES = {
        {JUJIA_Activity.class, R.id.jujia, R.id.webView3, R.id.netWork_no_r3, R.id.networkh_no_tautology_3,
            R.id.ll_banner_jujia},
        {ZC_Activity.class, R.id.zhaocai, R.id.webView6, R.id.netWork_no_r6, R.id.networkh_no_tautology_6,
            R.id.ll_banner_zhaocai},
    };

    /**
     * Clicks the button, then checks and returns the intent it started, which becomes the input
     * for the next activity; if nothing was started the intent is null and the class check throws.
     */
    private static Intent next(Activity from, int button, Class<?> expected) {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens a web page as the user does: compass screen, lookup page, then the page's entry. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Object[] page) {
        Class<Activity> type = (Class<Activity>) page[0];
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent lookup = next(main, R.id.serch, CX_Activity.class);
        CX_Activity cx = Robolectric.buildActivity(CX_Activity.class, lookup).setup().get();
        // The controller is not created yet; callers call setup, or hand it to assertBannerHides,
        // which does that itself.
        return Robolectric.buildActivity(type, next(cx, (Integer) page[1], type));
    }

    @Test
    public void lookupPageOpensBothWebPages() {
        // Passes when every hop inside open() starts the expected class.
        for (Object[] page : PAGES) {
            open(page);
        }
    }

    @Test
    public void withNetworkThePageLoadsKeepsLinksAndGoesBackThenIsReleased() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        for (Object[] page : PAGES) {
            ActivityController<Activity> controller = open(page).setup();
            WebView web = controller.get().findViewById((Integer) page[2]);
            ShadowWebView shadow = shadowOf(web);
            // The address loaded on create, which becomes the first history entry below.
            String address = shadow.getLastLoadedUrl();
            assertTrue(address.startsWith("http"));
            // The client claims the link and the page loads it itself, so the web view's URL
            // becomes the link.
            assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/link"));
            assertEquals("https://example.org/link", web.getUrl());
            // Two history entries give back an earlier page to return to.
            shadow.pushEntryToHistory(address);
            shadow.pushEntryToHistory("https://example.org/link");

            // Back is expected to be consumed by the web view going back, so the activity does not
            // finish.
            assertTrue(controller.get().dispatchKeyEvent(back));
            assertEquals(address, web.getUrl());
            assertFalse(controller.get().isFinishing());

            // Destroying the activity must detach the web view and destroy it.
            controller.destroy();
            assertNull(web.getParent());
            assertTrue(shadow.wasDestroyCalled());
        }
    }

    @Test
    public void withoutNetworkThePanelAndDialogShowAndRefreshReloads() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network for the rest of this test, covering both pages.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Object[] page : PAGES) {
            Activity activity = open(page).setup().get();
            WebView web = activity.findViewById((Integer) page[2]);
            View panel = activity.findViewById((Integer) page[3]);
            assertEquals(View.GONE, web.getVisibility());
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertNull(shadowOf(web).getLastLoadedUrl());

            // The no-network dialog: cancel only closes it, while ok closes it and opens system
            // settings; show() reuses the same dialog for the second button.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.cancel).performClick();
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            dialog.show();
            dialog.findViewById(R.id.ok).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

            // Refresh is expected to show the web view and load an address even though the network
            // is still reported absent.
            activity.findViewById((Integer) page[4]).performClick();
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(View.GONE, panel.getVisibility());
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http"));
        }
    }

    @Test
    public void bannerHidesWhenItFailsAndWhenTheProductIsValid() {
        for (Object[] page : PAGES) {
            // This class has no @After, so the reset inside assertBannerHides is what keeps a paid
            // state from carrying over.
            MainActivityTest.assertBannerHides(open(page), (Integer) page[5]);
        }
    }
}
