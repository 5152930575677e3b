/*
 * Tests the maze play screen end to end. Each test first resets stored stage 1 progress, then
 * opens a level by clicking its button on level select. It drives frames through TestGame with
 * taps, clicks and timed runs, then checks which screen is showing, the remaining light and what
 * DataManager stored. The private background light is read by reflection on its field name, so
 * renaming that field on PlayScreen breaks these tests. Level numbers in PlayScreen.LEVELNO count
 * from 1, while DataManager's score and status indices count from 0.
 */
package com.fenrofen.fadinglight;

import static com.fenrofen.fadinglight.TestGame.button;
import static com.fenrofen.fadinglight.TestGame.buttons;
import static com.fenrofen.fadinglight.TestGame.click;
import static com.fenrofen.fadinglight.TestGame.label;
import static com.fenrofen.fadinglight.TestGame.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import box2dLight.PointLight;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Screens.GameOverScreen;
import com.fenrofen.fadinglight.Screens.LevelSelectScreen;
import com.fenrofen.fadinglight.Screens.MenuScreen;
import com.fenrofen.fadinglight.Screens.Modes.PlayScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MazeTest {

    private GameProject game;

    @BeforeEach
    void startGame() {
        game = TestGame.start();
        // DataManager.dm is one static instance shared by every test, so without this reset the
        // progress from one test would carry into the next.
        DataManager.dm.lockLevels();
        for (int i = 0; i < GameProject.MAX_LEVELS; i++) {
            // Index i is zero based, so this clears the scores of levels 1 to MAX_LEVELS of stage
            // 1.
            DataManager.dm.setScore(1, i, 0);
        }
    }

    /** Opens stage 1 in level select and clicks the n-th open level: 0 easy, 1 medium, 2 hard, 3 extreme. */
    private PlayScreen play(int openLevel) {
        // STAGENO is static and is set before the screen is built, so that level select lists
        // stage 1.
        PlayScreen.STAGENO = 1;
        game.setScreen(new LevelSelectScreen(game));
        TestGame.run(0.5f);
        int n = 0;
        // Large-font buttons with text are level buttons; the empty ones are the four difficulty
        // buttons, which are skipped here.
        for (TextButton level : buttons("btnLargeFont")) {
            // n counts open levels only, and the post-increment compares before counting:
            // openLevel 2 clicks the third open level, which is level 21 on the hard page.
            if (level.getText().length() > 0 && n++ == openLevel) {
                click(level);
            }
        }
        // The cast fails if the click did not open a play screen, for example when no open level
        // matched openLevel.
        return (PlayScreen) game.getScreen();
    }

    private float light(PlayScreen screen) throws Exception {
        // The light's distance is the player's remaining light, which the mode drains and crystals
        // refill.
        return ((PointLight) TestGame.field(screen, "backgroundLight").get(screen)).getDistance();
    }

    /** Puts the player just above the floor, where it lands on a wall. */
    private void dropOnFloor(PlayScreen screen) {
        // Velocity is zeroed and the body woken, so a resting body still falls and makes wall
        // contact.
        screen.getPlayer().getBody().setTransform(4f, 0.55f, 0);
        screen.getPlayer().getBody().setLinearVelocity(0, 0);
        screen.getPlayer().getBody().setAwake(true);
    }

    @Test
    void tappingToTheFinishWinsTheLevel() {
        // Index 2, level 3, holds 500, so the stage total in the last check is this win plus 500.
        DataManager.dm.setScore(1, 2, 500);
        PlayScreen screen = play(0);
        assertEquals(1, PlayScreen.LEVELNO);
        // The loop runs for at most 720 frames, which is twelve seconds at 60 frames a second, or
        // until the screen changes. It taps the right half every 18 frames and stops tapping once
        // the player passes 11.3 metres, so that it does not overshoot the finish.
        for (int frame = 0; frame < 60 * 12 && game.getScreen() == screen; frame++) {
            if (frame % 18 == 0 && screen.getPlayer().getBody().getPosition().x < 11.3f) {
                tap(1000);
            }
            game.render();
        }
        assertInstanceOf(GameOverScreen.class, game.getScreen());
        assertTrue(screen.getWin());
        assertTrue(screen.getTapCount() > 0);
        // Status index 1 is level 2, which the win on level 1 unlocks.
        assertTrue(DataManager.dm.getLevelStatus(1, 1));
        assertEquals(screen.getScore(), DataManager.dm.getLevelScore(1, 0));
        // The next test pins three taps to a score of 99997.
        assertTrue(screen.getScore() < 100000 && screen.getScore() > 90000);
        assertEquals(screen.getScore() + 500, DataManager.dm.getStageScore(1));

        TestGame.run(0.5f);
        assertNotNull(label("LEVEL COMPLETE"));
        assertNotNull(label("New High Score"));
        // The forward button opens the following level as a new play screen.
        click(button("btnForward"));
        assertInstanceOf(PlayScreen.class, game.getScreen());
        assertEquals(2, PlayScreen.LEVELNO);
    }

    @Test
    void aWinKeepsABetterStoredScore() {
        DataManager.dm.setScore(1, 0, 99999);
        PlayScreen screen = play(0);
        // The tap count is set directly rather than by tapping, so the score is exact.
        screen.setTapCount(3);
        TestGame.run(1.2f);
        // Forcing the win ends the level without reaching the finish; the game-over screen appears
        // on a later frame.
        screen.setWin(true);
        TestGame.run(0.5f);
        assertEquals(99997, screen.getScore());
        // The stored 99999 beats 99997, so it is kept, yet level 2 still unlocks and the panel
        // says Final Score instead of New High Score.
        assertEquals(99999, DataManager.dm.getLevelScore(1, 0));
        assertTrue(DataManager.dm.getLevelStatus(1, 1));
        assertNotNull(label("Final Score"));
    }

    @Test
    void wallsHurtByDifficulty() throws Exception {
        PlayScreen easy = play(0);
        float before = light(easy);
        dropOnFloor(easy);
        TestGame.run(0.5f);
        assertSame(easy, game.getScreen());
        // Half a second is 30 frames, each draining 0.008, so on easy the landing costs nothing
        // more than the usual drain.
        assertEquals(0.008f * 30, before - light(easy), 0.001f);

        PlayScreen medium = play(1);
        before = light(medium);
        dropOnFloor(medium);
        TestGame.run(0.5f);
        assertSame(medium, game.getScreen());
        // On medium the wall landing takes a further 0.2 on top of the 30 frames of drain.
        assertEquals(0.008f * 30 + 0.2f, before - light(medium), 0.001f);

        // Open levels 2 and 3 are the first hard and extreme levels, 21 and 31, where touching a
        // wall ends the game at once.
        for (int level : new int[] {2, 3}) {
            PlayScreen deadly = play(level);
            dropOnFloor(deadly);
            TestGame.run(0.5f);
            assertInstanceOf(GameOverScreen.class, game.getScreen());
            assertFalse(deadly.getWin());
            assertNotNull(label("GAME OVER"));
        }
        // Indices 21 and 31 are levels 22 and 32, which stay locked after these losses.
        assertFalse(DataManager.dm.getLevelStatus(1, 21));
        assertFalse(DataManager.dm.getLevelStatus(1, 31));
    }

    @Test
    void theLightRunningOutEndsTheLevel() {
        PlayScreen screen = play(0);
        // The light must last past fourteen seconds but run out before fifteen.
        TestGame.run(14f);
        assertSame(screen, game.getScreen());
        TestGame.run(1f);
        assertInstanceOf(GameOverScreen.class, game.getScreen());
        assertFalse(DataManager.dm.getLevelStatus(1, 1));
    }

    @Test
    void aTouchedCrystalIsRemovedAndRefillsTheLight() throws Exception {
        PlayScreen screen = play(0);
        // Two seconds of drain leave the light below full, so the refill can be measured.
        TestGame.run(2f);
        int bodies = screen.getWorld().getBodyCount();
        // This position overlaps a crystal. The body count falling by one shows the touched
        // crystal was destroyed.
        screen.getPlayer().getBody().setTransform(new Vector2(4f, 3.84f), 0);
        screen.getPlayer().getBody().setAwake(true);
        TestGame.run(0.1f);
        assertEquals(bodies - 1, screen.getWorld().getBodyCount());
        assertEquals(8, light(screen), 0.1f);
    }

    @Test
    void tapsPushThePlayerTowardTheirSideAndCount() {
        PlayScreen screen = play(0);
        tap(200);
        // A tap on the left half sets the velocity to (-2.4, 3.2) and a tap on the right half sets
        // it to (2.4, 3.2). Tapping twice gives the same vector, so each tap sets the velocity
        // rather than adding to it.
        assertEquals(new Vector2(-2.4f, 3.2f), screen.getPlayer().getBody().getLinearVelocity());
        tap(1000);
        assertEquals(new Vector2(2.4f, 3.2f), screen.getPlayer().getBody().getLinearVelocity());
        assertEquals(2, screen.getTapCount());

        // A narrower screen splits at its own middle.
        TestGame.width = 800;
        // With a width of 800 the split is at 400, so 500 counts as a right tap and 300 as a left
        // tap.
        tap(500);
        assertEquals(new Vector2(2.4f, 3.2f), screen.getPlayer().getBody().getLinearVelocity());
        tap(300);
        assertEquals(new Vector2(-2.4f, 3.2f), screen.getPlayer().getBody().getLinearVelocity());
    }

    @Test
    void pauseResumesRetriesAndLeaves() {
        PlayScreen screen = play(0);
        click(button("btnPause"));
        assertInstanceOf(PauseScreen.class, game.getScreen());
        click(button("btnResume"));
        assertSame(screen, game.getScreen());

        // The back key pauses just as the pause button does.
        TestGame.pressBack();
        assertInstanceOf(PauseScreen.class, game.getScreen());
        click(button("btnRetry"));
        assertInstanceOf(PlayScreen.class, game.getScreen());
        // Retry builds a fresh play screen instead of resuming the old one.
        assertNotSame(screen, game.getScreen());

        click(button("btnPause"));
        click(button("btnBack"));
        assertInstanceOf(MenuScreen.class, game.getScreen());
    }

    @Test
    void gameOverGoesToTheMenuOrRetries() {
        PlayScreen screen = play(0);
        screen.setGameOver(true);
        TestGame.run(0.5f);
        // TestGame.retry leaves the game-over panel for a new play screen.
        TestGame.retry();
        PlayScreen retried = (PlayScreen) game.getScreen();
        assertNotSame(screen, retried);

        retried.setGameOver(true);
        TestGame.run(0.5f);
        click(button("btnMenu"));
        assertInstanceOf(MenuScreen.class, game.getScreen());
    }

    @Test
    void everyStagesLevelsOpen() {
        // Every level from 1 to 10 of each stage is built directly, bypassing level select. Each
        // screen is then disposed so that its world is freed.
        for (int stage = 1; stage <= GameProject.MAX_STAGES; stage++) {
            for (int level = 1; level <= 10; level++) {
                PlayScreen.STAGENO = stage;
                PlayScreen.LEVELNO = level;
                PlayScreen screen = new PlayScreen(game);
                // Five walls, the start, the finish, two crystals and the player.
                assertEquals(10, screen.getWorld().getBodyCount());
                screen.dispose();
            }
        }
    }
}
