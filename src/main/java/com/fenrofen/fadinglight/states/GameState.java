/*
 * Base class for screen states: the constructor copies references to the game's shared batch,
 * cameras, skin, fonts, background, random source, colours, stage and input objects, so every
 * subclass draws and reads input through the same objects. Subclasses supply update, render,
 * dispose and handleInput.
 */
package com.fenrofen.fadinglight.states;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.fenrofen.fadinglight.handlers.BBInputProcessor;
import com.fenrofen.fadinglight.handlers.BoundedCamera;
import com.fenrofen.fadinglight.handlers.GameStateManager;
import com.fenrofen.fadinglight.main.GameProject;

import java.util.Random;

public abstract class GameState {

	protected GameStateManager gsm;
	protected GameProject game;

	protected SpriteBatch sb;
	protected BoundedCamera cam;
	protected OrthographicCamera hudCam;

	protected Skin skin;
	protected BitmapFont font;
	protected BitmapFont fontSmall;
	protected Texture background;

	protected Random rand;
	protected Color[] colors;

	protected Table iconTable;
	protected InputMultiplexer multiplexer;
	protected BBInputProcessor input;
	protected Stage stage;

	//var for background light
	protected Vector2 lightPos;
	protected Vector2 lightVel;
	protected float lightDistance;

	/**
	 * gsm must not be null, since game() is called on it at once.
	 */
	protected GameState(GameStateManager gsm) {
		this.gsm = gsm;
		game = gsm.game();

		sb = game.getSpriteBatch();
		cam = game.getCamera();
		hudCam = game.getHUDCamera();

		skin = game.getSkin();

		font = game.getFont();
		fontSmall = game.getSmallFont();

		background = game.getBackground();

		rand = game.getRand();
		colors = game.getColors();

		iconTable = game.getIconTable();
		multiplexer = game.getMultiplexer();
		input = game.getInput();
		stage = game.getStage();
	}

	/**
	 * dt is the frame's elapsed time; GameModes passes it to its physics step.
	 */
	public abstract void update(float dt);

	public abstract void render();

	public abstract void dispose();

	// input
	public abstract void handleInput();
}
