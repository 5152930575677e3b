/*
 * Shows a placeholder leaderboard screen with a "Coming Soon" label and a small close button over
 * a background lit by one drifting, pulsing Box2D light. The constructor may show banner or
 * interstitial ads, then builds the physics world, light and UI tables. Each frame, update reads
 * input and moves the light, and render draws the background sprites, the light and then the
 * stage. The light's position, velocity and distance are shared with GameProject and
 * GlobalVariables, so its motion carries on across screens.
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

public class Leaderboards extends GameState {

	private boolean debug = false;

	private TextButton title;
	private TextButton close;
	private Table table = new Table();
	private Table iconTable = new Table();

	private World world;
	private Box2DDebugRenderer render;
	private OrthographicCamera b2dcam;
	private RayHandler rayHandler;
	private PointLight backgroundLight;

	public Leaderboards(GameStateManager gsm) {
		super(gsm);
		
		if (DataManager.dm.getBanner() && 
				GameProject.actionResolver.isOnline()) {
			GameProject.actionResolver.showBannerAd();
		}
		
		if(DataManager.dm.getFullScreenExit() && 
				 GameProject.actionResolver.isOnline()) {
			GameProject.actionResolver.showOrLoadInterstital(0);
		}

		world = new World(new Vector2(0, -9.81f), true);
		render = new Box2DDebugRenderer();

		b2dcam = new OrthographicCamera();

		// Box2D world units: screen size scaled down by 100
		b2dcam.setToOrtho(false, 8f, 4.8f);


		rayHandler = new RayHandler(world);

		// These are the same Vector2 objects held by GameProject, so moving the light here also
		// moves it for any other state that reads them.
		lightVel = GameProject.bgLightVel;
		lightPos = GameProject.bgLightPos;
		backgroundLight = new PointLight(rayHandler, 400, Color.BLUE,
				GlobalVariables.backgroundLightDistance, lightPos.x, lightPos.y);

		addButtons();
		setIconTable();
		setMenuTable();
		
		// Removes any actors already on the inherited stage, so only this screen's two tables are
		// shown.
		stage.clear();
		stage.addActor(table);
		stage.addActor(iconTable);

		stage.getViewport().setCamera(hudCam);

		table.setSize(800f, 480f);
		table.debug();

		iconTable.setSize(800f, 480f);
		iconTable.debug();

	}

	@Override
	public void update(float dt) {
		handleInput();
		updateBackgroundLight();

		cam.update();
		world.step(dt, 6, 2);

	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		sb.setProjectionMatrix(hudCam.combined);
		sb.begin();

		sb.draw(background, 0, 0);
		fontSmall.draw(sb, "LibGDX | Box2D/Lights", 235, GlobalVariables.underTextY + 30);
		fontSmall.draw(sb, "Kenney Assets", 290, GlobalVariables.underTextY);

		sb.end();

		// The sprite batch must end before the lights render, and the stage is drawn last so the
		// buttons stay on top of the light.
		rayHandler.setCombinedMatrix(b2dcam.combined);
		rayHandler.updateAndRender();

		stage.act();
		stage.draw();

		if (debug) {
			render.render(world, b2dcam.combined);
			Table.drawDebug(stage);
		}

	}

	private void addButtons() {

		title = new TextButton("Coming Soon", skin);
		close = new TextButton("", skin, "menuSmall");
		addButtonListeners();

	}

	private void setMenuTable() {
		table.clear();
		table.add(title).padBottom(60);
	}
	
	private void setIconTable() {
		iconTable.clear();
		// The padding pushes the close button from the table's centre toward the top-right corner.
		iconTable.add(close).padLeft(700).padBottom(400);
	}

	public void addButtonListeners() {

		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx())
					GameProject.res.getSound("hit").play();
				// Switches the state manager to state 0; the sound is played only when sound
				// effects are enabled.
				gsm.setState(0);
			}
		});
	}

	@Override
	public void handleInput() {
		if (BBInput.isPressed(3))
			Gdx.app.exit();
	}

	private void updateBackgroundLight() {
		// The new distance is written back to GlobalVariables, so the next screen's light starts
		// at the same size.
		lightDistance = backgroundLight.getDistance() + GlobalVariables.LIGHT_CHANGE;
		GlobalVariables.backgroundLightDistance = lightDistance;
		backgroundLight.setDistance(lightDistance);

		// This is checked after the step, so the distance can pass a bound by one step before
		// reversing: with a step of 0.2, 6.9 becomes 7.1, the sign flips, and the next frame gives
		// 6.9.
		if (backgroundLight.getDistance() < 3
				|| backgroundLight.getDistance() > 7)
			GlobalVariables.LIGHT_CHANGE = -GlobalVariables.LIGHT_CHANGE;

		lightPos.x += lightVel.x;
		lightPos.y += lightVel.y;

		backgroundLight.setPosition(lightPos.x, lightPos.y);

		// This bounces the light off the edges of the world view, 0 to 8 across and 0 to 5 up.
		if (lightPos.x < 0 || lightPos.x > 8)
			lightVel.x = -lightVel.x;

		if (lightPos.y < 0 || lightPos.y > 5)
			lightVel.y = -lightVel.y;
	}

	@Override
	public void dispose() {
		world.dispose();
		render.dispose();
		rayHandler.dispose();

	}

}
