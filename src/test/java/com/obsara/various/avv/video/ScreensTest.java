/*
 * Checks the app's screens against the content server started by ContentTestCase. It covers
 * HomeActivity with its two list fragments, the refresh that shows the main interstitial every
 * second time, ClassificationActivity with its banner and exit ad, and VideoPlayerActivity with
 * playback, sharing, fullscreen back and its exit ad. Requests are counted by prefix with
 * requestsTo, and answers from the network are awaited with waitFor, which stops after 500 rounds
 * without failing. Tests that expect an interstitial first call showInterstitial and idle so an ad
 * is already cached.
 */
package com.obsara.various.avv.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;

import com.app.ads.AdManager;
import com.app.config.AdPosition;
import com.obsara.various.avv.video.activity.HomeActivity;
import com.obsara.various.avv.video.activity.VideoPlayerActivity;
import com.obsara.various.avv.video.classification.ClassificationActivity;
import com.obsara.various.avv.video.recommend.RecommendFragment;
import com.obsara.various.avv.video.recommend.SortFragment;
import com.obsara.various.avv.video.view.MyJzvdStd;
import com.tordelia.fb.FbNativeInterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import cn.jzvd.Jzvd;

public class ScreensTest extends ContentTestCase {

    @Test
    public void homeHostsBothListsAndEachAsksForItsFirstPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.recommend_container) instanceof RecommendFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.sort_container) instanceof SortFragment);
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        // waitFor does not fail on a timeout; the assertions that follow do.
        waitFor(() -> requestsTo("/propellent") == 1 && !refresh.isRefreshing());
        // The page cannot be read here, so the load fails, and the spinner stops for another pull.
        assertFalse(refresh.isRefreshing());
        assertEquals(1, requestsTo("/propellent"));
        // A request is recorded as its path followed by its JSON body. Here patent 1 asks for the
        // first page and tumult 0 for no category.
        assertEquals(1, requestsTo("/patent {\"advantageous\":0,\"tumult\":0,\"indiscernible\":0,\"musician\":0,\"patent\":1}"));
    }

    @Test
    public void everySecondRefreshOfTheRecommendedListShowsTheMainInterstitial() throws Exception {
        // Preloads the main_int ad: the call finds nothing cached and starts a load, and idling
        // lets the load finish.
        AdManager.getInstance().showInterstitial(AdPosition.ids.getMainInt());
        idle(100);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipeRefreshLayout);
        // The listener sits in the private field mListener and is read by reflection, so refreshes
        // can be triggered without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener onRefresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(refresh);

        // The first refresh shows no ad; only the second one starts FbNativeInterActivity.
        onRefresh.onRefresh();
        assertNull(nextStartedActivity());
        onRefresh.onRefresh();
        assertEquals(FbNativeInterActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Three /patent requests: the one made on create plus one for each of the two refreshes.
        waitFor(() -> requestsTo("/patent") == 3);
        assertEquals(3, requestsTo("/patent"));
    }

    @Test
    public void categoryScreenAsksForItsListShowsItsBannerAndClosesOnBack() throws Exception {
        AdManager.getInstance().showInterstitial(AdPosition.ids.getClassifyInt());
        idle(100);
        // The title and the type id go under the same hidden key, so the last one stands.
        Intent intent = new Intent(app, ClassificationActivity.class).putExtra(StringDecoder.decode(""), "3");
        ClassificationActivity screen = Robolectric.buildActivity(ClassificationActivity.class, intent).setup().get();
        idle(100);
        assertEquals("Ad · " + unitId, text(((FrameLayout) screen.findViewById(R.id.ad_container)).getChildAt(0)));
        waitFor(() -> requestsTo("/tumult") == 1);
        assertEquals(1, requestsTo("/tumult {\"advantageous\":0,\"tumult\":3,\"indiscernible\":0,\"musician\":0,\"patent\":1}"));

        screen.onBackPressed();
        Intent ad = nextStartedActivity();
        // Back starts the exit ad only if one is cached for the position. The screen then stays
        // open until the ad is closed; without an ad it finishes at once.
        if (ad != null) {
            assertFalse(screen.isFinishing());
            open(FbNativeInterActivity.class, ad).findViewById(R.id.ic_close).performClick();
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void playerPlaysItsUrlSharesItShowsTheExitAdOnBackAndReleasesOnPause() {
        AdManager.getInstance().showInterstitial(AdPosition.ids.getVideoInt());
        idle(100);
        String url = "http://localhost:8035/video/r1.mp4";
        Intent intent = new Intent(app, VideoPlayerActivity.class).putExtra(StringDecoder.decode(""), url);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity player = controller.get();
        MyJzvdStd video = player.findViewById(R.id.jzVideo);
        assertEquals(url, video.jzDataSource.getCurrentUrl());
        // The player registers itself as the current Jzvd, which the pause at the end releases.
        assertEquals(video, Jzvd.CURRENT_JZVD);
        assertTrue(video.getClipToOutline());
        assertEquals(url, player.getTitle());
        idle(100);
        assertEquals("Ad · " + unitId, text(((FrameLayout) player.findViewById(R.id.adContainer)).getChildAt(0)));

        shadowOf(player).clickMenuItem(R.id.menu_item_share);
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared intent carries the url under the same extra key the player read it from.
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(StringDecoder.decode("")));

        // In fullscreen, back first returns the player to its place: no ad, and the screen stays.
        video.fullscreenButton.performClick();
        assertEquals(Jzvd.SCREEN_FULLSCREEN, video.screen);
        player.onBackPressed();
        assertEquals(Jzvd.SCREEN_NORMAL, video.screen);
        assertNull(nextStartedActivity());
        assertFalse(player.isFinishing());

        // The second back, outside fullscreen, starts the exit ad, and the player finishes only
        // after that ad's screen is closed.
        player.onBackPressed();
        Intent ad = nextStartedActivity();
        assertEquals(FbNativeInterActivity.class.getName(), ad.getComponent().getClassName());
        assertFalse(player.isFinishing());
        open(FbNativeInterActivity.class, ad).findViewById(R.id.ic_close).performClick();
        assertTrue(player.isFinishing());

        // Pausing releases the player, so no current Jzvd remains.
        controller.pause();
        assertNull(Jzvd.CURRENT_JZVD);
    }
}
