/*
 * Shows three set buttons that store the chosen set number in Play.SET, plus a back button, over a
 * background image lit by one drifting dark-grey light. Where a press leads depends on the static
 * PRE, which is read but never assigned here. With PRE 1 a set leads to state 2 and back leads to
 * state 10; with PRE 2 they lead to states 7 and 11; with any other value the screen stays in
 * place. The light's position and velocity are GameProject's shared objects, so the drift carries
 * across screens.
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

/*
 * Sub menu for selecting one of the 3 level sets.
 */

public class LevelStage extends GameState {
	
	private boolean debug = false;
	
	private Table table = new Table();	
	private Table iconTable = new Table();	
	private TextButton title;
	private TextButton set1, set2, set3;
	private TextButton close;
	
	/**
	 * Defaults to 0, for which no button changes state.
	 */
	public static int PRE;
	
	//box2d variables
		private World world = new World(new Vector2(0, -9.81f), true);
		private Box2DDebugRenderer render = new Box2DDebugRenderer();
		/**
		 * Same 8 by 4.8 unit light camera as the level screen, 100 pixels per unit.
		 */
		private OrthographicCamera b2dcam = new OrthographicCamera();
		private RayHandler rayHandler;
		private PointLight backgroundLight;
	
	public LevelStage(GameStateManager gsm) {
		super(gsm);
		
		b2dcam.setToOrtho(false, 8.0f, 4.8f);
		rayHandler = new RayHandler(world);
		
		// These refer to GameProject's objects, so moving the light here moves it for other
		// screens too.
		lightVel = GameProject.bgLightVel;
		lightPos = GameProject.bgLightPos;
		backgroundLight = new PointLight(rayHandler, 400, 
				Color.DARK_GRAY, 10.0f, lightPos.x, lightPos.y);
		
		fontSmall.setColor(Color.WHITE);
		font.setColor(Color.WHITE);
		
		addButtons();
		setIconTable();
		setMenuTable();

		stage.clear();
		stage.addActor(table);
		stage.addActor(iconTable);
		stage.getViewport().setCamera(hudCam);
		
		// Table outlines are switched on for both tables whatever the debug flag says.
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
		world.step(dt, 6, 2);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The background and two lines of text are drawn through hudCam before the light pass, so
		// the light map shades them, unlike the stage drawn afterwards.
		sb.setProjectionMatrix(hudCam.combined);
		sb.begin();
		sb.draw(background,0,0);
		fontSmall.draw(sb,"Follow us on twitter", 250, GlobalVariables.underTextY+30);
		fontSmall.draw(sb,"@LanternGamesHQ", 280, GlobalVariables.underTextY);
		sb.end();
		
		rayHandler.setCombinedMatrix(b2dcam.combined);
		rayHandler.updateAndRender();
		
		stage.act();
		stage.draw();
		
		if(debug) {
			render.render(world, b2dcam.combined);
			Table.drawDebug(stage);
		}
	}
	
	private void addButtons() {
		title = new TextButton("Stage", skin);
		set1 = new TextButton("1",skin);
		set2 = new TextButton("2",skin);
		set3 = new TextButton("3",skin);	
		close = new TextButton("",skin,"back");			
		addButtonListeners();
	}
	
	private void setMenuTable() {
		table.clear();
		// The title spans three columns above a row of three 100-pixel set buttons with 30-pixel
		// gaps.
		table.add(title).padBottom(20).colspan(3).row();
		table.add(set1).size(100).padBottom(60).padRight(30);
		table.add(set2).size(100).padBottom(60).padRight(30);
		table.add(set3).size(100).padBottom(60);
	}
	
	private void setIconTable() {
		iconTable.clear();
		// padLeft(704) and padBottom(400) push the single back button toward the top-right corner.
		iconTable.add(close).padLeft(704).padBottom(400);
	}
	
	public void addButtonListeners() {
		set1.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y){
				if(DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				// Play.SET is assigned before the state switch so the next screen reads the new
				// set.
				Play.SET = 1;
				if(PRE == 1) {
					gsm.setState(2);
				}
				if(PRE == 2) {
					gsm.setState(7);
				}					
			}
		});
		set2.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y){
				if(DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				Play.SET = 2;
				if(PRE == 1) {
					gsm.setState(2);
				}
				if(PRE == 2) {
					gsm.setState(7);
				}	
			}
		});
		set3.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y){
				if(DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				Play.SET = 3;
				if(PRE == 1) {
					gsm.setState(2);
				}
				if(PRE == 2) {
					gsm.setState(7);
				}				
			}
		});
		close.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y){
				if(DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				// Back goes to state 10 or 11 depending on PRE; any other PRE value only plays the
				// sound.
				if(PRE == 1) {
					gsm.setState(10);
				}
				if(PRE == 2) {
					gsm.setState(11);
				}		
			}		
		});
	}

	@Override
	public void handleInput() {
		if(BBInput.isPressed(3)) {
			Gdx.app.exit();
		}
	}
	
	/**
	 * Same per-frame, frame-rate-dependent bounce as the level screen, inside 0..8 by 0..5 units.
	 */
	private void updateBackgroundLight() {
		//update position		
		lightPos.x += lightVel.x;
		lightPos.y += lightVel.y;	
		backgroundLight.setPosition(lightPos.x, lightPos.y); 
	
		// changes velocity every time light reaches edge of screen
		if(lightPos.x < 0.0f || lightPos.x > 8.0f) 
			lightVel.x = -lightVel.x;
		if(lightPos.y < 0.0f || lightPos.y > 5.0f) 
			lightVel.y = -lightVel.y;
	}

	@Override
	public void dispose() {
		// Frees the world, debug renderer and RayHandler this screen created.
		world.dispose();
		render.dispose();
		rayHandler.dispose();
	}
}
