/*
 * Runs an endless survival mode on a Box2D world whose vertical gravity can be flipped, and scores
 * the whole seconds survived. The constructor builds two cameras, one in world units and one in
 * pixels, along with the world and its contact listener, the light system and the player. Each
 * frame, render calls update and then draw. Update steps physics, advances and prunes walls and
 * crystals, spawns a wall column every four seconds and shrinks the background light. The light
 * works as the clock: setLight refills it, and once it reaches 1 or below, checkGameOver records
 * the score and switches to the game-over screen.
 */
package com.fenrofen.fadinglight.Screens.Modes;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.fenrofen.fadinglight.Entities.Crystal;
import com.fenrofen.fadinglight.Entities.Player;
import com.fenrofen.fadinglight.Entities.Wall;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.B2WorldCreator;
import com.fenrofen.fadinglight.Managers.ContactManager;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Managers.GlobalVariables;
import com.fenrofen.fadinglight.Managers.InputManager;
import com.fenrofen.fadinglight.Scenes.ModeHuds.GravityModeHud;
import com.fenrofen.fadinglight.Screens.BaseScreen;
import com.fenrofen.fadinglight.Screens.GameOverScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;

public class GravityModeScreen extends BaseScreen {

    /**
     * Gravity size used after the first flip. The world starts at -9.81, so the first
     * switchGravity call sets +4 (upward), and later calls alternate between -4 and +4.
     */
    private float gravityDown = 4f;
    /**
     * Subtracted once per update call, so the drain is per frame rather than per second: going
     * from 16 down to 1 takes 15 / 0.008 = 1875 frames, about 31 seconds at 60 frames per second.
     */
    private final float LIGHTDECREASE = 0.008f;
    /**
     * A column has BLOCK_NUM_HEIGHT slots, each 2 * BLOCK_RADIUS = 72 pixels tall, and slot i is
     * centred at i * 72 + 36.
     */
    private final int BLOCK_RADIUS = 36, BLOCK_NUM_HEIGHT = 10;
    /**
     * Horizontal velocity given to each spawned crystal; the negative value moves it left.
     */
    private float BLOCK_SPEED = -2.2f;
    /**
     * Views 12.8 by 7.2 world units and is used for the lights and the debug renderer, while cam
     * works in pixels for the sprite batch.
     */
    private OrthographicCamera b2dcam;
    private OrthographicCamera cam;
    /**
     * True while gravity points down; switchGravity flips it before setting the new gravity.
     */
    private boolean gravity;
    private World world;
    private Box2DDebugRenderer renderer;
    private RayHandler rayHandler;
    private PointLight backgroundLight;
    private B2WorldCreator creator;
    private Player player;
    private Array<Wall> walls;
    private Array<Crystal> crystals;
    /**
     * Seconds since the screen was created; it is shown on the hud and truncated into score at
     * game over.
     */
    private float timer;
    private int crystalCount;
    private int score;
    /**
     * Seconds since the last wall column, reset each time addWall runs.
     */
    private float spawnTimer;
    private boolean gameover;
    private boolean newHighScore;

    public GravityModeScreen(GameProject game) {
        super(game);
        this.game.playMusic();
        this.game.checkAdCounter();
        hud = new GravityModeHud(this);

        b2dcam = new OrthographicCamera();
        b2dcam.setToOrtho(false, 12.8f, 7.2f);
        cam = new OrthographicCamera();
        cam.setToOrtho(false, GameProject.WIDTH, GameProject.HEIGHT);

        gravity = true;
        // doSleep is true, so Box2D stops simulating bodies at rest until something disturbs them.
        world = new World(new Vector2(0, -9.81f), true);
        world.setContactListener(new ContactManager(this));
        renderer = new Box2DDebugRenderer();
        rayHandler = new RayHandler(world);
        // The background light starts at distance 16 with a random palette colour; its distance is
        // the time the player has left.
        backgroundLight = new PointLight(rayHandler, 400, this.game.getColors()[this.game.getRandom().nextInt(this.game.getColors().length)], 16, GameProject.bgLightPos.x, GameProject.bgLightPos.y);
        backgroundLight.setSoft(false);

        // The global filter applies to every light built from here on, including crystal lights:
        // rays are blocked only by fixtures whose category bits include 2 and whose mask includes
        // 16.
        Filter filter = new Filter();
        filter.categoryBits = 16;
        filter.maskBits = 2;
        PointLight.setGlobalContactFilter(filter);

        creator = new B2WorldCreator(this);
        player = new Player(this.game, world, new Vector2(640, 520));
        walls = new Array<Wall>();
        crystals = new Array<Crystal>();
    }

