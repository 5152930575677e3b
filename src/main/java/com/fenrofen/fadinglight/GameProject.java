/*
 * Application entry point that owns the shared batch, physics world, camera, lighting, fonts and
 * assets, exposes them to screens through getters, and opens on the splash screen. create queues
 * assets, builds these objects and generates three font sizes into the skin before switching
 * screen, and dispose releases them. The audio and ad helpers read settings from DataManager and
 * need setAudioManager to have run first. Static fields hold a background light that drifts and
 * bounces within the screen in meters.
 */
package com.fenrofen.fadinglight;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.fenrofen.fadinglight.Managers.ActionResolver;
import com.fenrofen.fadinglight.Managers.AudioManager;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Screens.SplashScreen;

import java.util.Random;

public class GameProject extends Game{

	// CONSTS
	public static final int WIDTH = 1280;
	public static final int HEIGHT = 720;
	public static final String TITLE = "FADING LIGHT";
	/**
	 * Pixels per meter: entities divide pixel sizes by this for Box2D and multiply back to draw.
	 */
	public static final float PPM = 100;

	// static classes
	public static ActionResolver actionResolver;

	// used to display physics bodies
	public static boolean debug = false;
	
	private Random random;
	private Color[] colors = {Color.WHITE,Color.GREEN,Color.BLUE,Color.RED,Color.MAGENTA,Color.CYAN,Color.PINK,Color.ORANGE,Color.YELLOW};
	public static int MAX_LEVELS = 40;
	public static int MAX_STAGES = 3;
	public static int MAX_GAME_MODES = 5;

	/**
	 * Counts the checkAdCounter calls that pass its settings checks.
	 */
	public static int adCounter = 0;

	
	private AssetManager assetManager;
	private AudioManager audioManager;
	
	private SpriteBatch batch;
	private Skin skin;
	private ShapeRenderer shapeRenderer;
	private Color backgroundColor = Color.DARK_GRAY;
	
	
	// BOX2D + Lighting
	private World world;
	private OrthographicCamera b2dcam;
	private RayHandler rayHandler;
	/**
	 * Background light drift per updateBackgroundLight call, in meters.
	 */
	public static Vector2 bgLightVel = new Vector2(-0.05f,-0.05f);
	public static Vector2 bgLightPos = new Vector2(WIDTH/PPM/2, HEIGHT/PPM/2);
	private PointLight backgroundLight;

	public GameProject(ActionResolver actionResolver) {
		// Stored statically before create runs, because create reads it.
		GameProject.actionResolver = actionResolver;
	}
	

