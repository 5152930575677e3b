/*
 * Shows a mode-selection menu over a drifting background light. The constructor builds a Box2D
 * world, a light handler and one point light, then lays out two tables of buttons on the shared
 * stage. Each update moves the light and steps the world, and render draws the background, then
 * the lights, then the stage. Button listeners play a click sound when sound effects are on and
 * switch state through gsm.
 */
package com.fenrofen.fadinglight.states;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenrofen.fadinglight.handlers.BBInput;
import com.fenrofen.fadinglight.handlers.DataManager;
import com.fenrofen.fadinglight.handlers.GameStateManager;
import com.fenrofen.fadinglight.handlers.GlobalVariables;
import com.fenrofen.fadinglight.main.GameProject;

public class GameModes extends GameState {
	private TextButton close;
	private TextButton experiment;
	private TextButton maze;
	private TextButton title;
	private boolean debug = false;
	private Table table;
	/**
	 * Hides the inherited iconTable, so this screen lays out a new table and leaves the one
	 * obtained from game untouched.
	 */
	private Table iconTable;

	private World world;
	private Box2DDebugRenderer render;
	private OrthographicCamera b2dcam;
	private RayHandler rayHandler;

	private PointLight backgroundLight;

	public GameModes(GameStateManager gsm) {
		super(gsm);

		table = new Table();
		iconTable = new Table();

		world = new World(new Vector2(0f, -9.81f), true);
		render = new Box2DDebugRenderer();
		b2dcam = new OrthographicCamera();
		// The light layer is drawn through this 8 by 4.8 unit view; the bounce limits of 8 and 5
		// in updateBackgroundLight sit at or just past its edges.
		b2dcam.setToOrtho(false, 8f, 4.8f);

		rayHandler = new RayHandler(world);

		// Both vectors are assigned by reference, not copied, so moving the light here changes
		// GameProject's static vectors too.
		lightVel = GameProject.bgLightVel;
		lightPos = GameProject.bgLightPos;

		backgroundLight = new PointLight(rayHandler, 400, Color.DARK_GRAY, 10f, lightPos.x, lightPos.y);

		fontSmall.setColor(Color.WHITE);
		font.setColor(Color.WHITE);
		addButtons();
		setIconTable();
		setMenuTable();

		// The stage is shared with other states, so it is emptied before this screen's tables are
		// added.
		stage.clear();
		stage.addActor(table);
		stage.addActor(iconTable);
		stage.getViewport().setCamera(hudCam);

		table.setSize(800, 480);
		table.debug();

		iconTable.setSize(800, 480);
		iconTable.debug();
	}

	@Override
	public void update(float dt) {
		handleInput();
		updateBackgroundLight();
		cam.update();

		// 6 velocity and 2 position iterations per step.
		world.step(dt, 6, 2);
	}

	@Override
	public void render() {
		// clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// draw background
		sb.setProjectionMatrix(hudCam.combined);
		sb.begin();
		sb.draw(background, 0, 0);
		fontSmall.draw(sb, "Check us out on reddit", 230, GlobalVariables.underTextY + 30);
		fontSmall.draw(sb, "/r/SampleGameHub", 260, GlobalVariables.underTextY);
		sb.end();

		// draw lights
		rayHandler.setCombinedMatrix(b2dcam.combined);
		// Lights are drawn after the background batch ends and before the stage, so the buttons
		// sit on top of the light layer.
		rayHandler.updateAndRender();

		// draw stage
		stage.act();
		stage.draw();

		// debug stuff
		if (debug) {
			render.render(world, b2dcam.combined);
			Table.drawDebug(stage);
		}

	}

	// set up the buttons
	private void addButtons() {
		title = new TextButton("Game Modes", skin);
		maze = new TextButton("", skin, "maze");
		experiment = new TextButton("", skin, "soccer");
		close = new TextButton("", skin, "back");
		addButtonListeners();
	}

	// set up the menu table
	private void setMenuTable() {
		table.clear();

		// colspan(5) lets the title span the button row beneath it.
		table.add(title).padBottom(20).colspan(5).row();
		table.add(maze).size(100).padBottom(60).padRight(30);
		table.add(experiment).size(100).padBottom(60);

	}

	private void setIconTable() {
		iconTable.clear();
		// Large left and bottom padding pushes the back button toward the top-right of the 800x480
		// table.
		iconTable.add(close).padLeft(704).padBottom(400);
	}

	// set up button listeners
	public void addButtonListeners() {
		// maze button
		maze.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The sound plays only when the sound-effects setting is on; the state switch
				// happens either way.
				if(DataManager.dm.getSfx())
					GameProject.res.getSound("hit").play();
				LevelStage.PRE = 1;
				gsm.setState(8);
			}
		});

		// experiment button
		experiment.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx())
					GameProject.res.getSound("hit").play();
				GameProject.actionResolver.hideBannerAd();
				gsm.setState(9);
			}
		});

		// close button
		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx())
					GameProject.res.getSound("hit").play();
				gsm.setState(0);
			}
		});
	}

	// handle input
	@Override
	public void handleInput() {
		if (BBInput.isPressed(3)) {
			Gdx.app.exit();
		}
	}

	private void updateBackgroundLight() {
		// Position moves first, then an axis's velocity flips once that axis has left the box,
		// e.g. x 7.98 with velocity 0.05 becomes 8.03, the x velocity turns to -0.05 and the next
		// frame brings x back to 7.98.
		lightPos.x += lightVel.x;
		lightPos.y += lightVel.y;
		backgroundLight.setPosition(lightPos.x, lightPos.y);

		if (lightPos.x < 0 || lightPos.x > 8) {
			lightVel.x = -lightVel.x;
		}

		if (lightPos.y < 0 || lightPos.y > 5) {
			lightVel.y = -lightVel.y;
		}

	}

	// dispose
	@Override
	public void dispose() {
		// Only what this class created is released; the stage, batch, fonts and skin came from
		// game and are left alone.
		world.dispose();
		render.dispose();
		rayHandler.dispose();
	}

}