    public int getScore() {
        return score;
    }

    public boolean getNewHighScore() {
        return newHighScore;
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw();
    }

    public void switchGravity() {
        gravity = !gravity;
        if (gravity) {
            world.setGravity(new Vector2(0, -gravityDown));
        } else {
            world.setGravity(new Vector2(0, gravityDown));
        }
    }

    @Override
    public void update(float delta) {
        // BACK opens the pause screen, which receives this screen; the rest of this frame still
        // runs.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.setScreen(new PauseScreen(game, this));
        }
        // Physics runs first, with 6 velocity and 2 position iterations, so the entity updates
        // below see post-step positions.
        world.step(delta, 6, 2);

        player.update(delta);
        for (int i = walls.size - 1; i >= 0; i--) {
            Wall tempWall = walls.get(i);
            tempWall.update(delta);
            if (tempWall.getRemove()) {
                // The loop walks the Array from the end, so removing here skips no wall; the body
                // is destroyed only after the wall leaves the list.
                walls.removeValue(tempWall, false);
                world.destroyBody(tempWall.getBody());
            }
        }

        for (int i = crystals.size - 1; i >= 0; i--) {
            Crystal tempCrystal = crystals.get(i);
            tempCrystal.update(delta);
            if (tempCrystal.getRemove()) {
                // The crystal's light is taken out of the ray handler before its body is
                // destroyed, so no light is left over for a removed crystal.
                tempCrystal.getPointLight().remove();
                crystals.removeValue(tempCrystal, false);
                world.destroyBody(tempCrystal.getBody());
            }
        }

        timer += delta;
        hud.setScore(timer);
        spawnTimer += delta;
        // The test is strictly greater than 4 and the timer resets to 0 instead of subtracting 4,
        // so the leftover part of a frame is dropped and columns come slightly more than four
        // seconds apart.
        if (spawnTimer > 4) {
            spawnTimer = 0;
            addWall();
        }

        backgroundLight.setDistance(backgroundLight.getDistance() - LIGHTDECREASE);
        // The light follows the player's body in world units.
        backgroundLight.setPosition(player.getBody().getPosition().x, player.getBody().getPosition().y);

