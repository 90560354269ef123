/*
 * Checks the introduction screen. Its pager and tab strip both hold four pages, the first page
 * shows its label, moving the pager moves the selected tab, and skip finishes the screen after
 * starting LoginActivity.
 */
package com.ixvoto.questionsforlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixvoto.questionsforlife.Activity.IntroductionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntroTest extends AppTest {

    @Test
    public void introShowsFourPagesWithTabsAndSkipOpensLogin() {
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.photos_viewpager);
        TabLayout tabs = intro.findViewById(R.id.tab_layout);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, tabs.getTabCount());
        assertEquals("FirstFragment, Instance 1", ((TextView) pager.getChildAt(0)).getText().toString());

        pager.setCurrentItem(2);
        // The tab selection follows the pager, so setting item 2 must select tab 2.
        assertEquals(2, tabs.getSelectedTabPosition());

        click(intro, R.id.imgSkip);
        assertTrue(intro.isFinishing());
        follow(intro, LoginActivity.class);
    }
}
