/*
 * Drives the AdvManager singleton on a Robolectric Activity and steps the main looper by hand, so
 * ad loads and timed dialogs happen at chosen moments. setUp resets the two flags the singleton
 * carries from test to test, and start inits twice to run past the first launch. Dialogs are found
 * through ShadowDialog: latest gives the newest shown, and interstitial gives the showing one
 * whose class is exactly Dialog. The count of then's runs shows when each flow hands control back.
 */
package com.evmetix.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The ad library's jobs (L1 to L11) through AdvManager on an Activity, with the native AdViewBuilder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvManagerTest {

	/**
	 * The same object serves every test, so anything one test leaves in it reaches the next unless
	 * setUp resets it.
	 */
	private final AdvManager manager = AdvManager.getInstance();
	private Activity activity;
	/**
	 * Starts at 0 in each test, since JUnit builds a fresh test object for every test method.
	 */
	private int thenRuns;
	private final Runnable then = () -> thenRuns++;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The singleton outlives a test, as it outlives an Activity.
		manager.setCanShowInterstitialAd(true);
		manager.setEnterAdvExcuted(false);
	}

	private static AdvConfigure ids() {
		return new AdvConfigure().setBannerId("banner").setRectId("rect").setInterstitialId("interstitial")
				.setLoadingDialogDuration(1000).setLeavingDialogDuration(1000);
	}

	/** Inits past the first launch, whose stored flag the first init clears, and lets the rect load. */
	private void start(AdvConfigure configure) {
		manager.init(activity, configure);
		manager.init(activity, configure);
		idle();
	}

	private static void idle() {
		// idle runs only the tasks due now. idleFor also moves the clock, so delayed tasks such as
		// the 1000 ms dialog durations set in ids come due.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	/** The stand-in interstitial shows as a plain Dialog, the newest one showing, or null. */
	private static Dialog interstitial() {
		Dialog shown = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Comparing the exact class leaves out the library's Dialog subclasses, and the last
			// match is the newest one showing.
			if (dialog.getClass() == Dialog.class && dialog.isShowing()) {
				shown = dialog;
			}
		}
		return shown;
	}

	private static void close(Dialog dialog) {
		dialog.dismiss();
		idle();
	}

	@Test
	public void initReadsFirstStartOnceAndKeepsFirstLaunchAdsOff() {
		manager.init(activity, ids());
		idle();
		assertFalse(PreferenceModel.getInstance().getFirstStartPreferenceValue());
		// On the first launch the rect isn't ready and the interstitial doesn't load.
		assertNull(manager.getRectAdvView(true));
		manager.loadInterstitialAdv(activity);
		idle();
		assertFalse(manager.isInterstitialAdvLoaded());

		manager.init(activity, null);
		assertNotNull(manager.getAdvConfigure());
		// The second init counts as a later launch, so both ads become available.
		manager.init(activity, ids());
		idle();
		assertNotNull(manager.getRectAdvView(true));
		manager.loadInterstitialAdv(activity);
		idle();
		assertTrue(manager.isInterstitialAdvLoaded());
	}

	@Test
	public void firstShowSwitchesAllowAdsOnFirstLaunch() {
		manager.init(activity, ids().setRectFirstShow(true).setInterstitialFirstShow(true));
		manager.loadInterstitialAdv(activity);
		idle();
		assertNotNull(manager.getRectAdvView(true));
		assertTrue(manager.isInterstitialAdvLoaded());
	}

	@Test
	public void disablingAdsStopsBannersRectsAndInterstitials() {
		start(ids());
		manager.loadInterstitialAdv(activity);
		idle();
		// With ads off, the banner adds no view, no rect is returned, and the enter call returns
		// false after running then at once.
		manager.setAdvEnabled(false);
		FrameLayout root = new FrameLayout(activity);
		manager.showBannerAdv(root);
		assertEquals(0, root.getChildCount());
		assertNull(manager.getRectAdvView(false));
		assertFalse(manager.showEnterInterstitialAdv(activity, then));
		assertEquals(1, thenRuns);

		// A rect load cut off by the switch does not count for the one that starts when ads return.
		manager.setAdvEnabled(true);
		manager.setAdvEnabled(false);
		manager.setAdvEnabled(true);
		// runOneTask runs just the next queued task, so only one load result can land before the
		// check.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertNull(manager.getRectAdvView(true));
	}

	@Test
	public void bannerShowsInItsRootOnceLoaded() {
		start(ids());
		final int[] loaded = new int[1];
		FrameLayout root = new FrameLayout(activity);
		manager.showBannerAdv(root, new AdListener() {
			@Override
			public void onAdLoaded() {
				loaded[0]++;
			}
		});
		assertTrue(root.getChildAt(0) instanceof AdView);
		// The AdView is added at once, while its root stays GONE until the load completes.
		assertEquals(View.GONE, root.getVisibility());
		idle();
		assertEquals(View.VISIBLE, root.getVisibility());
		assertEquals(1, loaded[0]);
	}

	@Test
	public void bannerThatFailsToLoadKeepsItsRootHidden() {
		// With no ids configured, the load fails with ERROR_CODE_INVALID_REQUEST and the root
		// stays GONE.
		start(new AdvConfigure());
		final int[] failed = new int[1];
		FrameLayout root = new FrameLayout(activity);
		manager.showBannerAdv(root, new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				failed[0] = errorCode;
			}
		});
		idle();
		assertEquals(View.GONE, root.getVisibility());
		assertEquals(AdRequest.ERROR_CODE_INVALID_REQUEST, failed[0]);
	}

	@Test
	public void rectDialogShowsAdAndClosesOnCancelOrOpenedAd() {
		start(ids());
		manager.showRectAdvDialogSync(activity, false);
		Dialog dialog = latest();
		assertTrue(dialog instanceof RectDialog && dialog.isShowing());
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());

		idle();
		// Asking for the progress dialog puts a CustomProgressDialog up first. The rect dialog
		// follows 1000 ms later, the loading duration set in ids.
		manager.showRectAdvDialogSync(activity, true);
		assertTrue(latest() instanceof CustomProgressDialog);
		idleFor(1000);
		dialog = latest();
		assertTrue(dialog instanceof RectDialog && dialog.isShowing());
		((ViewGroup) dialog.findViewById(R.id.rect_container)).getChildAt(0).performClick();
		assertFalse(dialog.isShowing());

		manager.showRectAdvDialogAsync(activity, false);
		idle();
		assertTrue(latest() instanceof RectDialog && latest().isShowing());
	}

	@Test
	public void interstitialLoadsThenShowsAfterLoadingDialog() {
		start(ids());
		manager.loadInterstitialAdv(activity);
		// The load is only requested here; it completes when the looper runs.
		assertFalse(manager.isInterstitialAdvLoaded());
		idle();
		assertTrue(manager.isInterstitialAdvLoaded());
		manager.showInterstitialAdv(activity, true);
		Dialog loading = latest();
		assertTrue(loading instanceof CustomProgressDialog && interstitial() == null);
		idleFor(1000);
		assertNotNull(interstitial());
		// The loading dialog stays up past the interstitial's appearance and closes within another
		// 500 ms.
		idleFor(500);
		assertFalse(loading.isShowing());
	}

	@Test
	public void enterInterstitialRunsThenAtOnceOrAfterItCloses() {
		start(ids());
		// Nothing is loaded yet, so then runs at once; the call also starts the load that the next
		// call uses.
		assertFalse(manager.showEnterInterstitialAdv(activity, then));
		assertEquals(1, thenRuns);
		idle();
		assertTrue(manager.showEnterInterstitialAdv(activity, then));
		// Showing the enter ad finishes this activity, and then waits for the ad to close rather
		// than for a timeout.
		assertTrue(activity.isFinishing());
		idleFor(3000);
		assertEquals(1, thenRuns);
		close(interstitial());
		assertEquals(2, thenRuns);
	}

	@Test
	public void enterInterstitialThatNeverOpensContinuesAfterThreeSeconds() {
		start(ids());
		// The ad is loaded through another activity that then finishes, so it never opens. Then
		// still runs after exactly 3000 ms, and the false argument leaves this activity
		// unfinished.
		Activity loader = Robolectric.buildActivity(Activity.class).setup().get();
		manager.loadInterstitialAdv(loader);
		idle();
		loader.finish();
		assertTrue(manager.showEnterInterstitialAdv(activity, false, then));
		idleFor(2999);
		assertEquals(0, thenRuns);
		idleFor(1);
		assertEquals(1, thenRuns);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void onCreateLoadingShowsBannerAndInterstitialAfterTheWait() {
		start(ids());
		FrameLayout root = new FrameLayout(activity);
		// The banner is added at once and the loading dialog shows. The interstitial follows at
		// 2000 ms and marks the enter ad as run.
		manager.onCreateLoading(activity, root, 2000);
		assertEquals(1, root.getChildCount());
		Dialog loading = latest();
		assertTrue(loading instanceof CustomProgressDialog && loading.isShowing());
		idleFor(1999);
		assertNull(interstitial());
		idleFor(1);
		assertNotNull(interstitial());
		assertTrue(manager.isEnterAdvExcuted());
		idleFor(500);
		assertFalse(loading.isShowing());
	}

	@Test
	public void otherEntryFlowsShowTheirAdsWhileAllowed() {
		start(ids());
		// While interstitials are barred, the onCreate flow shows none.
		manager.setCanShowInterstitialAd(false);
		manager.onCreateWithInterstitial(activity, new FrameLayout(activity));
		idleFor(2000);
		assertNull(interstitial());

		manager.setCanShowInterstitialAd(true);
		// The async flow shows the ad only after its own load and the 1000 ms loading wait.
		manager.showInterstitialAdvAsync(activity);
		idle();
		idleFor(1000);
		assertNotNull(interstitial());
		assertTrue(manager.isEnterAdvExcuted());

		manager.setEnterAdvExcuted(false);
		FrameLayout root = new FrameLayout(activity);
		// The sync onCreate adds the banner at once and shows the rect dialog after its load and
		// the loading wait.
		manager.onCreate(activity, root, true);
		assertEquals(1, root.getChildCount());
		idle();
		idleFor(1000);
		assertTrue(latest() instanceof RectDialog && latest().isShowing());
	}

	@Test
	public void rateDialogNeedsStoredFlagAndProbabilityPastFirstLaunch() {
		// With probability 0, the prompt is allowed on the first launch only. The default
		// probability allows it on every one of 1000 tries, and a stored flag turned off blocks
		// it.
		manager.init(activity, ids().setRateProbability(0));
		assertTrue(manager.canShowRateDialog());
		manager.init(activity, ids().setRateProbability(0));
		assertFalse(manager.canShowRateDialog());
		manager.init(activity, ids());
		for (int i = 0; i < 1000; i++) {
			assertTrue(manager.canShowRateDialog());
		}
		PreferenceModel.getInstance().setCanShowRatePreferenceValue(false);
		assertFalse(manager.canShowRateDialog());
	}

	@Test
	public void lowStarsMarkAndTipHighStarsOpenStore() {
		start(ids());
		manager.showRateDialog(activity, then);
		Dialog dialog = latest();
		// Star 1 selects stars 0 and 1, shows the tip and keeps the dialog open without running
		// then, yet it already clears the stored flag.
		dialog.findViewById(R.id.adv_rate_star_1).performClick();
		assertTrue(dialog.findViewById(R.id.adv_rate_star_0).isSelected());
		assertTrue(dialog.findViewById(R.id.adv_rate_star_1).isSelected());
		assertFalse(dialog.findViewById(R.id.adv_rate_star_2).isSelected());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.adv_rate_star_tip).getVisibility());
		assertTrue(dialog.isShowing());
		assertEquals(0, thenRuns);
		assertFalse(manager.canShowRateDialog());

		// A higher star closes the dialog, runs then and opens a market link.
		dialog.findViewById(R.id.adv_rate_star_3).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, thenRuns);
		assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

		// A device where no app takes the store link.
		shadowOf(activity.getApplication()).checkActivities(true);
		manager.showRateDialog(activity, then);
		dialog = latest();
		dialog.findViewById(R.id.adv_rate_star_4).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, thenRuns);
	}

	@Test
	public void rateExitEndsPromptsWhenTickedAndHandsThenToExitAd() {
		start(ids().setShowRemindButton(true));
		manager.loadInterstitialAdv(activity);
		idle();
		// Ticking the box before exit ends future prompts and the exit ad shows; then runs 1000 ms
		// after the ad closes, and later exits run then at once.
		manager.exitWithRate(activity, then);
		Dialog dialog = latest();
		((CheckBox) dialog.findViewById(R.id.adv_rate_checkbox)).setChecked(true);
		dialog.findViewById(R.id.adv_rate_exit).performClick();
		assertFalse(manager.canShowRateDialog());
		close(interstitial());
		assertEquals(0, thenRuns);
		idleFor(1000);
		assertEquals(1, thenRuns);

		manager.exitWithRate(activity, then);
		assertEquals(2, thenRuns);
	}

	@Test
	public void onExitPrefersRateThenExitAdThenExitDialog() {
		start(ids().setAwaysShowEnterAdv(true));
		// Past the first launch the rate prompt comes first. The three-argument call skips it for
		// the ExitDialog, whose cancel runs nothing.
		manager.onExit(activity, then);
		assertTrue(latest() instanceof RateDialog);

		manager.onExit(activity, false, then);
		Dialog dialog = latest();
		assertTrue(dialog instanceof ExitDialog);
		dialog.findViewById(R.id.adv_exit_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, thenRuns);

		idle();
		manager.setEnterAdvExcuted(true);
		// With the enter ad marked as run, the four-argument call shows the leaving dialog and the
		// interstitial. Then runs once both are gone, and the mark is cleared.
		manager.onExit(activity, false, false, then);
		Dialog leaving = latest();
		assertTrue(leaving instanceof CustomProgressDialog && leaving.isShowing());
		close(interstitial());
		idleFor(1000);
		assertFalse(leaving.isShowing());
		assertEquals(1, thenRuns);
		assertFalse(manager.isEnterAdvExcuted());
	}

	@Test
	public void exitDialogConfirmRunsThen() {
		start(ids());
		manager.showExitDialog(activity, then);
		Dialog dialog = latest();
		dialog.findViewById(R.id.adv_exit_confirm).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, thenRuns);
	}

	@Test
	public void backToHomeStartsTheHomeLauncher() {
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.example.home";
		home.activityInfo.name = "com.example.home.Launcher";
		// A registered home activity gives backToHome a target; the started intent names it and
		// carries CATEGORY_LAUNCHER.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		manager.backToHome(activity);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("com.example.home", "com.example.home.Launcher"), started.getComponent());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void onDestoryClosesDialogsAndBlocksInterstitials() {
		start(ids());
		manager.showRectAdvDialogSync(activity, false);
		idle();
		manager.showExitDialog(activity, then);
		manager.showRateDialog(activity, then);
		manager.onCreateLoading(activity, new FrameLayout(activity), 2000);
		// onDestory closes every shown dialog, and the interstitial that onCreateLoading had
		// scheduled never appears.
		manager.onDestory();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		idleFor(2000);
		assertNull(interstitial());
	}
}
