/*
 * Runs the dodge game mode: each frame, update steps the Box2D world, advances the player,
 * vortexes and crystals, spawns new ones on timers and shrinks a background light that follows the
 * player, then draw renders sprites, lights and the HUD. The run ends when the light's distance
 * falls to 1 or when setGameover(true) is called. checkGameOver then turns the truncated timer
 * into the score, stores it if it beats the saved best and switches to the game-over screen.
 * setLight restores the light's full radius and so lengthens the run.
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
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.fenrofen.fadinglight.Entities.Crystal;
import com.fenrofen.fadinglight.Entities.Player;
import com.fenrofen.fadinglight.Entities.Vortex;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.B2WorldCreator;
import com.fenrofen.fadinglight.Managers.ContactManager;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Managers.GlobalVariables;
import com.fenrofen.fadinglight.Managers.InputManager;
import com.fenrofen.fadinglight.Scenes.ModeHuds.DodgeModeHud;
import com.fenrofen.fadinglight.Screens.BaseScreen;
import com.fenrofen.fadinglight.Screens.GameOverScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;

public class DodgeModeScreen extends BaseScreen{
    /**
     * Subtracted from the light distance once per update call and not scaled by delta, so the
     * drain depends on frame rate: going from 16 down to 1 takes 15 / 0.008 = 1875 updates, about
     * 31 seconds at 60 frames per second.
     */
    private final float LIGHTDECREASE = 0.008f;

    /**
     * Set here or by setGameover, and read only in checkGameOver at the end of update.
     */
    private boolean gameover;

    //CAMERAS
    private OrthographicCamera b2dcam;
    /**
     * Pixel-space camera for the sprite batch; b2dcam spans 12.8 by 7.2 world units for the lights
     * and the debug drawing.
     */
    private OrthographicCamera cam;

    //BOX2D
    private World world;
    private Box2DDebugRenderer renderer;

    //BOX2d LIGHTS
    private RayHandler rayHandler;
    private PointLight backgroundLight;

    //BOX2D CREATOR
    private B2WorldCreator creator;

    //GAME OBJECTS
    private Player player;
    private Array<Vortex> vortexes;
    private Array<Crystal> crystals;

    //TIMER, VORTEX, CRYSTAL SPAWN
    public int score;
    /**
     * Seconds survived as a float, shown live through the HUD and truncated into score at game
     * over.
     */
    private float timer;
    private float spawnTimer;
    private float crystalSpawn;

    //HIGHSCORE
    private boolean newHighscore;


    public DodgeModeScreen(GameProject game) {
        super(game);

        game.playMusic();
        game.checkAdCounter();

        //HUD
        hud = new DodgeModeHud(this);

        //STARTING VARIABLES
        gameover = false;

        //CAMERA
        //Box2dcam
        b2dcam = new OrthographicCamera();
        b2dcam.setToOrtho(false, 12.8f, 7.2f);
        //Camera
        cam = new OrthographicCamera();
        cam.setToOrtho(false, GameProject.WIDTH, GameProject.HEIGHT);

        //Box2d
        world = new World(new Vector2(0, -9.81f), true);
        world.setContactListener(new ContactManager(this));
        renderer = new Box2DDebugRenderer();

        rayHandler = new RayHandler(world);
        //BACKGROUND WORLD LIGHT
        backgroundLight = new PointLight(rayHandler,400, game.getColors()[game.getRandom().nextInt(game.getColors().length)], 16,GameProject.bgLightPos.x ,GameProject.bgLightPos.y);

        // Light rays use category 16 and mask 2, so only fixtures in category 2 whose own mask
        // admits 16 can block them. The filter is set statically on PointLight, so it applies
        // beyond this screen's lights.
        Filter filter = new Filter();
        filter.categoryBits = 16;
        filter.maskBits = 2;

        PointLight.setGlobalContactFilter(filter);

        creator = new B2WorldCreator(this);

        //PLAYER
        player = new Player(game,world, new Vector2(640f,100));

        //Entites
        vortexes = new Array<Vortex>();
        crystals = new Array<Crystal>();
    }

    @Override
    public void render(float delta) {
        update(delta);
        draw();
    }

    @Override
    public void update(float delta){
        //PAUSE MENU
        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            // The rest of this update still runs in the same frame after the screen switch.
            game.setScreen(new PauseScreen(game, this));
        }

        //Box 2d
        world.step(delta,6,2);

        player.update(delta);

        // Walks the array from the end, so removing a vortex skips none of the others.
        for(int i = vortexes.size - 1; i >= 0; i--){
            Vortex tempVortex = vortexes.get(i);
            tempVortex.update(delta);

            if(tempVortex.getRemove()){
                vortexes.removeValue(tempVortex, false);
                world.destroyBody(tempVortex.getBody());
            }
        }

        for(int i = crystals.size - 1; i >= 0; i--){
            Crystal tempCrystal = crystals.get(i);
            tempCrystal.update(delta);

            if(tempCrystal.getRemove()){
                // The crystal's light was created on rayHandler, so it is removed explicitly
                // before the crystal and its body are dropped.
                tempCrystal.getPointLight().remove();
                crystals.removeValue(tempCrystal, false);
                world.destroyBody(tempCrystal.getBody());
            }
        }
        //UPDATE TIMER
        timer += delta;
        hud.setScore(timer);

        //SPAWN CRYSTAL EVERY 20 SECONDS
        crystalSpawn += delta;
        if(crystalSpawn > 20){
            // Resetting to 0 discards any overshoot, so the real interval is slightly over 20
            // seconds.
            crystalSpawn = 0;
            //SPAWN CRYSTAL
            int tempX = game.getRandom().nextInt(1200)+40;
            int tempY = game.getRandom().nextInt(640)+40;
            Crystal tempCrystal = new Crystal(game, world, new Vector2(tempX,tempY));
            //Add crystal pointlight
            tempCrystal.setPointLight(new PointLight(rayHandler,10,Color.RED,1,0,0));
            crystals.add(tempCrystal);
        }

        //SPAWN VORTEX EVERY 1 SECOND
        spawnTimer += delta;
        if(spawnTimer  > 1){
            // The vortex is aimed at the player's current body position in metres.
            vortexes.add(new Vortex(game, world,player.getBody().getPosition()));
            spawnTimer = 0;
        }

        //DECREASE LIGHT DISTANCE
        backgroundLight.setDistance(backgroundLight.getDistance() - LIGHTDECREASE);

        //UPDATE PLAYER LIGHT POSITION
        backgroundLight.setPosition(player.getBody().getPosition().x , player.getBody().getPosition().y);

        // The run ends at distance 1, not 0; only setLight pushes the distance back up.
        if(backgroundLight.getDistance() <= 1){
            gameover = true;
        }

        cam.update();
        b2dcam.update();
        checkGameOver();
    }

    private void checkGameOver() {
        if(gameover){
            // Truncates, so 31.9 seconds scores 31. A score equal to the stored best does not
            // count as a new highscore.
            score = (int)timer;
            if(score > DataManager.dm.getDodgeModeScore()){
                newHighscore = true;
                DataManager.dm.setDodgeModeScore(score);
                //UPDATE PLAY SERVICE SCORE
                GameProject.actionResolver.submitScoreGPGS(GlobalVariables.DodgeMode ,score);
            }

            game.setScreen(new GameOverScreen(game, this));
        }
    }

    public void setLight(){
        backgroundLight.setDistance(16);
        backgroundLight.setColor(game.getColors()[game.getRandom().nextInt(game.getColors().length)]);
    }

    @Override
    public void draw() {
        // Clears to transparent black and draws sprites with the pixel camera before the lights,
        // so the light map is laid over them.
        Gdx.gl.glClearColor(0,0,0,0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //BATCH PROJECTION
        game.getBatch().setProjectionMatrix(cam.combined);

        game.getBatch().begin();

        //RENDER PLAYER
        player.render(game.getBatch());

        //RENDER VORTEX
        for(Vortex tempVortex : vortexes){
            tempVortex.render(game.getBatch());
        }
        for(Crystal crystal : crystals){
            crystal.render(game.getBatch());
        }
        game.getBatch().end();

        //LIGHT RENDERING
        rayHandler.setCombinedMatrix(b2dcam);
        rayHandler.updateAndRender();

        // Drawn after the lights, so the HUD is not shaded by them.
        hud.update();

        if(GameProject.debug){
            renderer.render(world,b2dcam.combined);
        }

    }

    @Override
    public void show() {
        GameProject.actionResolver.hideBannerAd();

        InputMultiplexer multiplexer = new InputMultiplexer();
        // The HUD stage comes first, so it sees each event before the gesture detector;
        // InputMultiplexer stops at the first processor that handles the event.
        multiplexer.addProcessor(hud.getStage());
        multiplexer.addProcessor(new GestureDetector(new InputManager(this)));
        Gdx.input.setInputProcessor(multiplexer);


        hud.setTableVisible(true);
        game.resumeMusic();
    }

    @Override
    public void resize(int width, int height) {
        // Only the HUD viewport follows the window size; both game cameras keep their fixed sizes.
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
        hud.dispose();
    }

    public World getWorld(){
        return world;
    }
    public Player getPlayer(){
        return player;
    }

    public boolean getNewHighscore() {
        return newHighscore;
    }

    /**
     * Takes effect in checkGameOver at the end of the next update.
     */
    public void setGameover(boolean gameover) {
        this.gameover = gameover;
    }

    public int getScore() {
        return score;
    }
}
