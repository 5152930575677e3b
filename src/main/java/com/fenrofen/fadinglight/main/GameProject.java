/*
 * Sets up and runs the game's application loop. create loads the shared textures, sounds, music,
 * fonts, skin and cameras, wires the input chain and then builds the GameStateManager, and render
 * hands each frame to that manager. Static fields hold values shared across the game: the loaded
 * Content, the ActionResolver passed to the constructor, and the background light's position and
 * velocity. Other code reaches the per-instance resources through the getters, and dispose frees
 * what create allocated.
 */
package com.fenrofen.fadinglight.main;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.fenrofen.fadinglight.handlers.ActionResolver;
import com.fenrofen.fadinglight.handlers.BBInput;
import com.fenrofen.fadinglight.handlers.BBInputProcessor;
import com.fenrofen.fadinglight.handlers.BoundedCamera;
import com.fenrofen.fadinglight.handlers.Content;
import com.fenrofen.fadinglight.handlers.DataManager;
import com.fenrofen.fadinglight.handlers.GameStateManager;

import java.util.Random;

public class GameProject extends ApplicationAdapter {

	public static int MAXLEVELS = 40;
	public static int adCounter = 0;

	public static final String TITLE = "Fading Light";
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;

	/**
	 * Set in the constructor, so it is available before create runs.
	 */
	public static ActionResolver actionResolver;
	/**
	 * resetLightValues restores these same starting values, so both places must change together.
	 */
	public static Vector2 bgLightVel = new Vector2(-0.015f, -0.015f);
	public static Vector2 bgLightPos = new Vector2(4f, 2.4f);

	// Resources
	public static Content res;

	private Random rand = new Random();
	private Color[] colors = {Color.WHITE, Color.GREEN, Color.BLUE, Color.RED, 
			Color.MAGENTA, Color.CYAN, Color.PINK, Color.ORANGE, Color.YELLOW};
	
	private SpriteBatch batch;
	private BitmapFont font, fontSmall;
	private BoundedCamera cam;
	private OrthographicCamera hudCam;
	private GameStateManager gsm;
	private Table iconTable;
	private Skin skin;
	private Texture background;

	private InputMultiplexer multiplexer;
	private BBInputProcessor input;
	private Stage stage;

	public GameProject(ActionResolver actionResolver) {
		GameProject.actionResolver = actionResolver;
	}

	@Override
	public void create() {
		// Input
		Gdx.input.setInputProcessor(new BBInputProcessor());
		Gdx.input.setCatchBackKey(true);

		// Runs only while the stored app-launch flag is false, so these defaults are written on
		// the first launch and later launches keep the saved settings.
		if (!DataManager.dm.getAppLaunch()) {
			DataManager.dm.setBanner(true);
			DataManager.dm.setFullScreenGames(true);
			DataManager.dm.setAppLaunch(true);
			DataManager.dm.setMusicAudio(true);
			DataManager.dm.setSfxAudio(true);
		}

		// Resources
		res = new Content();
		res.loadTexture("res/images/player.png");
		res.loadTexture("res/images/crystal.png");
		res.loadTexture("res/images/vortex.png");

		res.loadSound("res/sfx/crystal.wav");
		res.loadSound("res/sfx/hit.wav");
		res.loadSound("res/sfx/click.wav");
		res.loadSound("res/sfx/levelLocked.wav");
		res.loadSound("res/sfx/powerDown.wav");
		res.loadSound("res/sfx/powerUp.wav");

		res.loadMusic("res/music/fl.ogg");
		// The music is fetched by the key fl, the base name of the file loaded just above.
		res.getMusic("fl").setLooping(true);
		res.getMusic("fl").setVolume(0.8f);

		// Sprite Batch
		batch = new SpriteBatch();

		// Camera
		cam = new BoundedCamera();
		cam.setToOrtho(false, WIDTH, HEIGHT);

		hudCam = new OrthographicCamera();
		hudCam.setToOrtho(false, WIDTH, HEIGHT);

		// Skins and Fonts
		skin = new Skin(Gdx.files.internal("res/skins/buttons.json"),
				new TextureAtlas(Gdx.files.internal("res/skins/buttons.pack")));

		font = new BitmapFont(Gdx.files.internal("res/fonts/pixelFont.fnt"));
		fontSmall = new BitmapFont(Gdx.files.internal("res/fonts/pixelFontSml.fnt"));

		// Other Stuff
		stage = new Stage();
		background = new Texture(Gdx.files.internal("res/images/motherboard.png"));
		iconTable = new Table();

		multiplexer = new InputMultiplexer();
		input = new BBInputProcessor();
		// The stage is added before the game input processor, so UI actors see each event first
		// and the InputMultiplexer passes an event on only when the stage does not handle it.
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(input);
		// Replaces the processor set at the start of create, so from here on all events go through
		// the multiplexer.
		Gdx.input.setInputProcessor(multiplexer);

		// Built last, after every field the getters return has been set.
		gsm = new GameStateManager(this);
	}

	@Override
	public void render() {
		// Shows the current frames per second in the window title, refreshed every frame.
		Gdx.graphics.setTitle((TITLE + " - FPS: " + Gdx.graphics.getFramesPerSecond()));
		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render();
		// Called only after the states have updated and drawn for this frame.
		BBInput.update();
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		// Frees the textures, sounds and music loaded into the static Content in create.
		res.removeAll();
		font.dispose();
		fontSmall.dispose();
		batch.dispose();
		background.dispose();
		skin.dispose();
		stage.dispose();
	}

	public static void resetLightValues() {
		bgLightVel.x = -0.015f;
		bgLightVel.y = -0.015f;
		bgLightPos.x = 4f;
		bgLightPos.y = 2.4f;
	}

	public SpriteBatch getSpriteBatch() {
		return batch;
	}

	public Skin getSkin() {
		return skin;
	}

	public BitmapFont getFont() {
		return font;
	}

	public BitmapFont getSmallFont() {
		return fontSmall;
	}

	public Texture getBackground() {
		return background;
	}

	public BoundedCamera getCamera() {
		return cam;
	}

	public OrthographicCamera getHUDCamera() {
		return hudCam;
	}

	public Random getRand() {
		return rand;
	}

	/**
	 * Returns the array itself, so a change made by one caller is seen by every other user.
	 */
	public Color[] getColors() {
		return colors;
	}

	public Table getIconTable() {
		return iconTable;
	}

	public InputMultiplexer getMultiplexer() {
		return multiplexer;
	}

	public BBInputProcessor getInput() {
		return input;
	}

	public Stage getStage() {
		return stage;
	}

}
