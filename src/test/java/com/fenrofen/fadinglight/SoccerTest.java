/*
 * Tests the soccer mode, where the crystal ball must reach the finish before the timer or the
 * light runs out. A win scores the whole seconds left times 100 and is stored only when it beats
 * the best. The ball is found among the world's bodies and moved by hand to force each outcome.
 */
package com.fenrofen.fadinglight;

import static com.fenrofen.fadinglight.TestGame.button;
import static com.fenrofen.fadinglight.TestGame.click;
import static com.fenrofen.fadinglight.TestGame.label;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import box2dLight.PointLight;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.fenrofen.fadinglight.Entities.CrystalBall;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Screens.GameOverScreen;
import com.fenrofen.fadinglight.Screens.Modes.SoccerModeScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;
import java.lang.reflect.Field;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SoccerTest {

    private GameProject game;
    private SoccerModeScreen screen;

    @BeforeEach
    void openSoccer() {
        game = TestGame.start();
        // The best score starts at zero, so any win becomes a new high score.
        DataManager.dm.setSoccerScore(0);
        click(button("btnSoccerMode"));
        screen = (SoccerModeScreen) game.getScreen();
    }

    private Body ball() {
        // The ball is the first dynamic body whose user data is a CrystalBall.
        return TestGame.bodies(screen.getWorld(), BodyDef.BodyType.DynamicBody, CrystalBall.class).first();
    }

    private Field field(String name) throws Exception {
        return TestGame.field(screen, name);
    }

    private void moveBall(float x, float y) {
        ball().setTransform(x, y, 0);
        // The body is woken so that a sleeping ball reacts at its new position.
        ball().setAwake(true);
    }

    @Test
    void theBallInTheFinishWinsWithTheSecondsLeftAsScore() throws Exception {
        TestGame.run(2f);
        float timeLeft = field("timeLeft").getFloat(screen);
        // This spot lies inside the finish area.
        moveBall(11.8f, 1f);
        TestGame.run(0.1f);
        assertInstanceOf(GameOverScreen.class, game.getScreen());
        assertTrue(screen.getWin());
        // The cast binds before the multiplication, so 57.9 seconds left gives 57 times 100, which
        // is 5700.
        assertEquals((int) timeLeft * 100, screen.getScore());
        assertEquals(screen.getScore(), DataManager.dm.getSoccerModeScore());
        TestGame.run(0.5f);
        assertNotNull(label("LEVEL COMPLETE"));
        assertNotNull(label("" + screen.getScore()));
        assertNotNull(label("New High Score"));
    }

    @Test
    void aWinBelowTheBestIsNotStored() {
        // The stored 999999 beats any win, so it stays and the panel shows Final Score.
        DataManager.dm.setSoccerScore(999999);
        moveBall(11.8f, 1f);
        TestGame.run(0.5f);
        assertTrue(screen.getWin());
        assertEquals(999999, DataManager.dm.getSoccerModeScore());
        assertNotNull(label("Final Score"));
    }

    @Test
    void timeOrLightRunningOutLoses() throws Exception {
        // With half a second left, the run survives 0.4 seconds but is lost by 0.6.
        field("timeLeft").setFloat(screen, 0.5f);
        TestGame.run(0.4f);
        assertSame(screen, game.getScreen());
        TestGame.run(0.2f);
        assertInstanceOf(GameOverScreen.class, game.getScreen());
        assertFalse(screen.getWin());

        TestGame.retry();
        SoccerModeScreen retried = (SoccerModeScreen) game.getScreen();
        assertNotSame(screen, retried);
        screen = retried;
        // On the retried screen the light lasts past 13.5 seconds but runs out before 14.5.
        TestGame.run(13.5f);
        assertSame(screen, game.getScreen());
        TestGame.run(1f);
        assertInstanceOf(GameOverScreen.class, game.getScreen());
        assertFalse(screen.getWin());
        TestGame.run(0.5f);
        assertNotNull(label("GAME OVER"));
        // A loss never stores a score, so the best stays at zero.
        assertEquals(0, DataManager.dm.getSoccerModeScore());
    }

    @Test
    void touchingTheBallRefillsTheLight() throws Exception {
        TestGame.run(3f);
        PointLight light = (PointLight) field("backgroundLight").get(screen);
        // Three seconds of drain leave the light below 7.7 before the ball touches the player.
        assertTrue(light.getDistance() < 7.7f);
        // Placing the ball 0.4 metres above the player makes the two touch on the next step.
        moveBall(screen.getPlayer().getBody().getPosition().x, screen.getPlayer().getBody().getPosition().y + 0.4f);
        TestGame.run(0.1f);
        assertEquals(8, light.getDistance(), 0.1f);
    }

    @Test
    void backKeyPauses() {
        // The back key pauses soccer just as it pauses the maze.
        TestGame.pressBack();
        assertInstanceOf(PauseScreen.class, game.getScreen());
        click(button("btnResume"));
        assertSame(screen, game.getScreen());
    }
}
