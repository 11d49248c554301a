/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that no registry serves. It keeps
 * only the members this app calls; see stubs/ in the README.
 */
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screen of a shown interstitial: a tap on the ad is a click; Close or back dismisses it.
 */
public class AudienceNetworkActivity extends Activity {
    private static final String EXTRA_AD = "ad";
    private static final SparseArray<InterstitialAd> shown = new SparseArray<>();
    private InterstitialAd ad;

    static void start(Context context, InterstitialAd ad) {
        int id = System.identityHashCode(ad);
        shown.put(id, ad);
        context.startActivity(new Intent(context, AudienceNetworkActivity.class)
                .putExtra(EXTRA_AD, id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = shown.get(getIntent().getIntExtra(EXTRA_AD, 0));
        if (ad == null) {
            finish();
            return;
        }
        // The screen is only a fixed label and a Close button, unlike the SDK's activity, which
        // renders the loaded ad; StartApp's close step looks for this Close text.
        TextView adText = new TextView(this);
        adText.setText("Ad · " + ad.getPlacementId());
        adText.setGravity(Gravity.CENTER);
        adText.setTextColor(Color.WHITE);
        adText.setBackgroundColor(Color.rgb(59, 89, 152));
        adText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.getListener().onAdClicked(ad);
            }
        });
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(close);
        root.addView(adText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        ad.getListener().onInterstitialDisplayed(ad);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        shown.remove(System.identityHashCode(ad));
        finish();
        ad.getListener().onInterstitialDismissed(ad);
    }
}
