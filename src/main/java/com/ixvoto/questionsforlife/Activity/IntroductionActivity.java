/*
 * Shows a swipeable four-page introduction with a tab strip acting as a page indicator, plus a
 * skip image that jumps straight to LoginActivity.
 */
package com.ixvoto.questionsforlife.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixvoto.questionsforlife.IntroFragment.FirstIntroFragment;
import com.ixvoto.questionsforlife.LoginActivity;
import com.ixvoto.questionsforlife.R;

public class IntroductionActivity extends AppCompatActivity {

    public ImageView imgSkip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        imgSkip = findViewById(R.id.imgSkip);

        ViewPager vpPager = findViewById(R.id.photos_viewpager);
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Passing true keeps the tab indicators in step with the adapter if its contents change.
        tabLayout.setupWithViewPager(vpPager, true);

        imgSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroductionActivity.this, LoginActivity.class));
                // finish removes the introduction from the back stack, so Back from the login
                // screen does not return to it.
                finish();
            }
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Page count; getItem has to return a fragment for every index below it.
         */
        private int NUM_ITEMS = 4;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            // Every page is a FirstIntroFragment: index 0 gets its own label argument, and indexes
            // 1 to 3 all share the default one.
            switch (position) {
                case 0:
                    return FirstIntroFragment.newInstance("FirstFragment, Instance 1");
                default:
                    return FirstIntroFragment.newInstance("ThirdFragment, Default");
            }
        }

    }
}
