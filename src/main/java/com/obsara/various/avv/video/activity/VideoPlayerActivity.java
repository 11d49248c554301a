/*
 * Plays one video whose title and URL come from intent extras, in a rounded-corner player, with an
 * ad banner in adContainer. Back presses go to the player first; only when it does not consume
 * them does the screen try an interstitial ad before finishing. The up arrow takes the same back
 * path, and the share menu item sends title and URL through a chooser. Pausing releases all player
 * instances.
 */
package com.obsara.various.avv.video.activity;

import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.app.core.Loadable;
import com.app.config.AdPosition;
import com.app.ads.AdManager;
import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.StringDecoder;
import com.obsara.various.avv.video.view.MyJzvdStd;

public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.jzVideo)
    MyJzvdStd jzVideo;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;

    private String videoTitle;
    private String videoUrl;

    /**
     * Must run after the extras are read, since setUp takes videoUrl. The outline provider only
     * shapes the view; setClipToOutline makes drawing follow that shape.
     */
    private void setupPlayer() {
        jzVideo.setUp(videoUrl, "");
        jzVideo.startVideo();

        //圆角
        jzVideo.setOutlineProvider(new RoundOutlineProvider(10));
        jzVideo.setClipToOutline(true);
    }

    /**
     * finish runs either from the ad's callback when showInterstitial returns true, or at once
     * when it returns false.
     */
    private void finishWithAd() {
        if (!AdManager.getInstance().showInterstitial(AdPosition.ids.getVideoInt(), new Loadable() {
            @Override
            public void load() {
                finish();
            }
        })) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the player handled the press, so the screen stays open.
        if (Jzvd.backPress()) {
            return;
        }
        finishWithAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (null != intent) {
            videoTitle = intent.getStringExtra(StringDecoder.decode(""));
            videoUrl = intent.getStringExtra(StringDecoder.decode(""));
        }
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_back);
        }

        setTitle(videoTitle);
        setTitleColor(getResources().getColor(R.color.player_title));
        setupPlayer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.avv, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // Up goes through onBackPressed so it gets the same player check and exit ad.
                onBackPressed();
                break;

            case R.id.menu_item_share:
                // Both title and URL are attached as extras; the chooser lets the user pick the
                // receiving app.
                Intent textIntent = new Intent();
                textIntent.setAction(StringDecoder.decode(""));
                textIntent.setType(StringDecoder.decode(""));
                textIntent.putExtra(StringDecoder.decode(""), videoTitle);
                textIntent.putExtra(StringDecoder.decode(""), videoUrl);
                startActivity(Intent.createChooser(textIntent, StringDecoder.decode("")));
                break;
            default:
                break;
        }
        // Every item, including the two handled above, still falls through to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen is paused; resuming does not restart it, because
        // setupPlayer runs only from onCreate.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested again on every resume.
        AdManager.getInstance().showBanner(AdPosition.ids.getVideo(), adContainer);
    }

    /**
     * Outline provider giving a view a rounded rectangle with the given corner radius in pixels,
     * sized to the view's visible area.
     */
    public class RoundOutlineProvider extends ViewOutlineProvider {

        private float radius;

        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // Only the visible rect's width and height are used, moved to the view's own origin;
            // with zero margins, a visible rect from (0,200) to (1080,808) becomes (0,0,1080,608).
            // If part of the view is off screen, the outline covers only the visible size.
            view.getGlobalVisibleRect(rect);
            int leftMargin = 0;
            int topMargin = 0;
            Rect selfRect = new Rect(leftMargin, topMargin,
                    rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
            outline.setRoundRect(selfRect, radius);

        }
    }

}
