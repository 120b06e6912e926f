/*
 * Drives MainActivity through Robolectric and checks one behaviour per test: the start tip,
 * orientation readings turning into compass rotation and direction text, the touch magnifier, the
 * small-compass panel, paid and free compass faces, the purchase prompt, the about page, the
 * banner and the double-back exit. Most tests use the per-instance controller and move it through
 * the lifecycle themselves. Payment state lives in the static
 * AliPayCommonConfig.sharedCommonConfig: paid() swaps in an instance that always reports a valid
 * product, and unpaid() restores a default one after every test. Pixel checks rely on native
 * graphics so drawn bitmaps hold real colours.
 */
package com.lanvefen.fengshuicompass.mysunlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lafonapps.alipaycommon.base.AliPayCommonConfig;
import com.lanvefen.fengshuicompass.R;
import com.lanvefen.fengshuicompass.widget.MagnifierView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Colour expected at the centre of the free compass face, and under the magnifier when it
     * covers that face.
     */
    static final int GOLD = 0xFFD4A017;

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh controller; the activity
     * from get() exists but is not created until the test drives the lifecycle.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private final MainActivity activity = controller.get();

    /**
     * Restores a default config, whose getProductIsValid returns false, so a paid() in one test
     * cannot carry over into the next.
     */
    @After
    public void unpaid() {
        AliPayCommonConfig.sharedCommonConfig = new AliPayCommonConfig();
    }

    static void paid() {
        AliPayCommonConfig.sharedCommonConfig = new AliPayCommonConfig() {
            @Override
            public boolean getProductIsValid(Context context) {
                return true;
            }
        };
    }

    /** An unpaid banner fails to load and hides; a paid product hides it again on resume. */
    static void assertBannerHides(ActivityController<? extends Activity> controller, int id) {
        // setup() runs through onPostCreate, where a banner that is asked for and has a container
        // gets onAdFailedToLoad, so GONE here means the failure hid it.
        View banner = controller.setup().get().findViewById(id);
        assertEquals(View.GONE, banner.getVisibility());
        // Forced visible so the next check shows that resuming alone, while unpaid, leaves it
        // visible.
        banner.setVisibility(View.VISIBLE);
        controller.pause().resume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        paid();
        controller.pause().resume();
        // Reset before the last assert so a failing assert cannot leave the shared config paid.
        AliPayCommonConfig.sharedCommonConfig = new AliPayCommonConfig();
        assertEquals(View.GONE, banner.getVisibility());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the middle pixel, e.g. (50, 50) for a 101 by 101 bitmap; the image must be a
     * BitmapDrawable or the cast throws.
     */
    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void startTipClosesOnOkAndOnCancel() {
        // A new activity for each button, since clicking either one closes the tip;
        // getLatestDialog is then the tip that this activity just showed.
        for (int id : new int[] {R.id.ok, R.id.cancel}) {
            Robolectric.buildActivity(MainActivity.class).setup();
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip instanceof CustomDialog);
            assertTrue(tip.isShowing());
            tip.findViewById(id).performClick();
            assertFalse(tip.isShowing());
        }
    }

    @Test
    public void readingsRotateCompassAndNameDirectionAndMountains() {
        controller.create().start();
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        // The sensor is added before resume so the activity finds an orientation sensor and
        // registers exactly one listener; pause must unregister it.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(sensor);
        assertTrue(sensors.getListeners().isEmpty());
        controller.resume();
        assertEquals(1, sensors.getListeners().size());

        // Each row holds the azimuth sent as values[0], the expected direction text (name, then
        // degrees to one decimal) and the expected mountain text; 0 and 350 both expect 北.
        Object[][] readings = {
            {0f, "北:0.0", "坐午向子"}, {67f, "东北:67.0", "坐申向寅"}, {90f, "东:90.0", "坐酉向卯"},
            {200f, "南:200.0", "坐癸向丁"}, {337f, "西北:337.0", "坐巳向亥"}, {350f, "北:350.0", "坐丙向壬"},
        };
        for (Object[] reading : readings) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor,
                    new float[] {(Float) reading[0], 0, 0}).setTimestamp(1).build());
            assertEquals(reading[1], text(R.id.textview1));
            assertEquals(reading[2], text(R.id.textview2));
        }
        // After the readings the compass image carries a rotation that keeps its end state and
        // takes time to run.
        Animation rotation = activity.findViewById(R.id.compass_img).getAnimation();
        assertTrue(rotation.getFillAfter() && rotation.getDuration() > 0);
        controller.pause();
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void touchShowsMagnifierThatFollowsTheFingerUntilRelease() {
        controller.setup();
        ViewGroup root = activity.findViewById(R.id.parentview);
        View compass = activity.findViewById(R.id.compass_img);
        // A point a quarter of the way across and halfway down the compass; e.g. left 100 and
        // width 400 give x = 200.
        int x = compass.getLeft() + compass.getWidth() / 4;
        int y = compass.getTop() + compass.getHeight() / 2;
        // The magnifier is appended to the root, so it is found at the old child count.
        int children = root.getChildCount();

        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        View magnifier = root.getChildAt(children);
        assertTrue(magnifier instanceof MagnifierView);
        assertEquals(View.GONE, activity.findViewById(R.id.text_action).getVisibility());
        // Half the layout width is the magnifier radius, since the view is laid out 2r square and
        // centred on the finger.
        int radius = magnifier.getLayoutParams().width / 2;
        assertEquals(x - radius, magnifier.getX(), 0);
        assertEquals(y - radius, magnifier.getY(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = Bitmap.createBitmap(2 * radius, 2 * radius, Bitmap.Config.ARGB_8888);
        magnifier.draw(new Canvas(shown));
        // The view's centre shows the snapshot at the touched point, enlarged.
        assertEquals(GOLD, shown.getPixel(radius, radius));

        root.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, x + 30, y - 40, 0));
        assertEquals(x + 30 - radius, magnifier.getX(), 0);
        assertEquals(y - 40 - radius, magnifier.getY(), 0);
        root.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, x + 30, y - 40, 0));
        assertNull(magnifier.getParent());
        assertEquals(children, root.getChildCount());
    }

    @Test
    public void smallCompassButtonTogglesThePanel() {
        controller.setup();
        View panel = activity.findViewById(R.id.ll_small_campss);
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.secle).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.secle).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void paidFacesNeedAValidProductAndTheFreeFaceDoesNot() {
        controller.setup();
        ImageView face = activity.findViewById(R.id.luopan);
        int[] pans = {R.id.pan2, R.id.pan3, R.id.pan4, R.id.pan5};
        // While unpaid, each paid face starts PromptBuyActivity for a result and the face stays
        // gold; reading the started intent also removes it from the queue.
        for (int pan : pans) {
            activity.findViewById(pan).performClick();
            Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(PromptBuyActivity.class.getName(), prompt.getComponent().getClassName());
            assertEquals(GOLD, centre(face));
        }
        paid();
        // Expected face and pointer colours for pan2 to pan5 once paid.
        int[] faces = {0xFFC62828, 0xFF2E7D32, 0xFF1565C0, 0xFF6A1B9A};
        int[] pointers = {0xFFFFFFFF, 0xFFFFEB3B, 0xFFFF9800, 0xFF00BCD4};
        for (int i = 0; i < pans.length; i++) {
            activity.findViewById(pans[i]).performClick();
            assertEquals(faces[i], centre(face));
            assertEquals(pointers[i], centre(activity.findViewById(R.id.arrow_img)));
        }
        // Null proves that no purchase prompt was started while paid.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // pan1 is free: it restores the gold face and its own pointer colour.
        activity.findViewById(R.id.pan1).performClick();
        assertEquals(GOLD, centre(face));
        assertEquals(0xFF212121, centre(activity.findViewById(R.id.arrow_img)));
    }

    @Test
    public void unpaidFaceOpensThePurchasePromptForResult101WhichCloses() {
        controller.setup();
        activity.findViewById(R.id.pan3).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The activity must use request code 101 for the prompt.
        assertEquals(101, started.requestCode);
        PromptBuyActivity prompt = Robolectric.buildActivity(PromptBuyActivity.class, started.intent).setup().get();
        // The prompt's text is the first child next to the close button and must mention buying.
        assertTrue(((TextView) ((ViewGroup) prompt.findViewById(R.id.close).getParent()).getChildAt(0))
                .getText().toString().contains("购买"));
        prompt.findViewById(R.id.close).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void aboutOpensTheAboutPage() {
        controller.setup();
        activity.findViewById(R.id.pro).performClick();
        assertEquals(AbouteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerHidesWhenItFailsAndWhenTheProductIsValid() {
        assertBannerHides(controller, R.id.ll_banner_container);
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        controller.setup();
        // Both presses happen back to back with no clock advance, so the second falls within the
        // two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.dispatchKeyEvent(back));
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        // Keeps the original manager; the replacement allows every permission, so it can be
        // swapped back later, and turns an exit into an exception that carries its status.
        SecurityManager system = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.dispatchKeyEvent(back);
            // Reached only if the second back did not exit; AssertionError is not a
            // SecurityException, so it escapes the catch.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(system);
        }
    }
}
