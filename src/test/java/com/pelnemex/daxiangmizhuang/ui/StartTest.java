package com.pelnemex.daxiangmizhuang.ui;

import android.support.v4.view.ViewPager;

import com.pelnemex.daxiangmizhuang.AppTestBase;
import com.pelnemex.daxiangmizhuang.R;
import com.pelnemex.daxiangmizhuang.ui.activity.GuideActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.MainActivity;
import com.pelnemex.daxiangmizhuang.ui.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideThenMain() {
        SplashActivity splash = launch(SplashActivity.class, null);
        waitFor("splash routing", () -> splash.isFinishing());
        GuideActivity guide = next(splash, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor("enter button", () -> guide.findViewById(R.id.tv_enter).isShown());
        guide.findViewById(R.id.tv_enter).performClick();
        MainActivity main = next(guide, MainActivity.class);
        waitFor("home tab", () -> screen(main).contains("首页"));
        System.out.println(screen(main));
    }
}
