package com.SeltaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    @Test
    public void launchShowsTheSplashThenTheMainMenu() {
        Driver driver = new Driver();
        assertNotNull(Driver.one(SeltaDex.StartView.class));
        assertEquals(480f, GameConfig.SCREEN_WIDTH, 0);
        assertEquals(320f, GameConfig.SCREEN_HEIGHT, 0);
        assertNotNull(GameConfig.expAnimate);
        driver.run(0.9f);
        assertNotNull(Driver.one(SeltaDex.StartView.class));
        driver.run(0.3f);
        assertNotNull(Driver.one(MenuLayer.class));
        assertEquals(0, Driver.find(SeltaDex.StartView.class).size());
        System.out.println("running scene: " + CCDirector.sharedDirector().getRunningScene().getChildren());
    }
}
