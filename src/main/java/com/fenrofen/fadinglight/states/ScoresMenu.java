/*
 * A menu screen that, when built, sends the saved stage and soccer-mode scores to Google Play
 * leaderboards if the device is online, then sets up a lit background and two button tables. Each
 * update reads input, moves the background light and steps the physics world. Each render draws
 * the background and caption, then the light layer, then the buttons. Button listeners either play
 * a sound and switch state through the manager, or open the online leaderboard.
 */
package com.fenrofen.fadinglight.states;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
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
import com.fenrofen.fadinglight.handlers.GooglePlayVariables;
import com.fenrofen.fadinglight.main.GameProject;

public class ScoresMenu extends GameState {

	// GUI Variables

	private TextButton title;
	private TextButton close;
	private TextButton info;
	private TextButton local;
	private TextButton global;
	private boolean debug = false;
	private Table table = new Table();
	private Table iconTable = new Table();
	
	private World world;
	private Box2DDebugRenderer render;
	private OrthographicCamera b2dcam;

	private RayHandler rayHandler;
	private PointLight backgroundLight;
	
	public ScoresMenu(GameStateManager gsm) {
		super(gsm);
		// Any exception during submission is swallowed, so the menu still opens when offline or
		// when the call fails.
		try {
			// Submit local high scores
			if (GameProject.actionResolver.isOnline()) {
				GameProject.actionResolver.submitScoreGPGS(GooglePlayVariables.Maze1, DataManager.dm.getStageScore(1));
				GameProject.actionResolver.submitScoreGPGS(GooglePlayVariables.Maze2, DataManager.dm.getStageScore(2));
				GameProject.actionResolver.submitScoreGPGS(GooglePlayVariables.Maze3, DataManager.dm.getStageScore(3));
				GameProject.actionResolver.submitScoreGPGS(GooglePlayVariables.SoccerMode, DataManager.dm.getSoccerModeScore());
			}
		}
		catch(Exception e) {}
		world = new World(new Vector2(0,-9.81f), true);
		render = new Box2DDebugRenderer();
		b2dcam = new OrthographicCamera();
		// The physics camera spans 8 by 4.8 units, a hundredth of the 800 by 480 table size, so
		// the light moves in that smaller space.
		b2dcam.setToOrtho(false, 8.0f, 4.8f);
		rayHandler = new RayHandler(world);
		// These are object references, not copies, so updateBackgroundLight moves the same
		// position and velocity objects that GameProject holds, and the light carries on from
		// where it was on the last screen that used them.
		lightVel = GameProject.bgLightVel;
		lightPos = GameProject.bgLightPos;
		// A dark grey light with 400 rays and a reach of 10 units, starting at the shared
		// position.
		backgroundLight = new PointLight(rayHandler, 400, Color.DARK_GRAY, 10, lightPos.x, lightPos.y);
		addButtons();
		setIconTable();
		setMenuTable();
		// The stage is cleared first so that only these two tables are on it.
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
		// The world steps with 6 velocity and 2 position iterations.
		world.step(dt, 6, 2);
	}

	@Override
	public void render() {
		// clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);
		// draw background
		sb.setProjectionMatrix(hudCam.combined);
		sb.begin();
		sb.draw(background, 0, 0);
		fontSmall.setColor(Color.WHITE);
		fontSmall.draw(sb, "Global Leaderboards", 255, GlobalVariables.underTextY+30);
		fontSmall.draw(sb, "& Local High Scores", 260, GlobalVariables.underTextY);
		sb.end();
		// The light is drawn after the batch ends, so it lies over the background and caption but
		// under the stage buttons drawn next.
		rayHandler.setCombinedMatrix(b2dcam.combined);
		rayHandler.updateAndRender();
		stage.act();
		stage.draw();

		if (debug) {
			render.render(world, b2dcam.combined);
			// Box2D bodies and table outlines are drawn only while debug is true.
			Table.drawDebug(stage);
		}

	}
	// Method syntax for creating buttons
		private void addButtons() {
			title = new TextButton("Leaderboards", skin);
			local = new TextButton("", skin, "local");
			global = new TextButton("", skin, "global");
			close = new TextButton("", skin,"back");
			info = new TextButton("", skin,"info");
			// Add button listeners
			addButtonListeners();
		}

		private void setMenuTable() {
			table.clear();
			// The title spans both columns, so global and local sit side by side below it.
			table.add(title).padBottom(20).colspan(2).row();
			table.add(global).padBottom(60).padRight(30);
			table.add(local).padBottom(60);
		}

		private void setIconTable() {
			iconTable.clear();
			// The large left and bottom padding pushes the close button toward the top right of
			// the 800 by 480 table.
			iconTable.add(close).padLeft(704).padBottom(400);
		}
		
		// Method syntax for adding button listeners
		public void addButtonListeners() {
			
			local.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(DataManager.dm.getSfx())
						GameProject.res.getSound("hit").play();
					LevelStage.PRE = 2;
					gsm.setState(8);
				}
			});
			
			global.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(DataManager.dm.getSfx())
						GameProject.res.getSound("hit").play();
					try {
						// The leaderboard opens only when online; otherwise, or if the call
						// throws, the click only plays the sound.
						if (GameProject.actionResolver.isOnline())
							GameProject.actionResolver.getLeaderboardGPGS();
					} catch (Exception e) {
					}
				}
			});

			info.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(DataManager.dm.getSfx())
						GameProject.res.getSound("hit").play();
					gsm.setState(5);
				}
			});
			
			close.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if(DataManager.dm.getSfx())
						GameProject.res.getSound("hit").play();
					gsm.setState(0);
				}
			});
		}

	@Override
	public void handleInput() {
		// Handle key input
		if (BBInput.isPressed(3)) {
			Gdx.app.exit();
		}
	}
	
	private void updateBackgroundLight() {
		// The light moves before the bounds check, so it can pass the edge by one step. For
		// example, x at 7.95 with velocity 0.1 becomes 8.05, the velocity flips to -0.1, and the
		// next frame brings it back to 7.95.
		lightPos.x+=lightVel.x;
		lightPos.y+=lightVel.y;
		backgroundLight.setPosition(lightPos.x,lightPos.y);
		// Bounce the light off the screen bounds
		if (lightPos.x < 0 || lightPos.x > 8) {
			lightVel.x = -lightVel.x;
		}
		if (lightPos.y < 0 || lightPos.y > 5) {
			lightVel.y = -lightVel.y;
		}
	}

	@Override
	public void dispose() {
		// This releases the native physics, debug-render and lighting resources created in the
		// constructor.
		world.dispose();
		render.dispose();
		rayHandler.dispose();
	}
}
