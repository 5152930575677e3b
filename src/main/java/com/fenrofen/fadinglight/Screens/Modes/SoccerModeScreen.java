/*
 * Runs one timed round on a Box2D world lit by box2dLight and drawn from a Tiled map. The
 * constructor builds the cameras, world, lights, map, player and ball, and each frame render calls
 * update and then draw. update steps physics, moves both cameras to the player, counts the timer
 * down and shrinks the background light that follows the player. A round ends when time runs out,
 * the light radius falls to 1, or setWin or setGameOver is called. checkGameOver then scores a
 * win, stores any new best score and hands this screen to GameOverScreen.
 */
package com.fenrofen.fadinglight.Screens.Modes;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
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
import com.fenrofen.fadinglight.Entities.CrystalBall;
import com.fenrofen.fadinglight.Entities.Player;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.B2WorldCreator;
import com.fenrofen.fadinglight.Managers.ContactManager;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Managers.GlobalVariables;
import com.fenrofen.fadinglight.Managers.InputManager;
import com.fenrofen.fadinglight.Scenes.ModeHuds.SoccerModeHud;
import com.fenrofen.fadinglight.Screens.BaseScreen;
import com.fenrofen.fadinglight.Screens.GameOverScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;

public class SoccerModeScreen extends BaseScreen {

    /**
     * gameover and win can be set from outside through the setters; newHighScore is only set when
     * a winning score beats the stored best.
     */
    private boolean debug = false, gameover, win, newHighScore;
    /**
     * Light radius lost per update call, whatever delta is: going from 8 down to the cutoff of 1
     * takes (8 - 1) / 0.008 = 875 frames.
     */
    private final float LIGHTDECREASE = 0.008f;

    private OrthographicCamera b2dcam, cam;
    private World world;
    private Box2DDebugRenderer renderer;

    private RayHandler rayHandler;
    private PointLight backgroundLight;

    private String mapURL;
    private TiledMap tileMap;
    private OrthogonalTiledMapRenderer tmr;
    private B2WorldCreator creator;

    private Player player;
    private CrystalBall crystalBall;

    /**
     * Counted down in seconds by delta in update; it also feeds the score.
     */
    private float timeLeft = 301;
    private int score;

    public SoccerModeScreen(GameProject game) {
        super(game);

        game.playMusic();
        game.checkAdCounter();

        hud = new SoccerModeHud(this);

        b2dcam = new OrthographicCamera();
        // b2dcam works in physics units, while cam below uses GameProject.WIDTH and HEIGHT so
        // sprites can be drawn in pixel coordinates.
        b2dcam.setToOrtho(false, 12.8f, 7.2f);
        cam = new OrthographicCamera();
        cam.setToOrtho(false, GameProject.WIDTH, GameProject.HEIGHT);

        world = new World(new Vector2(0, -9.81f), true);
        world.setContactListener(new ContactManager(this));
        renderer = new Box2DDebugRenderer();

        rayHandler = new RayHandler(world);
        backgroundLight = new PointLight(rayHandler, 400, Color.WHITE, 8f, GameProject.bgLightPos.x, GameProject.bgLightPos.y);
        Filter filter = new Filter();
        filter.categoryBits = 16;
        filter.maskBits = 2;
        // This filter is set globally, so it covers every PointLight, including the ball's light
        // made below.
        PointLight.setGlobalContactFilter(filter);

        mapURL = "res/maps/lvl1.tmx";
        tileMap = new TmxMapLoader().load(mapURL);
        // Scale 0.01 turns each map pixel into 0.01 world units, so the map matches b2dcam's
        // units.
        tmr = new OrthogonalTiledMapRenderer(tileMap, 0.01f);
        // B2WorldCreator is handed this screen and can reach world and tileMap through the
        // getters, so both must be set before this line.
        creator = new B2WorldCreator(this);

        player = new Player(game, world, new Vector2(130, 140));
        crystalBall = new CrystalBall(game, world);
        crystalBall.setPointLight(new PointLight(rayHandler, 10, Color.RED, 1, 0, 0));
    }