	@Override
	public void create() {
		// Make sure back button reacts correctly
		Gdx.input.setCatchBackKey(true);
		
		// Check to see if user bought Ad free version. If so set data manager variables to correct values.
		if (actionResolver.getPurchaseAdFreeVersion()){
			// Setting all three flags true makes checkBanner and checkAdCounter do nothing.
			DataManager.dm.setAdFreeVersion(true);
			DataManager.dm.setBanner(true);
			DataManager.dm.setFullScreenGames(true);
		}
		
		assetManager = new AssetManager();
		// load only queues; entities call get, which needs loading to have finished first.
		assetManager.load("res/images/player.png", Texture.class);
		assetManager.load("res/images/crystal.png", Texture.class);
		assetManager.load("res/images/soccerBall.png", Texture.class);
		assetManager.load("res/images/vortex.png", Texture.class);
		assetManager.load("res/sfx/hit.wav", Sound.class);
		assetManager.load("res/sfx/crystal.wav", Sound.class);
		assetManager.load("res/sfx/powerDown.wav", Sound.class);
		assetManager.load("res/music/fl.ogg", Music.class);
		assetManager.load("res/ng.9.png", Texture.class);
		
		random = new Random();
		
		shapeRenderer = new ShapeRenderer();
		batch = new SpriteBatch();
		
		
		world = new World(new Vector2(0, -9.81f), true);
				
		b2dcam = new OrthographicCamera();
		// Viewport in meters: 12.8 x 7.2.
		b2dcam.setToOrtho(false, WIDTH/PPM, HEIGHT/PPM);
		
		rayHandler = new RayHandler(world);
		// Dark-gray light with 400 rays reaching 20 m, starting at the origin.
		backgroundLight = new PointLight(rayHandler, 400, Color.DARK_GRAY, 20, 0, 0);
		
		// create fonts
		FreeTypeFontGenerator generator  = new FreeTypeFontGenerator(Gdx.files.internal("res/fonts/xolo.otf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		BitmapFont tempFontSmall, tempFontMedium, tempFontLarge;
		
		parameter.size = 26;
		tempFontSmall = generator.generateFont(parameter);
		
		parameter.size = 40;
		tempFontMedium = generator.generateFont(parameter);
		
		parameter.size = 50;
		tempFontLarge = generator.generateFont(parameter);
		
		// Generated fonts stay usable after the generator is freed.
		generator.dispose();
		
		skin = new Skin(new TextureAtlas(Gdx.files.internal("res/skin/buttons.pack")));
		skin.add("fontSmall", tempFontSmall);
		skin.add("fontMedium", tempFontMedium);
		skin.add("fontLarge", tempFontLarge);
		// Fonts are added before the JSON loads so its styles can refer to them by name.
		skin.load(Gdx.files.internal("res/skin/buttons.json"));
		
		setScreen(new SplashScreen(this));
	}

	public void playButtonClick(){
		// Plays only when getSfx returns false; the music helpers below likewise act only when
		// getMusic is false.
		if (!DataManager.dm.getSfx()){
			audioManager.getSfxButtonClick().play();
		}
 	}
	
	public void playMusic(){
		if (!DataManager.dm.getMusic()){
			// Rewinds so playMusic always starts from the beginning, unlike resumeMusic.
			audioManager.getSfxBackgroundMusic().setPosition(0);
			audioManager.getSfxBackgroundMusic().play();
		}
	}
	
	public void resumeMusic(){
		if (!DataManager.dm.getMusic()){
			audioManager.getSfxBackgroundMusic().play();
		}
	}
	
	public void stopMusic(){
		if (!DataManager.dm.getMusic()){
			// Pauses rather than stops, so resumeMusic continues from this point.
			audioManager.getSfxBackgroundMusic().pause();
		}
	}
	
	public void checkBanner(){
		if (!DataManager.dm.getAdFreeVersion()){
			if (!DataManager.dm.getBanner()){
				actionResolver.showBannerAd();
			}
		}
	}
	
	public void checkAdCounter(){
		if(!DataManager.dm.getAdFreeVersion()){
			if (!DataManager.dm.getFullScreenGames()){
				adCounter++;
				// Fires only on the fifth counted call; nothing here resets adCounter, so later
				// calls pass by it.
				if (adCounter == 5){
					actionResolver.displayMessage("Ad ad will appear at the end of this game");
					actionResolver.showOrLoadInterstital(0);
				}
			}
		}
	}
	
	public void exitGame(){
		playButtonClick();
		Gdx.app.exit();
	}
	
	@Override
	public void dispose() {
		batch.dispose();
		skin.dispose();
		shapeRenderer.dispose();
		assetManager.dispose();
		world.dispose();
		rayHandler.dispose();
	}
	
	public static void updateBackgroundLight(){
		
		bgLightPos.x += bgLightVel.x;
		bgLightPos.y += bgLightVel.y;
		
		// Velocity flips only after a bound is crossed, so the light may sit one step outside: x
		// 0.02 with -0.05 becomes -0.03, then heads back at +0.05.
		if (bgLightPos.x < 0 || bgLightPos.x > WIDTH/PPM){
			bgLightVel.x = -bgLightVel.x;
		}

		if (bgLightPos.y < 0 || bgLightPos.y > HEIGHT/PPM){
			bgLightVel.y = -bgLightVel.y;
		}
		
	}
	
	public static void resetLightValues(){
		// Restores the center (6.4, 3.6) m with a slower drift than the initial -0.05.
		bgLightVel.x = -0.015f;
		bgLightVel.y = -0.015f;
		bgLightPos.x = WIDTH/PPM/2;
		bgLightPos.y = HEIGHT/PPM/2;
	}
	
	public Color toRGB(int r, int g, int b){
		// Maps 0-255 channels to 0-1 with alpha fixed at 0.7; for example, 255 gives 1.0.
		return new Color(r/255.0f, g/255.0f, b/255.0f, 0.7f);
		
	}
	
	public Color getColor(){
		// Returns a new translucent black on each call.
		return toRGB(0,0,0);
	}
	
	public NinePatch getNinePatch(String path){
		Texture tex = assetManager.get(path, Texture.class);
		// Trims the one-pixel .9.png guide border, then stretches with 10 px fixed edges; a 100x60
		// texture yields a 98x58 region at (1,1).
		return new NinePatch(new TextureRegion(tex,1,1,tex.getWidth()-2, tex.getHeight()-2),10,10,10,10);
	}
	
	@Override
	public void resize(int w, int h) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	public SpriteBatch getBatch(){
		return batch;
	}
	
	public Skin getSkin() {
		return skin;
	}

	public Random getRandom() {
		return random;
	}
	
	public Color[] getColors(){
		// Returns the array itself, so any changes are seen by all callers.
		return colors;
	}

	public void setAudioManager(AudioManager audioManager) {
		this.audioManager = audioManager;
	}
	
	public AudioManager getAudioManager(){
		return audioManager;
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public World getWorld() {
		return world;
	}

	public RayHandler getRayHandler() {
		return rayHandler;
	}

	public PointLight getBackgroundLight() {
		return backgroundLight;
	}

	public OrthographicCamera getB2dcam() {
		return b2dcam;
	}
	
	
	
}
