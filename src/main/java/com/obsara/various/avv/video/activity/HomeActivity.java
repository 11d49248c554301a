/*
 * Shows the home layout and places the recommended fragment and the category fragment into their
 * two containers.
 */
package com.obsara.various.avv.video.activity;

import android.os.Bundle;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.recommend.RecommendFragment;
import com.obsara.various.avv.video.recommend.SortFragment;

/**
 * The home screen: the recommended list above the category list.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Fragments are added only on a fresh start. After a recreation the fragment manager
        // restores them itself, and adding them again would stack duplicate fragments in each
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.recommend_container, new RecommendFragment())
                    .add(R.id.sort_container, new SortFragment())
                    .commit();
        }
    }
}
