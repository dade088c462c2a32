/*
 * Drives the scratch card screen under Robolectric against a MockWebServer, which answers by the
 * last path segment of each request and records every request. Tests queue replies, open the
 * screen, scratch it with synthetic touch strokes, then check views, toasts, dialogs, request
 * counts and the stored last-redeem time. Calls run off the main thread, so waitFor and settle
 * alternate real sleeps with idling the paused main looper. waitFor stops once a condition holds,
 * while settle waits a fixed time before asserting that a call was not made.
 */
package com.ixtatia.base.scratch_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtatia.base.R;
import com.ixtatia.common.appdb.database.AppDB;
import com.ixtatia.common.appdb.entities.KeyValueLocalStorage;
import com.ixtatia.common.rest.ApiClient;
import com.ixtatia.common.utils.LocalDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class ScratchTransparentActivityTest {
    /**
     * The keys model JSON that logIn stores along with an auth id; the 401 case expects it to be
     * removed.
     */
    private static final String KEYS = "{\"CIPHER\":\"AES/CBC/PKCS5Padding\",\"AES_KEY\":\"0123456789abcdef\",\"INIT_VECTOR\":\"fedcba9876543210\"}";
    /**
     * Reply keys: BEFORE is fetched while logged out and AFTER once logged in; PRODUCT returns
     * item details and REDEEM records a scratched card.
     */
    private static final String BEFORE = "without-login", AFTER = "scratch-option-by-application",
            PRODUCT = "sales-details", REDEEM = "redeem-reward";
    /**
     * A product with an MRP of 599 and a paid amount of 499; card discounts come off 499, so a
     * discount of 100 shows 399.0.
     */
    private static final String MUG = "{\"productName\":\"Camera mug\",\"mrp\":599.0,\"finalPaidAmount\":499.0,"
            + "\"amountDiscount\":0.0,\"itemMediaDTOList\":[{}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Both collections are written from the server's thread and read by the test thread.
     */
    private final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    private final List<RecordedRequest> seen = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The default client keeps the context of its first caller; start from this test's app.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        // Frames then run only as the test moves the clock, so endless animations can't move it.
        ShadowChoreographer.setPaused(true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                seen.add(request);
                String path = request.getPath();
                // The key is the text after the last "/", so a request to /x/sales-details gets
                // the sales-details reply; unknown keys get 404.
                MockResponse reply = replies.get(path.substring(path.lastIndexOf('/') + 1));
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The system property points the client at this server for the test.
        System.setProperty("api.base.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("api.base.url");
        server.shutdown();
    }

    private void reply(String path, int code, String body) {
        replies.put(path, new MockResponse().setResponseCode(code).setBody(body));
    }

    /** A not yet scratched card with an offer ending in two hours; extra holds more card fields. */
    private static String card(long id, String extra) {
        // The offer ends two hours (7,200,000 ms) from now, which is why timers first show 01:59:.
        // extra is added inside scratchcardDTO after a comma.
        return "{\"id\":" + id + ",\"scratchcardDTO\":{\"buttonName\":\"Share\",\"cardStatus\":\"INVISIBLE\","
                + "\"rewardValue\":\"100 off\",\"offerEndTimeMillis\":" + (System.currentTimeMillis() + 7_200_000L)
                + (extra.isEmpty() ? "" : "," + extra) + "}}";
    }

    private int count(String path) {
        int n = 0;
        // Matches on the end of each recorded path.
        for (RecordedRequest r : seen) if (r.getPath().endsWith(path)) n++;
        return n;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fails after 10 seconds of real time; each round moves the main looper 20 ms and sleeps
        // 20 ms so background calls can finish.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached");
            Thread.sleep(20);
        }
    }

    /** Lets calls that might have been started reach the server and their replies run. */
    private static void settle() throws InterruptedException {
        // 15 rounds give about 300 ms of both real and looper time; used before asserting that a
        // request was not sent.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Activity open() {
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(ScratchTransparentActivity.class).setup().get();
    }

    private Activity openWithProduct() throws InterruptedException {
        Activity a = open();
        waitFor(() -> shown(a, R.id.lnrProduct) && text(a, R.id.txtOfferPrice).length() > 0);
        return a;
    }

    /** One full-width stroke along row y of the scratch card. */
    private static void stroke(Activity a, float y) {
        View card = a.findViewById(R.id.scratchCard);
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp, and the move goes straight from x = 0 to the
        // card's width.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
    }

    /** Strokes down the card until 25% of it is cleared. */
    private static void scratch(Activity a) {
        View card = a.findViewById(R.id.scratchCard);
        assertTrue(card.getHeight() > 0);
        // Strokes run along rows 20, 60, 100 and so on, every 40 pixels, down to the card's
        // bottom.
        for (int y = 20; y < card.getHeight(); y += 40) stroke(a, y);
    }

    private void logIn() {
        LocalDB.INSTANCE.saveAesKeysModel(app, KEYS);
        LocalDB.INSTANCE.saveXmppAuthId(app, "user-7");
        // Reading the id back checks that the login is stored before any screen is opened.
        assertEquals("user-7", LocalDB.INSTANCE.getXmppAuthId(app));
    }

    private void storeLastRedeem(long millis) {
        KeyValueLocalStorage row = new KeyValueLocalStorage();
        row.setKeyName("SCRATCH_CARD_LAST_MILLIS");
        row.setLastUpdatedMillis(millis);
        // Stores the time of the last redeem under the key the tests read back.
        AppDB.getInstance(app).keyValueLocalStorageDao().putValue(row);
    }

    private long lastRedeem() {
        return AppDB.getInstance(app).keyValueLocalStorageDao().getLastUpdatedMillis("SCRATCH_CARD_LAST_MILLIS");
    }

    @Test
    public void scratchRevealsCardAndRedeemsOnceAfterLogin() throws Exception {
        reply(BEFORE, 200, card(101, "\"itemId\":\"MUG-1\",\"amountDiscount\":100.0"));
        reply(AFTER, 200, card(202, "\"itemId\":\"MUG-1\",\"amountDiscount\":100.0"));
        reply(PRODUCT, 200, MUG);
        long end = System.currentTimeMillis() + 3_600_000L;
        reply(REDEEM, 200, "{\"requestStatus\":\"SUCCESS\",\"offerEndTimeMillis\":" + end + "}");

        Activity a = openWithProduct();
        // The first request is the logged-out card fetch, whose body carries the application id as
        // a quoted string.
        assertTrue(seen.get(0).getBody().readUtf8().contains("\"applicationId\":\"5\""));
        assertEquals("Camera mug", text(a, R.id.txtProductTitle));
        // 499 paid minus the card's 100 discount.
        assertEquals("₹399.0", text(a, R.id.txtOfferPrice));
        assertEquals("₹599.0", text(a, R.id.txtMainPrice));
        assertEquals("100 off", text(a, R.id.txtAmount));
        assertTrue(shown(a, R.id.rl_hand));
        assertFalse(shown(a, R.id.lnrReferCode));

        stroke(a, 20);
        // The first stroke hides the hand hint; the share button needs the second stroke.
        assertFalse(shown(a, R.id.rl_hand));
        assertFalse(shown(a, R.id.txtShareClick));
        stroke(a, 60);
        assertTrue(shown(a, R.id.txtShareClick));
        assertEquals("Share", text(a, R.id.txtShareClick));
        LottieAnimationView confetti = a.findViewById(R.id.ivAnimation);
        waitFor(() -> confetti.getComposition() != null);
        // The confetti animation loads a composition with one layer.
        assertEquals(1, confetti.getComposition().getLayers().size());
        settle();
        assertEquals(0, count(REDEEM));
        // While logged out, scratching sends no redeem and the logged-in fetch is never used.
        assertEquals(0, count(AFTER));

        logIn();
        Activity b = openWithProduct();
        // After logIn, the card comes from AFTER instead.
        assertEquals(1, count(AFTER));
        scratch(b);
        // The redeem reply's end time, one hour ahead, replaces the card's two hours in the timer.
        waitFor(() -> text(b, R.id.txtTimeLeft).startsWith("00:59:"));
        assertEquals(1, count(REDEEM));
        RecordedRequest redeem = seen.get(seen.size() - 1);
        assertTrue(redeem.getPath().endsWith(REDEEM));
        // The redeem body names card 202 and carries the application id as a number.
        assertTrue(redeem.getBody().readUtf8().matches(".*\"id\":202.*\"applicationId\":5.*"));
        assertTrue(lastRedeem() > 0);

        Activity c = openWithProduct();
        scratch(c);
        settle();
        // A third screen opened within a minute of the redeem shows the share button but sends no
        // second redeem.
        assertEquals(1, count(REDEEM));
        assertTrue(shown(c, R.id.txtShareClick));
    }

    @Test
    public void errorRepliesShowMessagesOrReferralLayoutOrLogOut() throws Exception {
        reply(BEFORE, 200, card(101, "\"itemId\":\"NOPE\""));
        reply(PRODUCT, 400, "{\"httpStatus\":400,\"message\":\"No product found for item NOPE\"}");
        Activity a = open();
        // A 400 reply's message field is shown as a toast, and neither the product row nor the
        // extra row appears.
        waitFor(() -> count(PRODUCT) == 1 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No product found for item NOPE", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(a, R.id.lnrOrExtra));
        assertFalse(shown(a, R.id.lnrProduct));

        // For a 422, the toast comes from the itemId entry of data.messages.
        reply(PRODUCT, 422, "{\"httpStatus\":422,\"data\":{\"valid\":false,\"messages\":{\"itemId\":\"Item is not on sale\"}}}");
        open();
        waitFor(() -> "Item is not on sale".equals(ShadowToast.getTextOfLatestToast()));

        reply(PRODUCT, 500, "{}");
        open();
        // A 500 reply shows a generic server error text.
        waitFor(() -> "Server error, please try again later.".equals(ShadowToast.getTextOfLatestToast()));

        // The connection is closed after the request with no reply, so the card fetch fails and
        // the referral layout with the gift shows, without product or validity.
        replies.put(BEFORE, new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        Activity down = open();
        waitFor(() -> shown(down, R.id.lnrReferCode));
        assertTrue(shown(down, R.id.ivGift));
        assertFalse(shown(down, R.id.lnrProduct));
        assertFalse(shown(down, R.id.txtValidity));

        logIn();
        reply(AFTER, 401, "{\"httpStatus\":401,\"message\":\"Sign-in required\"}");
        open();
        // A 401 on the logged-in fetch logs out: the auth id and the keys model are both removed.
        waitFor(() -> LocalDB.INSTANCE.getXmppAuthId(app) == null);
        assertNull(LocalDB.INSTANCE.getAesKeysModel(app));
    }

    @Test
    public void offlineRedeemShowsRetryDialog() throws Exception {
        logIn();
        reply(AFTER, 200, card(202, "\"itemId\":\"MUG-1\""));
        reply(PRODUCT, 200, MUG);
        reply(REDEEM, 200, "{\"requestStatus\":\"SUCCESS\",\"offerEndTimeMillis\":" + (System.currentTimeMillis() + 600_000L) + "}");
        Activity a = openWithProduct();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        scratch(a);
        // With no active network, scratching opens a dialog instead of sending the redeem.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Please check your internet connection and try again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
        // Retrying while still offline closes this dialog, sends nothing and opens a new one.
        assertEquals(0, count(REDEEM));
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        shadowOf(cm).setActiveNetworkInfo(online);
        ((AlertDialog) again).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Back online, retry sends the redeem; its end time ten minutes ahead (600,000 ms) makes
        // the timer show 00:09:.
        waitFor(() -> count(REDEEM) == 1 && text(a, R.id.txtTimeLeft).startsWith("00:09:"));

        Activity b = openWithProduct();
        shadowOf(cm).setActiveNetworkInfo(null);
        scratch(b);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The negative button closes the screen.
        assertTrue(b.isFinishing());
    }

    @Test
    public void cardKindsChooseTheirLayoutAndPrice() throws Exception {
        reply(PRODUCT, 200, MUG);
        reply(BEFORE, 200, card(1, "\"itemId\":\"MUG-1\",\"amountDiscount\":600.0,\"promoType\":\"WALLET_MPOINT_DISCOUNT\","
                + "\"displayMessage\":\"Wallet discount\""));
        Activity a = openWithProduct();
        // A wallet discount of 600 on a 499 product shows 0.0, not a negative price.
        assertEquals("₹0.0", text(a, R.id.txtOfferPrice));
        assertFalse(shown(a, R.id.rlAmount));
        assertFalse(shown(a, R.id.txtAmount));
        // Only the amount area is hidden: the message and the product row still show.
        assertEquals("Wallet discount", text(a, R.id.txtDisplayMsg));
        assertTrue(a.findViewById(R.id.txtDisplayMsg).isShown() && a.findViewById(R.id.lnrProduct).isShown());
        assertFalse(shown(a, R.id.lnrOrExtra));

        reply(PRODUCT, 200, MUG.replace("\"amountDiscount\":0.0", "\"amountDiscount\":50.0"));
        reply(BEFORE, 200, card(2, "\"itemId\":\"MUG-1\",\"amountDiscount\":100.0,\"promoType\":\"MPOINT\""));
        Activity b = openWithProduct();
        assertEquals("₹499.0", text(b, R.id.txtOfferPrice));
        assertTrue(shown(b, R.id.rlAmount));
        // An MPOINT card shows 499.0 with the amount area and the extra row visible.
        assertTrue(shown(b, R.id.lnrOrExtra));

        // The number of product calls so far; cards 3 and 4 must not add to it.
        int products = count(PRODUCT);
        reply(BEFORE, 200, card(3, "\"itemId\":\"MUG-1\",\"scratchCardProductResponse\":" + MUG)
                .replace("INVISIBLE", "VISIBLE"));
        Activity c = open();
        waitFor(() -> shown(c, R.id.lnrProduct));
        assertEquals("₹499.0", text(c, R.id.txtOfferPrice));
        assertFalse(shown(c, R.id.rl_hand));
        // An already scratched card shows share at once and no hand hint.
        assertTrue(shown(c, R.id.txtShareClick));
        settle();
        assertEquals(products, count(PRODUCT));

        reply(BEFORE, 200, card(4, "\"displayMessage\":\"Invite friends\""));
        Activity d = open();
        // A card without an itemId shows the referral layout with its message.
        waitFor(() -> shown(d, R.id.lnrReferCode));
        assertEquals("Invite friends", text(d, R.id.txtDisplayMsg));
        assertEquals(products, count(PRODUCT));
    }

    @Test
    public void offerTimerStopsWithTheScreen() throws Exception {
        reply(BEFORE, 200, card(1, "\"itemId\":\"MUG-1\""));
        reply(PRODUCT, 200, MUG);
        ActivityController<ScratchTransparentActivity> screen = Robolectric.buildActivity(ScratchTransparentActivity.class).setup();
        waitFor(() -> text(screen.get(), R.id.txtTimeLeft).startsWith("01:59:"));
        // The text is read after the screen is paused, stopped and destroyed.
        String left = text(screen.pause().stop().destroy().get(), R.id.txtTimeLeft);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds of looper time leave the text unchanged, so the timer no longer ticks.
        assertEquals(left, text(screen.get(), R.id.txtTimeLeft));
    }

    @Test
    public void redeemWaitsAMinuteUnlessTheLastOneFailed() throws Exception {
        logIn();
        reply(AFTER, 200, card(202, "\"itemId\":\"MUG-1\""));
        reply(PRODUCT, 200, MUG);
        reply(REDEEM, 200, "{\"requestStatus\":\"FAIL\"}");

        // A redeem 30 seconds ago blocks a new one.
        storeLastRedeem(System.currentTimeMillis() - 30_000L);
        scratch(openWithProduct());
        settle();
        assertEquals(0, count(REDEEM));

        storeLastRedeem(System.currentTimeMillis() - 60_000L);
        scratch(openWithProduct());
        // At 60 seconds the redeem is sent, and its FAIL reply resets the stored time to 0.
        waitFor(() -> count(REDEEM) == 1 && lastRedeem() == 0);

        scratch(openWithProduct());
        // With the stored time at 0, the next scratch redeems without waiting.
        waitFor(() -> count(REDEEM) == 2);
    }
}
