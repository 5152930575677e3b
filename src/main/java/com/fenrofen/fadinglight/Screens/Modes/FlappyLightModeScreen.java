/*
 * Runs the flappy-light game mode: every three seconds a column of wall blocks spawns just past
 * the right edge with a three-block gap, and every fifth column carries a crystal in that gap.
 * Each update steps the world, updates and prunes walls and crystals, advances the timer and
 * shrinks a background light that follows the player. The run ends when the light's distance
 * reaches 1 or when setGameOver(true) is called. checkGameOver then scores the truncated timer,
 * stores a new best and moves to the game-over screen.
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
import com.fenrofen.fadinglight.Scenes.ModeHuds.FlappyLightModeHud;
import com.fenrofen.fadinglight.Screens.BaseScreen;
import com.fenrofen.fadinglight.Screens.GameOverScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;

public class FlappyLightModeScreen extends BaseScreen{
    private float gravityDown = 4f;
    /**
     * Applied once per update and not scaled by delta, so from 16 down to 1 takes 1875 updates,
     * about 31 seconds at 60 frames per second.
     */
    private final float LIGHTDECREASE = 0.008f;
    /**
     * Half of the 72-pixel block size, so row i is centred at i*72+36.
     */
    private final int BLOCK_RADIUS = 36;
    /**
     * Ten 72-pixel rows fill 720 pixels of height.
     */
    private final int BLOCK_NUM_HEIGHT = 10;
    /**
     * Used here only for the crystal's velocity, at half strength.
     */
    private float BLOCK_SPEED = -2.2f;
    //CAMERAS
    private OrthographicCamera b2dcam;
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
    private Array<Wall> walls;
    private Array<Crystal> crystals;

    //TIMER
    private float timer;
    private float spawnTimer;
    /**
     * Counts addWall calls since the last column that carried a crystal.
     */
    private int crystalCount;

    //HIGHSCORE
    private boolean newHighScore;
    /**
     * Whole seconds survived, set only at game over.
     */
    private int score;

    private boolean gameover;


    public FlappyLightModeScreen(GameProject game) {
        super(game);

        game.playMusic();
        game.checkAdCounter();

        //HUD
        hud = new FlappyLightModeHud(this);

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

        // Rays use category 16 and mask 2, so only fixtures in category 2 can block them. The
        // filter is static on PointLight, so it reaches beyond this screen.
        Filter filter = new Filter();
        filter.categoryBits = 16;
        filter.maskBits = 2;

        PointLight.setGlobalContactFilter(filter);

        creator = new B2WorldCreator(this);

        //PLAYER
        player = new Player(game,world, new Vector2(640f,520));

        //Walls
        walls = new Array<>();
        crystals = new Array<>();
    }

    public int getScore(){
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

    @Override
    public void update(float delta) {
        //PAUSE MENU
        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            // The rest of this update still runs in the same frame after the screen switch.
            game.setScreen(new PauseScreen(game, this));
        }

        //Box 2d
        world.step(delta,6,2);
        player.update(delta);

        // Walks the arrays from the end, so a removal skips no element; bodies are destroyed
        // outside world.step as Box2D requires.
        for(int i = walls.size - 1; i >= 0; i--){
            Wall tempWall = walls.get(i);
            tempWall.update(delta);

            if(tempWall.getRemove()){
                walls.removeValue(tempWall, false);
                world.destroyBody(tempWall.getBody());
            }
        }

        for(int i = crystals.size - 1; i >= 0; i--){
            Crystal tempCrystal = crystals.get(i);
            tempCrystal.update(delta);

            if(tempCrystal.getRemove()){
                // The light was created on rayHandler, so it is removed explicitly before the
                // crystal's body is destroyed.
                tempCrystal.getPointLight().remove();
                crystals.removeValue(tempCrystal, false);
                world.destroyBody(tempCrystal.getBody());
            }
        }


        //UPDATE TIMER
        timer += delta;
        hud.setScore(timer);

        //SPAWN WALL EVERY THREE SECONDS
        spawnTimer += delta;
        if(spawnTimer > 3){
            // Resetting to 0 drops the overshoot, so columns come slightly more than three seconds
            // apart.
            spawnTimer = 0;
            addWall();
        }

        //DECREASE LIGHT DISTANCE
        backgroundLight.setDistance(backgroundLight.getDistance() - LIGHTDECREASE);

        //UPDATE PLAYER LIGHT POSITION
        backgroundLight.setPosition(player.getBody().getPosition().x , player.getBody().getPosition().y);

        // The run ends at distance 1; only setLight raises the distance again.
        if(backgroundLight.getDistance() <= 1){
            gameover = true;
        }

        cam.update();
        b2dcam.update();
        checkGameOver();

    }

    public void checkGameOver(){
        if(gameover){
            // Truncates, so 31.9 seconds scores 31, and a tie with the stored best is not a new
            // high score.
            score = (int)timer;
            if(score > DataManager.dm.getFlappyModeScore()){
                newHighScore = true;
                DataManager.dm.setFlappyModeScore(score);
                //UPDATE PLAY SERVICE SCORE
                GameProject.actionResolver.submitScoreGPGS(GlobalVariables.FlappyMode ,score);
            }

            game.setScreen(new GameOverScreen(game,this));
        }
    }

    public void setLight(){
        // Restores the starting radius of 16 and picks a new random palette colour, the same way
        // the constructor does.
        backgroundLight.setDistance(16);
        backgroundLight.setColor(game.getColors()[game.getRandom().nextInt(game.getColors().length)]);
    }

    public void setGameOver(boolean gameover){
        // Takes effect in checkGameOver at the end of the next update.
        this.gameover = gameover;
    }

    public void addWall(){
        // The counter exceeds 4 on every fifth call, which sets spawnCrystal and resets the
        // counter to 0, so calls 5, 10, 15 and so on carry crystals.
        crystalCount++;
        boolean spawnCrystal = false;

        if(crystalCount > 4){
            crystalCount = 0;
            spawnCrystal = true;
        }

        //Random gap index
        int gapIndex = game.getRandom().nextInt(BLOCK_NUM_HEIGHT-3);
        //Block grid size
        int BLOCK_SIZE = 72;

        for(int i = 0 ; i < BLOCK_NUM_HEIGHT ; i++){
            //Walls everywhere but a three block gap, crystal in the middle of the gap
            if(i != gapIndex && i != gapIndex+1 && i != gapIndex+2){
                    // Wall gets world units: x 13.16 lies just past the 12.8-wide view, and row
                    // 0's y is 36 divided by PPM.
                    Vector2 tempPos = new Vector2(13.16f,(i*BLOCK_SIZE + BLOCK_RADIUS)/GameProject.PPM);
                    walls.add(new Wall(world,tempPos));
            }else if(i == gapIndex+1 && spawnCrystal){
                    // Crystal gets the same point without the division by PPM (1316 rather than
                    // 13.16), so the two constructors take different units; row 4 gives y 324.
                    Vector2 tempPos = new Vector2(1316f,i*BLOCK_SIZE + BLOCK_RADIUS);
                    Crystal tempCrystal = new Crystal(game,world,tempPos);
                    // Light starts at the origin with distance 1 and a random palette colour.
                    tempCrystal.setPointLight(new PointLight(rayHandler,10,game.getColors()[game.getRandom().nextInt(game.getColors().length)],1,0,0));
                    // Set after construction, so the crystal moves left at half of BLOCK_SPEED,
                    // that is -1.1.
                    tempCrystal.getBody().setLinearVelocity(BLOCK_SPEED/2, 0);
                    crystals.add(tempCrystal);
            }
        }
    }

    @Override
    public void draw() {
        // Sprites are drawn with the pixel camera first; the lights and then the HUD are drawn
        // over them.
        Gdx.gl.glClearColor(0,0,0,0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //BATCH PROJECTION
        game.getBatch().setProjectionMatrix(cam.combined);

        game.getBatch().begin();

        //RENDER PLAYER
        player.render(game.getBatch());
        //RENDER WALLS
        for(Wall tempWall : walls){
            tempWall.render(game.getBatch());
        }

        for(Crystal crystal : crystals){
            crystal.render(game.getBatch());
        }
        game.getBatch().end();

        //LIGHT RENDERING
        rayHandler.setCombinedMatrix(b2dcam);
        rayHandler.updateAndRender();

        hud.update();

        if(GameProject.debug){
            renderer.render(world,b2dcam.combined);
        }
    }

    @Override
    public void show() {
        GameProject.actionResolver.hideBannerAd();

        InputMultiplexer multiplexer = new InputMultiplexer();
        // The HUD stage gets each event before the gesture detector, because InputMultiplexer
        // stops at the first processor that handles it.
        multiplexer.addProcessor(hud.getStage());
        multiplexer.addProcessor(new GestureDetector(new InputManager(this)));
        Gdx.input.setInputProcessor(multiplexer);

        hud.setTableVisible(true);
        game.resumeMusic();
    }

    @Override
    public void resize(int width, int height) {
        // Only the HUD viewport follows the window size; the game cameras stay fixed.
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

    //Getters
    public float getTimer(){
        // Raw float seconds, unlike the truncated score.
        return timer;
    }
    public Player getPlayer(){
        return player;
    }
    public World getWorld(){
        return world;
    }
}
