/*
 * Plays levels through the Driver helper: each test launches the activity, reseeds the city, taps
 * Play and then taps screen points and runs the main looper until a plane state or overlay layer
 * appears, checking scores, coins, played sounds and shown images. The fields driver, game and
 * plane are set by play and shared by the helpers, so play must run first, and a test refetches
 * plane after any step that builds a new one. The helpers chain common sequences: the first tap
 * and the first turn, aiming one bomb at the next column, and clearing the city with an A-bomb.
 * Taps at y 244 press the powerup buttons, (37, 297) pauses or goes home, and (242, 38) moves on
 * from a level panel.
 */
package com.SeltaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing a level and its overlays, run from the SeltaDex activity with a seeded city. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * The city is generated from GameConfig.random, so a fixed seed gives the same columns on
     * every run; the expected game-over labels below depend on this layout.
     */
    private static final long SEED = 1;
    /**
     * Used before the first tap to check the level-one tip is on screen, and after restarts to
     * check it is back.
     */
    private static final String TIP_1 = "image/gameLayer/levelTip/level_tip_level1.png";

    private Driver driver;
    private GameLayer game;
    private Plane plane;

    /**
     * Driver.one returns null unless exactly one instance is in the running scene, so a null game
     * or plane means there were none or several.
     */
    private void play(long seed) {
        driver = Driver.inGame(seed);
        game = Driver.one(GameLayer.class);
        plane = Driver.one(Plane.class);
    }

    /** The first tap, then the flight until the plane has turned once. */
    private void startAndTurn() {
        // The first tap starts the flight and hides the tip; the turn comes at the right side,
        // where the plane drops lower and its bombs are refilled, and one pass takes well under 9
        // s.
        driver.tap(240, 100);
        driver.until(() -> plane.state == Plane.PlaneState.planeState_Left, 9);
    }

    /** Waits for a standing column under the plane, marks its top, drops a bomb and waits for the hit. */
    private Body bombNextColumn(int doubleNumber) {
        // Moves the plane on before the search for a column starts.
        driver.run(0.3f);
        // A one-element array lets the lambda store the found body, since a lambda may only
        // capture effectively final locals.
        Body[] target = new Body[1];
        // The assignment inside the condition records the top body within 6 px of the plane's x on
        // each frame and stops once one exists; the wait fails after 3 s.
        driver.until(() -> (target[0] = Driver.topBodyUnder(game, plane.getPosition().x)) != null, 3);
        // Set before the bomb lands, so it decides the hit: the tests below expect 0 to score 50
        // times the multiplier, 1 to act as a star that raises the multiplier, and -1 to act as a
        // hospital costing 1000.
        target[0].doubleNumber = doubleNumber;
        driver.tap(240, 100);
        // A hit shows as the body leaving its parent node; bombs fall about 100 px/s, so 3 s
        // covers a drop from the plane's height.
        driver.until(() -> target[0].getParent() == null, 3);
        return target[0];
    }

    /** Turns, then drops an A-bomb with a charge of the test's own, until the level panel shows. */
    private LevelUpdate clearWithAbomb() {
        startAndTurn();
        // With this single charge set, the tap at (200, 244) fires an A-bomb; the level-panel test
        // expects the charge to be used up and every segment gone.
        GameConfig.bombEarn[1] = 1;
        driver.tap(200, 244);
        driver.until(() -> Driver.one(LevelUpdate.class) != null, 3);
        return Driver.one(LevelUpdate.class);
    }

    @Test
    public void playOpensLevelOneWithItsTipCityPlaneBombsAndScore() throws Exception {
        // Starts from the menu instead of play so the played sounds can be cleared before the Play
        // tap and the select sound checked.
        driver = Driver.atMenu();
        Driver.clearPlayed();
        // Reseeding once the menu is up makes the city depend only on SEED, the same way
        // Driver.inGame does.
        GameConfig.random = new Random(SEED);
        driver.tap(240, 160);
        assertTrue(Driver.played(R.raw.select));
        driver.run(0.8f);
        game = Driver.one(GameLayer.class);
        assertNotNull(game);
        assertNull(Driver.one(MenuLayer.class));
        assertEquals(1, game.levelNumber);
        assertTrue(Driver.showing(TIP_1));
        // A level-one city has 18 to 22 columns, each of type 1 to 8 and one or two segments high.
        int columns = game.realBodyUnitsArray.size();
        assertTrue(columns >= 18 && columns <= 22);
        int segments = 0;
        for (GameLayer.BodyUnit unit : game.realBodyUnitsArray) {
            assertTrue(unit.bodyTypeNumber >= 1 && unit.bodyTypeNumber <= 8);
            assertTrue(unit.bodyNumber == 1 || unit.bodyNumber == 2);
            segments += unit.bodyNumber;
        }
        // Each segment is its own Body, so the sum of bodyNumber must match both the body list and
        // the standing count.
        assertEquals(segments, game.bodyArray.size());
        assertEquals(segments, game.realBodyCount);
        plane = Driver.one(Plane.class);
        // The plane starts at (27, 235) with 10 bombs; the score label reads "0".
        assertEquals(27, plane.getPosition().x, 0);
        assertEquals(235, plane.getPosition().y, 0);
        assertEquals(10, plane.bombCount);
        for (CCSprite bomb : game.bombShowArray) {
            assertTrue(bomb.getVisible());
        }
        assertEquals("0", Driver.one(CCLabelAtlas.class).getString());
    }

    @Test
    public void thePlaneFliesScrollsTheWorldAndTurnsLowerWithBombsAgain() {
        play(SEED);
        driver.tap(240, 100);
        // The first tap hides the tip and turns the level from tap to real.
        assertFalse(Driver.showing(TIP_1));
        assertEquals(GameLayer.LevelType.levelType_real, game.levelType);
        driver.run(1);
        // 130 px/s: one second after starting at x 27, the plane is near 157.
        assertEquals(27 + 130, plane.getPosition().x, 5);
        // Once the plane reaches the screen middle it stays there and the world scrolls past it at
        // the same 130 px/s, as the next two checks show.
        driver.until(() -> plane.getPosition().x >= 240, 1);
        Body body = game.bodyArray.get(0);
        float bodyX = body.getPosition().x;
        driver.run(1);
        assertEquals(240, plane.getPosition().x, 3);
        assertEquals(bodyX - 130, body.getPosition().x, 3);
        assertFalse(Driver.showing("image/gameLayer/powerup_missiles_disable.png"));

        // The turn starts at 8/9 of the screen width, about 426.7 px.
        driver.until(() -> plane.state == Plane.PlaneState.planeState_RightRotate, 5);
        assertEquals(480 * 8 / 9f, plane.getPosition().x, 3);
        driver.until(() -> plane.state == Plane.PlaneState.planeState_Left, 1);
        // After the turn the plane flies 15 px lower, at 220, with all 10 bombs, and the disabled
        // missiles image is shown.
        assertEquals(220, plane.getPosition().y, 0.1);
        assertEquals(10, plane.bombCount);
        assertTrue(Driver.showing("image/gameLayer/powerup_missiles_disable.png"));
        driver.run(1);
        // Heading back left, the plane moves about 130 px in one second from the turn point.
        assertEquals(480 * 8 / 9f - 130, plane.getPosition().x, 5);
    }

    @Test
    public void bombsFallAndScoreFiftyOnASegmentOrExplodeOnTheGround() throws Exception {
        play(SEED);
        driver.tap(240, 100);
        // Bombs can only drop while the plane is between x 83 and 371, so the bomb tap waits until
        // x 90.
        driver.until(() -> plane.getPosition().x >= 90, 1);
        driver.tap(240, 100);
        assertEquals(9, plane.bombCount);
        // Each drop hides the bomb icon at its index, the first one here.
        assertFalse(game.bombShowArray.get(0).getVisible());
        Bomb bomb = game.bombArray.get(0);
        float y = bomb.getPosition().y;
        driver.run(0.5f);
        // 0.5 s of fall moves the bomb down about 50 px.
        assertEquals(y - 50, bomb.getPosition().y, 2);
        // This first bomb misses every column, so it explodes on the ground: the blast sound
        // plays, one explosion is added and the score stays 0.
        driver.until(() -> bomb.getParent() == null, 3);
        assertTrue(Driver.played(R.raw.bomb_blast));
        assertEquals(1, game.expArray.size());
        assertEquals(0, game.levelScore);

        // Hitting a plain segment removes one standing segment and adds 50 to both the level score
        // and its label; the explosion list is empty again 1.5 s later.
        int standing = game.realBodyCount;
        bombNextColumn(0);
        assertEquals(standing - 1, game.realBodyCount);
        assertEquals(50, game.levelScore);
        assertEquals("50", Driver.one(CCLabelAtlas.class).getString());
        driver.run(1.5f);
        assertTrue(game.expArray.isEmpty());
    }

    @Test
    public void aStarRaisesTheMultiplierAndAHospitalCostsAThousand() throws Exception {
        play(SEED);
        driver.tap(240, 100);
        // A star scores nothing itself but doubles the next hit: 0, then 50 × 2 = 100; the
        // hospital then takes 1000, giving 100 − 1000 = −900.
        bombNextColumn(1);
        assertTrue(Driver.played(R.raw.star_explosion));
        assertEquals(0, game.levelScore);
        bombNextColumn(0);
        assertEquals(100, game.levelScore);
        bombNextColumn(-1);
        assertTrue(Driver.played(R.raw.hospital_hit));
        assertEquals(-900, game.levelScore);
        assertEquals(-1000, game.hospitalPenalty);
        // The label shows the magnitude "900" and a separate minus image shows the sign.
        assertEquals("900", Driver.one(CCLabelAtlas.class).getString());
        assertTrue(Driver.showing("image/gameLayer/yourcoins_yellow_numbers_minus.png"));
    }

    @Test
    public void bombsDropOnlyInTheWindowTheEmptyPlaneFliesFasterAndTheTurnRefills() {
        play(SEED);
        driver.tap(240, 100);
        // A tap at x 27, before the drop window at 83, drops nothing.
        driver.tap(240, 100);
        assertEquals(27, plane.getPosition().x, 3);
        assertEquals(10, plane.bombCount);
        driver.until(() -> plane.getPosition().x >= 83, 1);
        // Eleven taps inside the window drop only ten bombs, since the plane has no more.
        for (int i = 0; i < 11; i++) {
            driver.tap(240, 100);
        }
        assertEquals(0, plane.bombCount);
        assertEquals(10, game.bombArray.size());
        float x = plane.getPosition().x;
        driver.run(0.3f);
        // With no bombs the plane speeds up to 195 px/s, 1.5 times 130: about 58.5 px in 0.3 s.
        assertEquals(x + 195 * 0.3f, plane.getPosition().x, 4);

        driver.until(() -> plane.state == Plane.PlaneState.planeState_Left, 8);
        // The turn refills the bombs, and the plane comes out of it past x 371, the right end of
        // the drop window, so this tap drops nothing.
        assertEquals(10, plane.bombCount);
        assertTrue(plane.getPosition().x > 371);
        driver.tap(240, 100);
        assertEquals(10, plane.bombCount);
    }

    @Test
    public void clearingTheCityShowsTheLevelPanelWhoseNextLevelStartsTheBonusLevel() throws Exception {
        play(SEED);
        int segments = game.bodyArray.size();
        LevelUpdate panel = clearWithAbomb();
        assertEquals(0, GameConfig.bombEarn[1]);
        assertTrue(Driver.played(R.raw.abomb_explosion));
        assertTrue(Driver.played(R.raw.level_complete));
        assertTrue(game.bodyArray.isEmpty());
        // The A-bomb clears every segment at 50 each with no stars hit; the panel adds a 7000
        // height bonus, so g_score is segments × 50 + 7000, and the coin stack reaches 21.
        assertEquals(segments * 50, game.levelScore);
        assertEquals(7000, game.heightBonus);
        assertEquals(21, GameConfig.g_coinStack);
        assertEquals(segments * 50 + 7000, GameConfig.g_score);
        assertEquals(String.valueOf(segments * 50), panel.lblbombingScore.getString());
        assertEquals(String.valueOf(GameConfig.g_score), panel.lbltotal.getString());
        assertTrue(Driver.showing("image/gameLayer/levelup/levelcomplete_numbers1.png"));

        // Next level: level 2 is the bonus level, and the score carried over is unchanged.
        driver.tap(242, 38);
        assertNull(Driver.one(LevelUpdate.class));
        assertEquals(2, GameConfig.g_levelNumber);
        assertEquals(segments * 50 + 7000, GameConfig.g_score);
        assertEquals(GameLayer.LevelType.levelType_bonus, game.levelType);
        assertTrue(Driver.showing("image/gameLayer/levelTip/bonus_level_tip.png"));
    }

    @Test
    public void theLevelPanelSubtractsTheHospitalPenaltyOnceAndTheNextLevelStartsClean() {
        play(SEED);
        int segments = game.bodyArray.size();
        driver.tap(240, 100);
        // One hospital hit, then an A-bomb clears the rest once the plane has turned.
        bombNextColumn(-1);
        driver.until(() -> plane.state == Plane.PlaneState.planeState_Left, 9);
        GameConfig.bombEarn[1] = 1;
        driver.tap(200, 244);
        driver.until(() -> Driver.one(LevelUpdate.class) != null, 3);
        LevelUpdate panel = Driver.one(LevelUpdate.class);
        // Worked case with 30 segments: 29 × 50 − 1000 = 450 at level end, and g_score 450 + 7000
        // − 1000 = 6450.
        int levelScore = (segments - 1) * 50 - 1000;
        assertEquals(levelScore, game.levelScore);
        assertEquals(-1000, game.hospitalPenalty);
        assertEquals(levelScore + 7000 - 1000, GameConfig.g_score);
        // The panel shows the penalty as "1000" with its minus image, and hides the minus on the
        // current score.
        assertEquals("1000", panel.hospital.getString());
        assertTrue(panel.minus.getVisible());
        assertFalse(panel.nowScoreMinus.getVisible());

        // Moving on keeps g_score and resets the penalty to 0, so the next level starts without
        // it.
        driver.tap(242, 38);
        assertEquals(levelScore + 7000 - 1000, GameConfig.g_score);
        assertEquals(0, game.hospitalPenalty);
    }

    @Test
    public void levelFiveWrapsToOneAndHomeGoesToTheMainMenu() {
        play(SEED);
        // Set after play, since each new Driver resets the level to 1.
        GameConfig.g_levelNumber = 5;
        clearWithAbomb();
        assertTrue(Driver.showing("image/gameLayer/levelup/levelcomplete_numbers5.png"));
        driver.tap(242, 38);
        // Clearing level 5 wraps the level number back to 1.
        assertEquals(1, GameConfig.g_levelNumber);

        // A fresh Driver resets GameConfig, so this second run starts at level 1 again.
        play(SEED);
        clearWithAbomb();
        driver.tap(37, 297);
        driver.run(0.8f);
        assertNotNull(Driver.one(MenuLayer.class));
        assertNull(Driver.one(GameLayer.class));
    }

    @Test
    public void theBonusLevelIsOnePassOverHospitalsAndStarsThenItsPanel() throws Exception {
        play(SEED);
        clearWithAbomb();
        int score = GameConfig.g_score;
        driver.tap(242, 38);
        plane = Driver.one(Plane.class);
        int stars = 0;
        // The bonus city always has 22 columns, only stars (type 9) and hospitals (type 10), with
        // 3 to 5 stars and one bomb per star.
        assertEquals(22, game.realBodyUnitsArray.size());
        for (GameLayer.BodyUnit unit : game.realBodyUnitsArray) {
            assertTrue(unit.bodyTypeNumber == 9 || unit.bodyTypeNumber == 10);
            stars += unit.bodyTypeNumber == 9 ? 1 : 0;
        }
        assertTrue(stars >= 3 && stars <= 5);
        assertEquals(stars, plane.bombCount);
        driver.tap(240, 100);
        assertEquals(GameLayer.LevelType.levelType_realBonus, game.levelType);
        // Flying the whole pass without dropping ends the bonus level: the plane is heading right
        // at its starting height and the no-bonus panel shows.
        driver.until(() -> Driver.one(BonusLevelUpdate.class) != null, 10);
        assertEquals(Plane.PlaneState.planeState_Right, plane.state);
        assertEquals(235, plane.getPosition().y, 0.1);
        assertTrue(Driver.played(R.raw.no_bonus));
        assertTrue(Driver.showing("image/gameLayer/levelup/no_bonus.png"));
        BonusLevelUpdate panel = Driver.one(BonusLevelUpdate.class);
        // Each star gives 15 coins even when not bombed, so the coin stack is 21 from level 1 plus
        // stars × 15, and no bonus points are added to the score.
        assertEquals(String.valueOf(stars * 15), panel.lblcoinsEarned.getString());
        assertEquals("0", panel.lblbonusPoints.getString());
        assertEquals(String.valueOf(score), panel.lbltotal.getString());
        assertEquals(21 + stars * 15, GameConfig.g_coinStack);

        driver.tap(242, 38);
        assertNull(Driver.one(BonusLevelUpdate.class));
        // Moving on opens level 2 in tap state with its own tip.
        assertEquals(GameLayer.LevelType.levelType_tap, game.levelType);
        assertEquals(2, game.levelNumber);
        assertTrue(Driver.showing("image/gameLayer/levelTip/level_tip_level2.png"));
    }

    @Test
    public void hittingEveryStarEarnsTheBonusAndHomeGoesToTheMainMenu() throws Exception {
        play(SEED);
        clearWithAbomb();
        int score = GameConfig.g_score;
        GameConfig.random = new Random(2); // every star column is one segment high
        driver.tap(242, 38);
        plane = Driver.one(Plane.class);
        driver.tap(240, 100);
        java.util.Set<Body> aimed = new java.util.HashSet<Body>();
        driver.until(() -> {
            float x = plane.getPosition().x;
            Body top = Driver.topBodyUnder(game, x);
            // Drops once per star column whose single segment is under the plane inside the 83 to
            // 371 window; aimed.add is false for a star already tried, so no column gets two
            // bombs.
            if (top != null && top.doubleNumber == 1 && x >= 83 && x <= 371 && aimed.add(top)) {
                driver.tap(240, 100);
            }
            // Stops on either panel, so a wrong LevelUpdate is reported by the assertion below
            // rather than by a timeout.
            return Driver.one(BonusLevelUpdate.class) != null || Driver.one(LevelUpdate.class) != null;
        }, 12);
        assertNull(Driver.one(LevelUpdate.class));
        // Every aimed star scored, and hitting them all adds 10000 bonus points to g_score.
        assertEquals(game.bonusLevelScoreCount, aimed.size());
        assertTrue(Driver.played(R.raw.bonus));
        assertTrue(Driver.showing("image/gameLayer/levelup/yougotbonus.png"));
        assertEquals("10000", Driver.one(BonusLevelUpdate.class).lblbonusPoints.getString());
        assertEquals(score + 10000, GameConfig.g_score);

        driver.tap(37, 297);
        driver.run(0.8f);
        assertNotNull(Driver.one(MenuLayer.class));
    }

    /** Puts the flying plane onto the column of the given body, low enough to touch it. */
    private void crashInto(Body body, float y) {
        // Moving the plane onto the column low enough to touch it crashes it without waiting for
        // turns to bring it down.
        plane.setPosition(body.getPosition().x, y);
        driver.until(() -> Driver.one(GameOver.class) != null, 3);
    }

    /**
     * The GameOver checks compare these strings in child order.
     */
    private static java.util.List<String> labels(org.cocos2d.nodes.CCNode layer) {
        java.util.List<String> labels = new java.util.ArrayList<String>();
        for (org.cocos2d.nodes.CCNode child : layer.getChildren()) {
            if (child instanceof CCLabelAtlas) {
                labels.add(((CCLabelAtlas) child).getString());
            }
        }
        return labels;
    }

    @Test
    public void crashingShowsGameOverWhoseButtonsReplayStartAgainOrGoHome() throws Exception {
        play(SEED);
        driver.tap(240, 100);
        // Without bombs the plane keeps turning lower until it hits the city, which can take many
        // passes, hence the 120 s limit.
        driver.until(() -> Driver.one(GameOver.class) != null, 120);
        assertTrue(Driver.played(R.raw.game_over));
        // A crash with no score shows 10 coins and three zeros, and the coin stack is 10.
        assertEquals(java.util.Arrays.asList("10", "0", "0", "0"), labels(Driver.one(GameOver.class)));
        assertEquals(10, GameConfig.g_coinStack);

        // Replay restarts the same level in tap state with the tip and the plane back at (27,
        // 235).
        driver.tap(170, 50);
        assertNull(Driver.one(GameOver.class));
        assertEquals(GameLayer.LevelType.levelType_tap, game.levelType);
        assertTrue(Driver.showing(TIP_1));
        plane = Driver.one(Plane.class);
        assertEquals(27, plane.getPosition().x, 0);
        assertEquals(235, plane.getPosition().y, 0);

        driver.tap(240, 100);
        bombNextColumn(0);
        crashInto(game.bodyArray.get(0), 40);
        // The 50 from one segment is kept in g_score when the game ends.
        assertEquals(50, GameConfig.g_score);
        // Start again resets g_score, the level number and the level score to 0, 1 and 0.
        driver.tap(310, 50);
        assertNull(Driver.one(GameOver.class));
        assertEquals(0, GameConfig.g_score);
        assertEquals(1, GameConfig.g_levelNumber);
        assertEquals(0, game.levelScore);

        plane = Driver.one(Plane.class);
        driver.tap(240, 100);
        crashInto(game.bodyArray.get(0), 40);
        // Home from the game-over screen opens the main menu after its 0.8 s fade.
        driver.tap(37, 297);
        driver.run(0.8f);
        assertNotNull(Driver.one(MenuLayer.class));
    }

    @Test
    public void oneCrashIntoTwoSegmentsMakesOnePanelWhoseTotalSubtractsThePenalty() {
        play(SEED);
        driver.tap(240, 100);
        bombNextColumn(-1);
        Body lower = null;
        // Picks the lower segment of a two-segment column: two bodies at the same x, this one
        // beneath; with several such columns the last pair found wins.
        for (Body a : game.bodyArray) {
            for (Body b : game.bodyArray) {
                if (a != b && a.getPosition().x == b.getPosition().x && a.getPosition().y < b.getPosition().y) {
                    lower = a;
                }
            }
        }
        crashInto(lower, 40);
        // The extra 2 s makes sure touching the second segment does not open another panel.
        driver.run(2);
        assertEquals(1, Driver.find(GameOver.class).size());
        assertEquals(10, GameConfig.g_coinStack);
        // After the 1000 hospital penalty the panel shows 10 coins, 1000 and 1000, and a total of
        // −2000, which g_score matches.
        assertEquals(-2000, GameConfig.g_score);
        assertEquals(java.util.Arrays.asList("10", "1000", "1000", "-2000"), labels(Driver.one(GameOver.class)));
    }

    @Test
    public void pauseStopsTheGameUntilContinueRestartOrMainMenu() {
        play(SEED);
        driver.tap(240, 100);
        driver.run(0.5f);
        // (37, 297) pauses the game; while the pause panel is up the plane does not move.
        driver.tap(37, 297);
        assertNotNull(Driver.one(Pause.class));
        assertTrue(Driver.showing("image/gameLayer/pausemenu/pausepanel.png"));
        float x = plane.getPosition().x;
        driver.run(1);
        assertEquals(x, plane.getPosition().x, 0);
        // Continue removes the panel and the plane moves again, more than 50 px in 0.5 s.
        driver.tap(240, 220);
        assertNull(Driver.one(Pause.class));
        driver.run(0.5f);
        assertTrue(plane.getPosition().x > x + 50);

        driver.tap(37, 297);
        // Restart from the pause panel puts the level back in tap state with the tip and the plane
        // at x 27.
        driver.tap(240, 170);
        assertNull(Driver.one(Pause.class));
        assertEquals(GameLayer.LevelType.levelType_tap, game.levelType);
        assertTrue(Driver.showing(TIP_1));
        assertEquals(27, Driver.one(Plane.class).getPosition().x, 0);

        driver.tap(37, 297);
        // Main menu from the pause panel opens the menu after its fade.
        driver.tap(240, 130);
        driver.run(0.8f);
        assertNotNull(Driver.one(MenuLayer.class));
    }

    @Test
    public void theSoundButtonFlipsMute() {
        play(SEED);
        // The game's sound button toggles the global mute flag and swaps its image.
        driver.tap(443, 297);
        assertTrue(GameConfig.g_soundMute);
        assertTrue(Driver.showing("image/gameLayer/sound_off.png"));
        driver.tap(443, 297);
        assertFalse(GameConfig.g_soundMute);
        assertTrue(Driver.showing("image/gameLayer/sound_on.png"));
    }

    @Test
    public void powerupsWithoutChargesDoNothing() {
        play(SEED);
        startAndTurn();
        // The four powerup buttons; with no charges none drops a bomb or uses a regular one.
        for (float x : new float[] {137, 200, 260, 320}) {
            driver.tap(x, 244);
        }
        assertTrue(game.bombArray.isEmpty());
        assertEquals(10, plane.bombCount);
    }

    @Test
    public void chargedPowerupsBustAColumnFlyAMissileAndDropAClusterOfThree() {
        play(SEED);
        startAndTurn();
        GameConfig.bombEarn[0] = 1;
        GameConfig.bombEarn[2] = 1;
        GameConfig.bombEarn[3] = 1;
        Body[] top = new Body[1];
        // Waits for a top segment above y 50, so the column has a segment below it, still inside
        // the drop window.
        driver.until(() -> (top[0] = Driver.topBodyUnder(game, plane.getPosition().x)) != null
                && top[0].getPosition().y > 50 && plane.getPosition().x <= 371, 3);
        java.util.List<Body> column = new java.util.ArrayList<Body>();
        for (Body body : game.bodyArray) {
            // Exact x equality is enough because segments of one column share its x, as the
            // two-segment search above also assumes.
            if (body.getPosition().x == top[0].getPosition().x) {
                column.add(body);
            }
        }
        assertTrue(column.size() >= 2);
        // The building buster is the first bomb; the missile button adds the second.
        driver.tap(260, 244);
        assertEquals(Bomb.BombType.BombType_buildingBuster, game.bombArray.get(0).bombType);

        driver.tap(137, 244);
        Bomb missile = game.bombArray.get(1);
        assertEquals(Bomb.BombType.BombType_missiles, missile.bombType);
        float missileX = missile.getPosition().x;
        driver.tap(320, 244);
        // The cluster button adds three bombs whose outer two are 30 px apart.
        assertEquals(5, game.bombArray.size());
        for (int i = 2; i < 5; i++) {
            assertEquals(Bomb.BombType.BombType_clusterBombs, game.bombArray.get(i).bombType);
        }
        assertEquals(game.bombArray.get(2).getPosition().x + 30, game.bombArray.get(4).getPosition().x, 0.01);
        // Each charge is used up.
        assertEquals(0, GameConfig.bombEarn[0] + GameConfig.bombEarn[2] + GameConfig.bombEarn[3]);
        driver.run(0.5f);
        // The missile flies left, more than 150 px in 0.5 s.
        assertTrue(missile.getPosition().x < missileX - 150);

        driver.run(2);
        // After 2 s every segment of the aimed column is gone from the scene.
        for (Body body : column) {
            assertNull(body.getParent());
        }
    }
}
