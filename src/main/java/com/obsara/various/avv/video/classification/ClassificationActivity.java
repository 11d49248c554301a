/*
 * Shows a paged grid of videos for one category, whose title and numeric id come from the
 * launching intent. onCreate binds the views, creates the presenter and starts the first page
 * load. Only after that does it hand the presenter the recycler and refresh views, so the
 * presenter's response handling needs those bindings done by the time the response arrives.
 * Leaving through back or the toolbar arrow may show an interstitial ad first. Each start requests
 * a banner in the ad container.
 */
package com.obsara.various.avv.video.classification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.StringDecoder;
import com.obsara.various.avv.video.activity.BaseActivity;
import com.obsara.various.avv.video.bean.ListDataBean;
import com.obsara.various.avv.video.util.AdGate;
import com.app.ads.AdManager;
import com.app.config.AdPosition;
import com.app.core.Loadable;

public class ClassificationActivity extends BaseActivity implements ClassificationContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    /**
     * Category id kept as the intent's string; onCreate parses it with Integer.parseInt, which
     * throws if it is null or not a number.
     */
    private String typeId;
    private String title;

    /**
     * Only the first page number sent to the presenter; later pages are counted by the presenter
     * itself.
     */
    private int page = 1;

    private ClassificationContract.Presenter presenter;

    /**
     * The presenter calls this after the first page arrives, but by then it has already filled the
     * list itself, so nothing more is needed here.
     */
    @Override
    public void showData(ListDataBean response) {
    }

    @Override
    public void setPresenter(ClassificationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 由 AdGate 判断是否先展示广告再退出
     */
    @Override
    public void onBackPressed() {
        if (AdGate.shouldShow(50)) {
            exitWithAd();
        } else {
            finish();
        }
    }

    /**
     * finish is passed as the ad's Loadable callback when the interstitial is shown, and is called
     * at once when showInterstitial returns false, so the screen never stays open waiting for an
     * ad that will not appear.
     */
    private void exitWithAd() {
        boolean shown = AdManager.getInstance().showInterstitial(AdPosition.ids.getClassifyInt(), new Loadable() {
            @Override
            public void load() {
                finish();
            }
        });
        if (!shown) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without an intent, title and typeId stay null and the parseInt below throws.
        if (intent != null) {
            title = intent.getStringExtra(StringDecoder.decode(""));
            typeId = intent.getStringExtra(StringDecoder.decode(""));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_back);
        }
        setTitle(title);
        // The presenter's constructor already calls setPresenter on this view, so this second call
        // stores the same object again.
        setPresenter(new ClassificationPresenter(this));
        presenter.loadList(page, Integer.parseInt(typeId));
        presenter.bindRecyclerView(mRecyclerView, this);
        presenter.bindRefreshLayout(mSwipeRefreshLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar arrow goes through the same ad check as the back button; the call still
        // falls through to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen requests the banner again.
        AdManager.getInstance().showBanner(AdPosition.ids.getClassify(), adContainer);
    }
}