    @Override
    public void update(float delta) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.setScreen(new PauseScreen(game, this));
        }
        // Physics is stepped before the cameras and entities update, so they read this frame's
        // body positions.
        world.step(delta, 6, 2);

        updateCams();

        player.update(delta);
        crystalBall.update(delta);

        timeLeft -= delta;
        hud.setScore(timeLeft);
        backgroundLight.setDistance(backgroundLight.getDistance() - LIGHTDECREASE);
        backgroundLight.setPosition(player.getBody().getPosition().x, player.getBody().getPosition().y);

        // Light at radius 1 or below ends the round the same way the timer does.
        if (timeLeft <= 0 || backgroundLight.getDistance() <= 1){
            gameover = true;
        }

        checkGameOver();
    }

    public void checkGameOver(){
        if(gameover){
            if(win){
                // The cast applies before the multiplication: with timeLeft 42.7 the score is 42 *
                // 100 = 4200.
                score = (int)timeLeft * 100;
                if(score > DataManager.dm.getSoccerModeScore()){
                    newHighScore = true;
                    DataManager.dm.setSoccerScore(score);
                    try {
                        if(GameProject.actionResolver.isOnline() && GameProject.actionResolver.getSignedInGPGS()) {
                            GameProject.actionResolver.submitScoreGPGS(GlobalVariables.SoccerMode, score);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Reached every frame once gameover is true, whether or not the round was won.
            game.setScreen(new GameOverScreen(game, this));
        }
    }

    public void setLight(){
        // Puts the light back to its starting radius of 8, which resets the countdown toward the
        // cutoff of 1, and picks a random colour from game.getColors().
        backgroundLight.setDistance(8f);
        backgroundLight.setColor(game.getColors()[game.getRandom().nextInt(game.getColors().length)]);
    }

    @Override
    public void draw() {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //draw sprites
        game.getBatch().setProjectionMatrix(cam.combined);
        game.getBatch().begin();

        player.render(game.getBatch());
        crystalBall.render(game.getBatch());

        game.getBatch().end();

        // The map is drawn after the sprite batch, so where tiles overlap sprites the tiles cover
        // them.
        tmr.setView(b2dcam);
        tmr.render();

        rayHandler.setCombinedMatrix(b2dcam);
        // Lights are rendered after the sprites and the map so the light map covers both; the HUD
        // comes next so it stays unlit.
        rayHandler.updateAndRender();

        hud.getStage().act();
        hud.getStage().draw();

        if(debug) renderer.render(world, b2dcam.combined);
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw();
    }

    public void updateCams(){
        // cam works in pixels, so the body position in physics units is scaled by PPM; b2dcam uses
        // the body position as it is.
        cam.position.x = player.getBody().getPosition().x * GameProject.PPM;
        cam.position.y = player.getBody().getPosition().y * GameProject.PPM;
        cam.update();

        b2dcam.position.x = player.getBody().getPosition().x;
        b2dcam.position.y = player.getBody().getPosition().y;
        b2dcam.update();
    }

    @Override
    public void show() {
        GameProject.actionResolver.hideBannerAd();
        InputMultiplexer multiplexer = new InputMultiplexer();
        // The HUD stage is added first, so its widgets see input before the gesture detector.
        multiplexer.addProcessor(hud.getStage());
        multiplexer.addProcessor(new GestureDetector(new InputManager(this)));
        Gdx.input.setInputProcessor(multiplexer);

        game.resumeMusic();
        hud.setTableVisible(true);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true keeps the HUD camera centred after a resize.
        hud.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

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

    public void setWin(boolean win) {
        this.win = win;
        // Setting win also ends the round, so the next checkGameOver call scores it.
        this.gameover = true;
    }

    public boolean getWin(){
        return win;
    }

    public int getScore() {
        return score;
    }

    public boolean getNewHighScore() {
        return newHighScore;
    }

    public void setGameOver(boolean gameover){
        this.gameover = gameover;
    }
}
