/*
 * Tests the exit screen under Robolectric. With the store package installed, the in-app review
 * request yields a ReviewInfo, and giving a rating starts the review dialog, whose OK result leads
 * to a toast and a log entry. Without the store, no ReviewInfo arrives and rating starts nothing.
 * Its buttons finish the screen, restart at StartActivity, or open a store details page for one
 * fixed package each.
 */
package calculateage.birthdaycalculator.agecalculator.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.RatingBar;

import calculateage.birthdaycalculator.agecalculator.R;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import listeners.ReviewFinishedListener;
import listeners.ReviewFlowListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SureToExitActivityTest {
    /**
     * Idling after setup lets any review request made while the activity was created call back
     * before getReviewInfo is read.
     */
    private static SureToExitActivity open() {
        SureToExitActivity activity = Robolectric.buildActivity(SureToExitActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Setting a rating fires the bar's change listener, which is what starts the review flow.
     */
    private static void rate(Activity activity) {
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4f);
    }

    @Test
    public void ratingRunsReviewFlowWhenStoreAnswered() {
        // Registering a package under the store's name is what lets the review request succeed;
        // the second test leaves it out and gets null.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        SureToExitActivity activity = open();
        assertNotNull(activity.getReviewInfo());

        rate(activity);
        // The flow launches the Play Core dialog activity with the ReviewInfo's own PendingIntent,
        // window flags and a result receiver.
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), dialog.getComponent().getClassName());
        assertSame(activity.getReviewInfo().a(), dialog.getParcelableExtra("confirmation_intent"));
        assertTrue(dialog.hasExtra("window_flags"));
        assertNotNull(dialog.getParcelableExtra("result_receiver"));

        // The real dialog opens the store's review page, then reports the outcome to the receiver.
        ShadowActivity shadowDialog = shadowOf(
                Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, dialog).setup().get());
        // The dialog starts the review page through the application, so it is read from the
        // application's shadow rather than the activity's.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Reporting RESULT_OK to the dialog passes the outcome to the receiver; its callbacks run
        // on the following idle, giving the toast and the finished log.
        shadowDialog.callOnActivityResult(0, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(ReviewFlowListener.MESSAGE));
        assertFalse(ShadowLog.getLogsForTag(ReviewFinishedListener.TAG).isEmpty());
    }

    @Test
    public void withoutStoreRequestFailsAndRatingDoesNothing() {
        SureToExitActivity activity = open();
        assertNull(activity.getReviewInfo());
        rate(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buttonsExitStartAgainAndOpenStoreLinks() {
        SureToExitActivity exit = open();
        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());

        SureToExitActivity again = open();
        again.findViewById(R.id.startAgain).performClick();
        assertEquals(StartActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());

        // Buttons and package ids pair up by index.
        int[] buttons = {R.id.install, R.id.installHDVideo, R.id.installHindiNews, R.id.installVoiceNoti};
        String[] ids = {"com.autoreplywhatsapp.statussaver", "com.example.hdvideodownloader",
                "com.example.hiddenthirdeye", "com.example.autotalkingnotifications"};
        SureToExitActivity activity = open();
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + ids[i], link.getDataString());
        }
    }
}
