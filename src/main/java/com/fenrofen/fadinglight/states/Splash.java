/*
 * Shows a splash image that fades in over 0.6 seconds, holds for 2 seconds, fades out over 0.6
 * seconds, then switches the state manager to state 0. Behind the image, a dark gray point light
 * is drawn through a ray handler on a physics world that is stepped each update. The light uses
 * its own 8 by 4.8 camera. Construction may also show a banner ad and resets the game's light
 * values.
 */
package com.fenrofen.fadinglight.states;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.fenrofen.fadinglight.handlers.DataManager;
import com.fenrofen.fadinglight.handlers.GameStateManager;
import com.fenrofen.fadinglight.main.GameProject;

public class Splash extends GameState {

	 private boolean debug = false;
	 private World world;
	 private Box2DDebugRenderer render;
	 private OrthographicCamera b2dcam;
	 private RayHandler rayHandler;
	 private PointLight backgroundLight;
	 private Texture texture;
	 private Image splashImage;

	public Splash(GameStateManager gsm) {
		super(gsm);
		world = new World(new Vector2(0, -9.81f), true);
		render = new Box2DDebugRenderer();
		
		b2dcam = new OrthographicCamera();
		// In these units the light below sits at the view's center, (4, 2.4).
		b2dcam.setToOrtho(false, 8f, 4.8f);
		
		rayHandler = new RayHandler(world);
		
		backgroundLight = new PointLight(rayHandler, 400, Color.DARK_GRAY, 7f, b2dcam.viewportWidth / 2f,
				b2dcam.viewportHeight / 2f);
		
		texture = new Texture(Gdx.files.internal("res/images/Splash.png"));
		splashImage = new Image(texture);
		stage.clear();
		stage.addActor(splashImage);
		// The stage draws with the inherited hud camera, while the lights use b2dcam.
		stage.getViewport().setCamera(hudCam);
		
		// show banner ad if banners are enabled and we are online.
		if (DataManager.dm.getBanner() && GameProject.actionResolver.isOnline()) {
			GameProject.actionResolver.showBannerAd();
		}
		
		GameProject.resetLightValues();
		
		// Here we set all of our actions we want to perform on our image actor inside our stage.
		splashImage.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.6f), Actions.delay(2f),
				Actions.fadeOut(0.6f), Actions.run(new Runnable() {
					public void run() {
						gsm.setState(0);
					}
				})));
	}

	@Override
	public void handleInput() {}

	@Override
	public void update(float dt) {
		cam.update();
		world.step(dt, 6, 2);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// The matrix must be set before updateAndRender so the lights are placed in b2dcam's
		// units.
		rayHandler.setCombinedMatrix(b2dcam.combined);
		rayHandler.updateAndRender();
		
		// The stage is drawn after the lights so the image sits on top, and act advances the fade,
		// so the state switch fires from render.
		stage.act();
		stage.draw();
		
		if (debug) {
			render.render(world, b2dcam.combined);
			Table.drawDebug(stage);
		}
	}

	@Override
	public void dispose() {
		world.dispose();
		render.dispose();
		rayHandler.dispose();
		texture.dispose();
	}

	public PointLight getBackgroundLight() {
		return backgroundLight;
	}
}
