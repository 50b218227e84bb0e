/*
 * Tests the rewards screens that the before-method reaches from the home menu: RewardsActivity
 * with its catalogue and my-rewards tabs, and RewardDetailActivity for both. grid finds a tab's
 * GridView through the fragment manager, open taps a cell and takes the detail activity it starts,
 * and getReward taps the action button and confirms. result and points read Firestore
 * synchronously by idling the looper before Task.getResult, so they are called on the test thread
 * after the write they check.
 */
package com.alsadex.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alsadex.core.models.Staff;
import com.alsadex.staff.controllers.reward.RewardDetailActivity;
import com.alsadex.staff.controllers.reward.RewardsActivity;
import com.alsadex.staff.services.ApiManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rewards screens from the home menu: catalogue, my rewards, getting and using a reward.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    private MainActivity main;
    private RewardsActivity rewards;

    @Before
    public void openRewards() throws Exception {
        main = AppRun.next(AppRun.signIn(false, "+60123456789", null), MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_rewards);
        rewards = AppRun.next(main, RewardsActivity.class);
    }

    @After
    public void signOut() {
        AppRun.signOut(main);
    }

    /** The grid of tab 0 (catalogue) or 1 (my rewards). */
    private GridView grid(int tab) {
        List<Fragment> pages = rewards.getSupportFragmentManager().getFragments();
        // The order of getFragments is taken as the tab order: 0 the catalogue, 1 my rewards.
        return pages.get(tab).requireView().findViewById(R.id.gv_reward);
    }

    private RewardDetailActivity open(int tab, int position) {
        GridView grid = grid(tab);
        // getView builds a fresh row, and performItemClick fires the grid's item listener with it
        // as a tap would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        return AppRun.next(rewards, RewardDetailActivity.class);
    }

    private static <T> T result(Task<T> task) {
        // Idling lets the task complete first; Task.getResult throws if it is still not complete.
        AppRun.idle();
        return task.getResult();
    }

    private int points() {
        return result(ApiManager.getMyStaffRef().get()).toObject(Staff.class).getPoint();
    }

    private void getReward(RewardDetailActivity detail) {
        // The action button shows a dialog, which is confirmed with its positive button.
        detail.findViewById(R.id.fab_reward).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    @Test
    public void getsACatalogueRewardForItsPointsAndUsesItByQr() throws Exception {
        assertEquals(3, grid(0).getAdapter().getCount());
        RewardDetailActivity detail = open(0, 0);
        assertEquals("Free Hair Wash", AppRun.text(detail, R.id.tv_reward_title));
        assertEquals("Valid from 01/01/2026 to 31/12/2026", AppRun.text(detail, R.id.tv_reward_date));
        assertEquals("50 Points", AppRun.text(detail, R.id.tv_reward_point));
        assertEquals("Enjoy a complimentary hair wash at any Alsadex branch.", AppRun.text(detail, R.id.tv_reward_text).trim());

        // The first catalogue reward costs 50 points: getting it must lower the balance by exactly
        // 50 and add one row to my rewards, which grid(1) reads again.
        int before = points();
        int mine = grid(1).getAdapter().getCount();
        getReward(detail);
        assertEquals("Successfully downloaded.", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 50, points());
        assertEquals(mine + 1, grid(1).getAdapter().getCount());

        String key = null;
        // Finds the owned-reward document whose rewardId is rwd001; if there are several, the last
        // one iterated wins.
        for (QueryDocumentSnapshot doc : result(ApiManager.getMyStaffRef().collection("rewards").get())) {
            if (doc.getData().get("rewardId").equals("rwd001")) key = doc.getId();
        }
        // The new reward is opened at index mine, the count before getting it, so it is expected
        // as the last row.
        RewardDetailActivity myReward = open(1, mine);
        myReward.findViewById(R.id.fab_reward).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        BitmapDrawable image = (BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_reward_qr)).getDrawable();
        // The QR encodes the staff phone and the document id joined by '@', e.g. "+60123456789@"
        // followed by key.
        assertEquals("+60123456789@" + key, AppRun.decodeQr(image.getBitmap()));
    }

    @Test
    public void tooFewPointsChangeNothing() throws Exception {
        int before = points();
        int mine = grid(1).getAdapter().getCount();
        // The third catalogue reward costs more than this staff member has, so neither the points
        // nor the my-rewards count may change.
        getReward(open(0, 2));
        assertEquals("Failed to downloaded this reward.: You do not have enough point.", AppRun.alert());
        assertEquals(before, points());
        assertEquals(mine, grid(1).getAdapter().getCount());
    }

    @Test
    public void leavingTheCatalogueBeforeItLoadsIsSafe() {
        shadowOf(main).clickMenuItem(R.id.action_rewards);
        // A second RewardsActivity, built from the intent main just started, separate from
        // rewards.
        ActivityController<RewardsActivity> again = Robolectric.buildActivity(RewardsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppRun.idle();
        // Back from a reward's page the catalogue is fetched again; the user leaves at once.
        again.pause().stop().restart().resume().pause().stop().destroy();
        // Idling after destroy lets any pending fetch answer arrive for the destroyed activity;
        // the test passes if that throws nothing.
        AppRun.idle();
        assertTrue(again.get().isDestroyed());
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        AppRun.signOut(main);
        // A newly signed-up staff member owns no reward, so tab 1 shows the empty text in
        // tv_reward_loading.
        main = AppRun.next(AppRun.signIn(false, "+60100000004", "Ira"), MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_rewards);
        rewards = AppRun.next(main, RewardsActivity.class);
        assertEquals("No reward found.", AppRun.text(rewards.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.tv_reward_loading)));
    }
}