        // Running out of light ends the game through checkGameOver, which records the score.
        if (backgroundLight.getDistance() <= 1) {
            gameover = true;
        }
        cam.update();
        b2dcam.update();
        checkGameOver();
    }

    public void checkGameOver() {
        if (gameover) {
            // Only whole seconds count: 37.9 seconds scores 37.
            score = (int) timer;
            // Only a strict improvement is saved and submitted; a score equal to the stored best
            // is not.
            if (score > DataManager.dm.getGravityModeScore()) {
                newHighScore = true;
                DataManager.dm.setGravityModeScore(score);
                GameProject.actionResolver.submitScoreGPGS(GlobalVariables.GravityMode, score);
            }
            game.setScreen(new GameOverScreen(game, this));
        }
    }

    public void setLight() {
        // Refills the light to its starting distance 16, which restarts the countdown, and picks a
        // new random colour.
        backgroundLight.setDistance(16);
        backgroundLight.setColor(game.getColors()[game.getRandom().nextInt(game.getColors().length)]);
    }

    public void setGameOver(boolean gameover) {
        this.gameover = gameover;
    }

    public void updateCams() {
        // Both cameras centre on the player; only cam converts metres to pixels with PPM.
        cam.position.x = player.getBody().getPosition().x * GameProject.PPM;
        cam.position.y = player.getBody().getPosition().y * GameProject.PPM;
        cam.update();

        b2dcam.position.x = player.getBody().getPosition().x;
        b2dcam.position.y = player.getBody().getPosition().y;
        b2dcam.update();
    }

    // Spawns a column of walls with a three-block gap at a random height; every fifth column puts a crystal in the gap.
    public void addWall() {
        // Counts columns. On the fifth call the count exceeds 4, resets to 0 and flags this
        // column, so one column in five carries a crystal, roughly one every 20 seconds at the
        // spawn rate.
        crystalCount++;
        boolean spawnCrystal = false;
        if (crystalCount > 4) {
            crystalCount = 0;
            spawnCrystal = true;
        }

        // The gap start is drawn from 0..6, so the three open slots gapIndex..gapIndex+2 always
        // fit inside the ten-slot column (6+2 = 8 < 10).
        int gapIndex = game.getRandom().nextInt(BLOCK_NUM_HEIGHT - 3);
        Vector2 tempPos;
        // With gapIndex 4, slots 4, 5 and 6 stay open and walls fill 0–3 and 7–9 (seven walls). A
        // crystal, when due, sits in the middle slot 5 at y = 5 * 72 + 36 = 396.
        for (int i = 0; i < BLOCK_NUM_HEIGHT; i++) {
            if (i != gapIndex && i != gapIndex + 1 && i != gapIndex + 2) {
                // Wall receives a position already divided by PPM, while the crystal below
                // receives undivided pixel values.
                tempPos = new Vector2(13.16f, (i * (BLOCK_RADIUS * 2) + BLOCK_RADIUS) / GameProject.PPM);
                walls.add(new Wall(world, tempPos));
            } else if (i == gapIndex + 1 && spawnCrystal) {
                tempPos = new Vector2(1316, i * (BLOCK_RADIUS * 2) + BLOCK_RADIUS);
                Crystal tempCrystal = new Crystal(game, world, tempPos);
                // Each crystal gets its own 10-ray light of distance 1 in a random colour, which
                // update removes together with the crystal.
                tempCrystal.setPointLight(new PointLight(rayHandler, 10, game.getColors()[game.getRandom().nextInt(game.getColors().length)], 1, 0, 0));
                tempCrystal.getBody().setLinearVelocity(BLOCK_SPEED, 0);
                crystals.add(tempCrystal);
            }
        }
    }

    @Override
    public void draw() {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Sprites are drawn first through the pixel camera. The ray handler then draws the lights
        // over them through the world-unit camera, and the hud comes last.
        game.getBatch().setProjectionMatrix(cam.combined);
        game.getBatch().begin();
        player.render(game.getBatch());
        for (Wall tempWall : walls) {
            tempWall.render(game.getBatch());
        }
        for (Crystal crystal : crystals) {
            crystal.render(game.getBatch());
        }
        game.getBatch().end();

        rayHandler.setCombinedMatrix(b2dcam);
        rayHandler.updateAndRender();
        hud.update();
        if (GameProject.debug) {
            renderer.render(world, b2dcam.combined);
        }
    }

    @Override
    public void show() {
        GameProject.actionResolver.hideBannerAd();
        InputMultiplexer multiplexer = new InputMultiplexer();
        // The hud stage is added first, so it sees each event before the gesture detector that
        // drives InputManager. InputMultiplexer stops passing an event on once a processor handles
        // it.
        multiplexer.addProcessor(hud.getStage());
        multiplexer.addProcessor(new GestureDetector(new InputManager(this)));
        Gdx.input.setInputProcessor(multiplexer);
        hud.setTableVisible(true);
        game.resumeMusic();
    }

    @Override
    public void resize(int width, int height) {
        // Only the hud viewport follows the window size; the game cameras keep their fixed sizes.
        hud.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        hud.setTableVisible(false);
    }

    @Override
    public void dispose() {
        // Wall and crystal bodies belong to the world, so disposing the world frees them too.
        world.dispose();
        renderer.dispose();
        rayHandler.dispose();
        player.dispose();
        hud.dispose();
    }

    public float getTimer() {
        return timer;
    }

    public World getWorld() {
        return world;
    }
}
