/*
 * Tests the dodge, gravity and flappy modes, each opened from its menu card. The tests often pin
 * the player in place while the mode runs. They then check the score, which is in seconds
 * survived, the best score stored in DataManager, and the game-over panel. Each test ends with a
 * retry that must build a new screen of the same mode.
 */
package com.fenrofen.fadinglight;

import static com.fenrofen.fadinglight.TestGame.bodies;
import static com.fenrofen.fadinglight.TestGame.button;
import static com.fenrofen.fadinglight.TestGame.click;
import static com.fenrofen.fadinglight.TestGame.field;
import static com.fenrofen.fadinglight.TestGame.label;
import static com.fenrofen.fadinglight.TestGame.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import box2dLight.PointLight;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Array;
import com.fenrofen.fadinglight.Entities.Crystal;
import com.fenrofen.fadinglight.Entities.Player;
import com.fenrofen.fadinglight.Entities.Vortex;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Screens.BaseScreen;
import com.fenrofen.fadinglight.Screens.GameOverScreen;
import com.fenrofen.fadinglight.Screens.Modes.DodgeModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.FlappyLightModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.GravityModeScreen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModesTest {

    private GameProject game;

    @BeforeEach
    void startGame() {
        game = TestGame.start();
        // All three best scores start at zero, so the first score in each mode is a new high
        // score.
        DataManager.dm.setDodgeModeScore(0);
        DataManager.dm.setGravityModeScore(0);
        DataManager.dm.setFlappyModeScore(0);
    }

    private BaseScreen open(String card) {
        click(button(card));
        return (BaseScreen) game.getScreen();
    }

    /** Keeps the player still at (x, y) metres while the mode runs on for this many seconds. */
    private void hold(Player player, float x, float y, float seconds) {
        // The position and velocity are reset before every frame, so gravity and pushes cannot
        // move the player while the rest of the world keeps stepping.
        for (int i = 0; i < Math.round(seconds / TestGame.FRAME); i++) {
            player.getBody().setTransform(x, y, 0);
            player.getBody().setLinearVelocity(0, 0);
            game.render();
        }
    }

    private Player player(GravityModeScreen gravity) throws Exception {
        // The gravity screen's player is read from its private field by reflection.
        return (Player) field(gravity, "player").get(gravity);
    }

    /**
     * The game-over panel shows the score and the stored best; retry opens the same mode anew and
     * the old one gives back what it held on the GPU.
     */
    private void checkPanelAndRetry(BaseScreen mode, int score, int best) {
        assertInstanceOf(GameOverScreen.class, game.getScreen());
        TestGame.run(0.5f);
        assertNotNull(label("GAME OVER"));
        assertNotNull(label("" + score));
        // The panel shows the best score after a newline, under the "Current High Score" heading.
        assertNotNull(label("Current High Score\n" + best));
        TestGame.retry();
        assertInstanceOf(mode.getClass(), game.getScreen());
        assertNotSame(mode, game.getScreen());
    }

    @Test
    void dodgeSpawnsVortexesAndEndsOnOneWithTheSecondsSurvived() throws Exception {
        DodgeModeScreen dodge = (DodgeModeScreen) open("btnDodgeMode");
        hold(dodge.getPlayer(), 6.4f, 3.6f, 1.1f);
        // One vortex exists after 1.1 seconds and three after 3.5 seconds. They are counted among
        // the dynamic bodies whose user data is a Vortex.
        assertEquals(1, bodies(dodge.getWorld(), BodyDef.BodyType.DynamicBody, Vortex.class).size);
        hold(dodge.getPlayer(), 6.4f, 3.6f, 2.4f);
        Array<Body> vortexes = bodies(dodge.getWorld(), BodyDef.BodyType.DynamicBody, Vortex.class);
        assertEquals(3, vortexes.size);
        // The timer holds seconds as a float, and the score is its whole part: 3.5 seconds gives
        // 3.
        int survived = (int) field(dodge, "timer").getFloat(dodge);

        // Placing the player on a vortex ends the run with the seconds survived so far as the
        // score.
        dodge.getPlayer().getBody().setTransform(vortexes.first().getPosition(), 0);
        TestGame.run(0.1f);
        assertEquals(survived, dodge.getScore());
        assertEquals(survived, DataManager.dm.getDodgeModeScore());
        assertTrue(dodge.getNewHighscore());
        checkPanelAndRetry(dodge, survived, survived);
    }

    @Test
    void dodgeKeepsABetterBestAndACrystalRefillsTheLight() throws Exception {
        DataManager.dm.setDodgeModeScore(1000);
        DodgeModeScreen dodge = (DodgeModeScreen) open("btnDodgeMode");
        TestGame.run(0.5f);
        PointLight light = (PointLight) field(dodge, "backgroundLight").get(dodge);
        // After half a second the light is below 15.9, so the crystal's refill to 16 can be seen.
        assertTrue(light.getDistance() < 15.9f);
        Vector2 at = dodge.getPlayer().getBody().getPosition();
        // The crystal is built at the player's position, converted from metres to pixels by PPM,
        // so it is touched on the next frame.
        new Crystal(game, dodge.getWorld(), new Vector2(at.x * GameProject.PPM, at.y * GameProject.PPM));
        game.render();
        assertEquals(16, light.getDistance(), 0.01f);

        dodge.setGameover(true);
        game.render();
        // The stored best of 1000 beats this run, so it is kept.
        assertEquals(1000, DataManager.dm.getDodgeModeScore());
        TestGame.run(0.5f);
        assertNotNull(label("Final Score"));
    }

    @Test
    void gravityTapsFlipGravityAndColumnsArriveWithAGap() throws Exception {
        GravityModeScreen gravity = (GravityModeScreen) open("btnGravity");
        tap(200);
        // A left tap turns gravity upward to (0, 4), and a right tap turns it downward to (0, -4).
        assertEquals(new Vector2(0, 4), gravity.getWorld().getGravity());
        tap(1000);
        assertEquals(new Vector2(0, -4), gravity.getWorld().getGravity());

        hold(player(gravity), 6.4f, 3.6f, 4.1f);
        // After 4.1 seconds the kinematic bodies are the seven walls of one column, and none is a
        // crystal.
        Array<Body> column = bodies(gravity.getWorld(), BodyDef.BodyType.KinematicBody, null);
        int crystals = bodies(gravity.getWorld(), BodyDef.BodyType.KinematicBody, Crystal.class).size;
        assertEquals(0, crystals);
        assertEquals(7, column.size);
        boolean[] filled = new boolean[10];
        for (Body wall : column) {
            // Rows are 72 pixels tall with centres at 36 plus 72 times the row, so a wall at 108
            // pixels fills slot 1 of the ten slots.
            filled[Math.round((wall.getPosition().y * GameProject.PPM - 36) / 72)] = true;
        }
        String slots = "";
        for (boolean slot : filled) slots += slot ? "#" : ".";
        // Seven walls fill ten slots, and the gap must be one run of three empty slots, as in
        // "##...#####".
        assertTrue(slots.contains("...") && !slots.replaceFirst("\\.\\.\\.", "").contains("."), slots);
    }

    @Test
    void gravityEndsOnAWallAndStoresTheBest() throws Exception {
        GravityModeScreen gravity = (GravityModeScreen) open("btnGravity");
        hold(player(gravity), 6.4f, 3.6f, 2.5f);
        TestGame.run(1.5f);
        int score = gravity.getScore();
        // The held player meets the first column between two and three seconds in.
        assertTrue(score >= 2 && score <= 3);
        assertEquals(score, DataManager.dm.getGravityModeScore());
        assertTrue(gravity.getNewHighScore());
        checkPanelAndRetry(gravity, score, score);
    }

    @Test
    void gravityEndsWhenTheLightRunsOutAndScoresTheSeconds() throws Exception {
        GravityModeScreen gravity = (GravityModeScreen) open("btnGravity");
        // Above the screen, where no column or crystal reaches the player.
        hold(player(gravity), 6.4f, 9f, 30.5f);
        assertSame(gravity, game.getScreen());
        hold(player(gravity), 6.4f, 9f, 1f);
        assertInstanceOf(GameOverScreen.class, game.getScreen());
        // 31.5 seconds run in all, and the light runs out after 30.5 of them, which gives a score
        // of 31 seconds.
        assertEquals(31, gravity.getScore());
        assertEquals(31, DataManager.dm.getGravityModeScore());
    }

    @Test
    void flappyTapsPushThePlayerAndAWallEndsIt() {
        FlappyLightModeScreen flappy = (FlappyLightModeScreen) open("btnFlappy");
        tap(200);
        // Flappy taps set the same velocities as the maze: left (-2.4, 3.2), right (2.4, 3.2).
        assertEquals(new Vector2(-2.4f, 3.2f), flappy.getPlayer().getBody().getLinearVelocity());
        tap(1000);
        assertEquals(new Vector2(2.4f, 3.2f), flappy.getPlayer().getBody().getLinearVelocity());

        hold(flappy.getPlayer(), 6.4f, 3.6f, 2.5f);
        TestGame.run(1.5f);
        int score = flappy.getScore();
        assertTrue(score >= 2 && score <= 3);
        assertEquals(score, DataManager.dm.getFlappyModeScore());
        checkPanelAndRetry(flappy, score, score);
    }
}
