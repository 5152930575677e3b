/*
 * Runs one maze level. The constructor loads the tiled map chosen by the static STAGENO and
 * LEVELNO and builds the Box2D world, lights and player, then passes this screen to
 * B2WorldCreator. Each frame, update steps physics, advances the player and crystals, moves both
 * cameras to the player and drains the background light. Draw then renders sprites, the map layers
 * for the chosen difficulty, the lights and the hud. The level ends when the light reaches 1 or
 * below or when setWin is called; checkGameOver then scores a win by time and taps, stores and
 * submits a new best, and opens the game-over screen.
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
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.fenrofen.fadinglight.Entities.Crystal;
import com.fenrofen.fadinglight.Entities.Player;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.B2WorldCreator;
import com.fenrofen.fadinglight.Managers.ContactManager;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Managers.GlobalVariables;
import com.fenrofen.fadinglight.Managers.InputManager;
import com.fenrofen.fadinglight.Scenes.ModeHuds.PlayScreenHud;
import com.fenrofen.fadinglight.Screens.BaseScreen;
import com.fenrofen.fadinglight.Screens.GameOverScreen;
import com.fenrofen.fadinglight.Screens.LevelSelectScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;

public class PlayScreen extends BaseScreen {

    /**
     * These must be set before the constructor runs, because it reads both to pick the map:
     * LEVELNO is the overall level 1..40, and STAGENO names the set folder and picks the
     * leaderboard.
     */
    public static int LEVELNO;
    public static int STAGENO;

    /**
     * Per-frame drain: going from the starting distance 8 down to 1 takes 7 / 0.008 = 875 frames,
     * about 14.6 seconds at 60 frames per second. hitPlayer removes 25 frames' worth at once.
     */
    private final float LIGHTDECREASE = 0.008f;
    /**
     * Score ceiling: a win scores this value minus whole seconds times taps.
     */
    private final int SETSCORE = 100000;
    private OrthographicCamera b2dcam;
    private OrthographicCamera cam;
    private World world;
    private Box2DDebugRenderer renderer;
    private RayHandler rayHandler;
    private PointLight backgroundLight;
    private TiledMap tileMap;
    private OrthogonalTiledMapRenderer tmr;
    private B2WorldCreator creator;
    private Player player;
    private float timer;
    private int score;
    private String mapUrl;
    /**
     * Set from outside through setTapCount. It multiplies the time penalty, so with zero taps a
     * win scores the full SETSCORE.
     */
    private int tapCount;
    private boolean gameover;
    /**
     * Set only through setWin, which also ends the level.
     */
    private boolean win;
    private Array<Crystal> crystals;
    private boolean newHighscore;

    public PlayScreen(GameProject game) {
        super(game);
        this.game.playMusic();
        this.game.checkAdCounter();
        hud = new PlayScreenHud(this);

        b2dcam = new OrthographicCamera();
        b2dcam.setToOrtho(false, 12.8f, 7.2f);
        cam = new OrthographicCamera();
        cam.setToOrtho(false, GameProject.WIDTH, GameProject.HEIGHT);

        world = new World(new Vector2(0, -9.81f), true);
        world.setContactListener(new ContactManager(this));
        renderer = new Box2DDebugRenderer();
        rayHandler = new RayHandler(world);
        // The background light starts at distance 8 with a random palette colour; setLight
        // restores that same distance.
        backgroundLight = new PointLight(rayHandler, 400, this.game.getColors()[this.game.getRandom().nextInt(this.game.getColors().length)], 8, GameProject.bgLightPos.x, GameProject.bgLightPos.y);

        // Same global light filter as the gravity mode: rays are blocked only by fixtures with
        // category bit 2 whose mask includes 16.
        Filter filter = new Filter();
        filter.categoryBits = 16;
        filter.maskBits = 2;
        PointLight.setGlobalContactFilter(filter);

        int mapNumber = 0;
        // Levels are numbered 1..40 overall, but maps are numbered 1..10 within each set: level 23
        // loads lvl3. Outside 1..40, mapNumber stays 0.
        if (LEVELNO > 0 && LEVELNO <= 10) {
            mapNumber = LEVELNO;
        }
        if (LEVELNO > 10 && LEVELNO <= 20) {
            mapNumber = LEVELNO - 10;
        }
        if (LEVELNO > 20 && LEVELNO <= 30) {
            mapNumber = LEVELNO - 20;
        }
        if (LEVELNO > 30 && LEVELNO <= 40) {
            mapNumber = LEVELNO - 30;
        }

        // The map is loaded from the set folder for STAGENO.
        mapUrl = "res/maps/set" + STAGENO + "/lvl" + mapNumber + ".tmx";
        tileMap = new TmxMapLoader().load(mapUrl);
        // A unit scale of 0.01 draws each map pixel as 0.01 world units, matching the world-unit
        // camera that draw uses to view the map.
        tmr = new OrthogonalTiledMapRenderer(tileMap, 0.01f);

        crystals = new Array<Crystal>();
        // The creator is built after the crystal list and the ray handler exist, so any addCrystal
        // call it makes finds both ready.
        creator = new B2WorldCreator(this);

        player = new Player(this.game, world, new Vector2(130, 140));
    }

    public void addCrystal(Crystal crystal) {
        // Adds the crystal to the list that update and draw walk, and gives it its own 10-ray
        // light of distance 1 in a random colour; update removes that light when the crystal is
        // removed.
        crystals.add(crystal);
        crystal.setPointLight(new PointLight(rayHandler, 10, game.getColors()[game.getRandom().nextInt(game.getColors().length)], 1, 0, 0));
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw();
    }

    @Override
    public void update(float delta) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.setScreen(new PauseScreen(game, this));
        }
        world.step(delta, 6, 2);

        // The same timer feeds the hud and the time penalty in the win score.
        timer += delta;
        hud.setScore(timer);

        player.update(delta);

        // The loop walks from the end so removeValue skips nothing. Each removed crystal loses its
        // light before its body is destroyed.
        for (int i = crystals.size - 1; i >= 0; i--) {
            Crystal tempCrystal = crystals.get(i);
            tempCrystal.update(delta);
            if (tempCrystal.getRemove()) {
                tempCrystal.getPointLight().remove();
                crystals.removeValue(tempCrystal, false);
                world.destroyBody(tempCrystal.getBody());
            }
        }

        // The cameras move to the player after the physics step, so this frame's draw shows the
        // new position.
        updateCams();

        backgroundLight.setDistance(backgroundLight.getDistance() - LIGHTDECREASE);
        backgroundLight.setPosition(player.getBody().getPosition().x, player.getBody().getPosition().y);

        if (backgroundLight.getDistance() <= 1) {
            gameover = true;
        }

        checkGameOver();
    }

    public void setWin(boolean win) {
        // This also sets gameover, so the next checkGameOver call takes the win branch, whether it
        // comes at the end of the current update or the next one.
        this.win = win;
        gameover = true;
    }

    public void checkGameOver() {
        if (gameover) {
            if (win) {
                // The last level has no level after it to unlock.
                if (LEVELNO != GameProject.MAX_LEVELS) {
                    DataManager.dm.unlockLevel(STAGENO, LEVELNO);
                }

                // The cast applies to timer alone: 45.7 seconds with 12 taps gives 45 * 12 = 540,
                // so the score is 100000 - 540 = 99460.
                score = (int) timer * tapCount;
                score = SETSCORE - score;
                // Level scores are stored zero-based at LEVELNO - 1. A stored 0 counts as no score
                // yet, so the first win on a level is always saved.
                if (score > DataManager.dm.getLevelScore(STAGENO, (LEVELNO - 1)) || DataManager.dm.getLevelScore(STAGENO, (LEVELNO - 1)) == 0) {
                    newHighscore = true;
                    DataManager.dm.setScore(STAGENO, (LEVELNO - 1), score);
                    // The id stays empty when STAGENO is outside 1..3.
                    String leaderboardId = "";

                    if (STAGENO == 1) {
                        leaderboardId = GlobalVariables.Maze1;
                    }
                    if (STAGENO == 2) {
                        leaderboardId = GlobalVariables.Maze2;
                    }
                    if (STAGENO == 3) {
                        leaderboardId = GlobalVariables.Maze3;
                    }
                    try {
                        if (GameProject.actionResolver.isOnline() && GameProject.actionResolver.getSignedInGPGS()) {
                            // Submits the stage total from getStageScore rather than this level's
                            // score, and only when online and signed in.
                            GameProject.actionResolver.submitScoreGPGS(leaderboardId, DataManager.dm.getStageScore(STAGENO));
                        }
                    } catch (Exception e) {
                        // a failed leaderboard submission is ignored
                    }
                }
            }
            // A loss skips scoring, so score keeps its earlier value, which is 0 on a fresh
            // screen.
            game.setScreen(new GameOverScreen(game, this));
        }
    }

    @Override
    public void draw() {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.getBatch().setProjectionMatrix(cam.combined);
        game.getBatch().begin();
        player.render(game.getBatch());
        for (Crystal tempCrystal : crystals) {
            tempCrystal.render(game.getBatch());
        }
        game.getBatch().end();

        // The map is drawn through the world-unit camera after the sprites, so tiles are drawn
        // over any sprite they overlap.
        tmr.setView(b2dcam);
        int[] layer;
        // Difficulty picks one extra layer by index to draw alongside layer 3; difficulty 1, for
        // example, renders layers 1 and 3, and at difficulty 3 only layer 3 is drawn.
        if (LevelSelectScreen.DIFFICULTY != 3) {
            layer = new int[]{LevelSelectScreen.DIFFICULTY, 3};
            tmr.render(layer);
        } else {
            layer = new int[]{3};
            tmr.render(layer);
        }


        rayHandler.setCombinedMatrix(b2dcam);
        rayHandler.updateAndRender();
        hud.update();
        if (GameProject.debug) {
            renderer.render(world, b2dcam.combined);
        }
    }

    public void updateCams() {
        cam.position.x = player.getBody().getPosition().x * GameProject.PPM;
        cam.position.y = player.getBody().getPosition().y * GameProject.PPM;
        cam.update();

        b2dcam.position.x = player.getBody().getPosition().x;
        b2dcam.position.y = player.getBody().getPosition().y;
        b2dcam.update();
    }

    public void setLight() {
        // Refills the light to its starting distance 8, which restarts the countdown, and picks a
        // new random colour.
        backgroundLight.setDistance(8);
        backgroundLight.setColor(game.getColors()[game.getRandom().nextInt(game.getColors().length)]);
    }

    public void hitPlayer() {
        // Takes 0.2 off the light at once, which can bring it to 1 or below and end the level on
        // the next update.
        backgroundLight.setDistance(backgroundLight.getDistance() - 0.2f);
    }

    @Override
    public void show() {
        GameProject.actionResolver.hideBannerAd();
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(hud.getStage());
        // The hud stage gets each event before the gesture detector that drives InputManager.
        multiplexer.addProcessor(new GestureDetector(new InputManager(this)));
        Gdx.input.setInputProcessor(multiplexer);
        game.resumeMusic();
        hud.setTableVisible(true);
    }

    @Override
    public void resize(int width, int height) {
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
        world.dispose();
        renderer.dispose();
        rayHandler.dispose();
        player.dispose();
        // The map renderer is disposed before the map it draws.
        tmr.dispose();
        tileMap.dispose();
        hud.dispose();
    }

    public World getWorld() {
        return world;
    }

    public TiledMap getTileMap() {
        return tileMap;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean getWin() {
        return win;
    }

    public void setGameOver(boolean gameover) {
        this.gameover = gameover;
    }

    public boolean getNewHighScore() {
        return newHighscore;
    }

    public void setTapCount(int tapCount) {
        // Only used as the multiplier in the win score.
        this.tapCount = tapCount;
    }

    public int getTapCount() {
        return tapCount;
    }

    public int getScore() {
        return score;
    }
}
