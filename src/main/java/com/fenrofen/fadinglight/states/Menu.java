/*
 * Main menu state that shows either a new-features panel or the main row of navigation buttons,
 * with an icon row above for info, rating and exit. On construction it may request a banner or
 * full-screen ad, sets up the shared drifting background light and a fixed green light, and picks
 * which panel to show from stored flags. Clicks play a sound when effects are on, then change
 * state, open a store page, open achievements, or exit; the ok button replaces the features panel
 * with the menu and turns on the two text lines drawn beneath it.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenrofen.fadinglight.handlers.BBInput;
import com.fenrofen.fadinglight.handlers.DataManager;
import com.fenrofen.fadinglight.handlers.GameStateManager;
import com.fenrofen.fadinglight.handlers.GlobalVariables;
import com.fenrofen.fadinglight.main.GameProject;

public class Menu extends GameState {

	private boolean debug = false;

	/* Table Variables */
	private Table table = new Table();
	private Table iconTable = new Table();

	/* TextButtons (square buttons) */
	private TextButton title;
	private TextButton play;
	private TextButton settings;
	private TextButton help;
	private TextButton close;
	private TextButton info;
	private TextButton rate;
	private TextButton leaderboards;
	private TextButton achievements;
	private TextButton updateTitle;
	private Label updates;
	private TextButton ok;
	/**
	 * Decides whether render draws the two text lines; it stays false while the features panel is
	 * showing.
	 */
	private boolean drawUnderText = false;

	/* Box2D Variables */
	private World world;
	private Box2DDebugRenderer render;
	private OrthographicCamera b2dcam;
	private RayHandler rayHandler;

	/* Lights */
	private PointLight backgroundLight;
	private PointLight rateLight;

	public Menu(GameStateManager gsm) {
		super(gsm);
		
		// Each ad call needs both its stored flag and an online connection.
		if (DataManager.dm.getBanner() && GameProject.actionResolver.isOnline()) {
			GameProject.actionResolver.showBannerAd();
		}
		
		if (DataManager.dm.getFullScreenExit() && GameProject.actionResolver.isOnline()) {
			GameProject.actionResolver.showOrLoadInterstital(0);
		}

		world = new World(new Vector2(0, -9.81f), true);
		render = new Box2DDebugRenderer();
		b2dcam = new OrthographicCamera();

		// NOTE: b2dcam setToOrtho uses METERS not pixels
		b2dcam.setToOrtho(false, 8.0f, 4.8f);

		rayHandler = new RayHandler(world);
		// These are the shared GameProject vectors, so the light keeps its position and direction
		// across screens that use them.
		lightVel = GameProject.bgLightVel;
		lightPos = GameProject.bgLightPos;
		backgroundLight = new PointLight(rayHandler, 400, Color.DARK_GRAY, 10,
				lightPos.x, lightPos.y);

		// At 4.0, 4.4 meters, i.e. 400, 440 pixels; this light is stored through the setter and is
		// never moved or recolored afterwards.
		setRateLight(new PointLight(rayHandler, 400, Color.GREEN, 0.5f,
				4.0f, 4.4f));

		addButtons();
		setIconTable();
		
		// When the flag is unset, the update-scores flag is turned on only if still off, the
		// leaderboards flag is set, and the features panel replaces the menu with the under-text
		// hidden.
		if(!DataManager.dm.getUpdateLeaderboards()){ // show the new features dialog once
			if(!DataManager.dm.getUpdateScores()){
				DataManager.dm.setUpdateScores(true); //set to update scores
			}
			DataManager.dm.setLeaderboards(true);
			drawUnderText = false;
			setUpdateTable();
		}else{
			drawUnderText = true;
			setMenuTable();
		}

		stage.clear();
		stage.addActor(table);
		stage.addActor(iconTable);

		stage.getViewport().setCamera(hudCam);

		table.setSize(800, 480);
		// Debug outlines show only when render calls Table.drawDebug under the debug flag.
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
		// clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// draw non-box2d stuff here
		sb.setProjectionMatrix(hudCam.combined);
		sb.begin();
		sb.draw(background, 0, 0);
		fontSmall.setColor(Color.WHITE);
		if (drawUnderText) {
			// The two lines are 30 pixels apart, both measured from GlobalVariables.underTextY.
			fontSmall.draw(sb, "www.lanternworks.example",
					230,
					GlobalVariables.underTextY + 30);
			fontSmall.draw(sb, "@lanternworks",
					280,
					GlobalVariables.underTextY);
		}
		sb.end();

		// draw box2d stuff here
		rayHandler.setCombinedMatrix(b2dcam.combined);
		rayHandler.updateAndRender();

		// draw stage
		stage.act();
		stage.draw();

		// Debug overlays are drawn after the stage, so they sit on top of the UI.
		if (debug) {
			render.render(world, b2dcam.combined);
			Table.drawDebug(stage); // used for testing
		}
	}

	private void addButtons() {

		title = new TextButton("Fading Light", skin);
		play = new TextButton("", skin, "play");
		settings = new TextButton("", skin, "settings");
		help = new TextButton("", skin, "question");
		leaderboards = new TextButton("", skin, "leaderboards");
		rate = new TextButton("", skin, "rate");
		close = new TextButton("", skin, "exit");
		info = new TextButton("", skin, "info");
		achievements = new TextButton("", skin, "achievements");
		updateTitle = new TextButton("New Features", skin);
		updates = new Label("- Global Leaderboards\n- Achievements\n- New levels\n- Soccer Mode",
				skin, "smallText");
		updates.setWrap(true);
		ok = new TextButton("", skin, "check");

		addButtonListeners();
	}

	private void setUpdateTable(){
		table.clear();
		
		table.add(updateTitle).padBottom(20).padTop(65).colspan(1).row();
		// With wrapping on, the 600-pixel cell width is where the list text breaks into lines.
		table.add(updates).padRight(100).padLeft(100).width(600).row().padBottom(10);
		table.add(ok);
	}
	
	private void setMenuTable() {
		table.clear();

		// The title spans five columns to sit over the five buttons in the next row.
		table.add(title).padBottom(20).colspan(5).row();
		table.add(leaderboards).padBottom(60).padRight(30);
		table.add(achievements).padBottom(60).padRight(30);
		table.add(play).padBottom(60).padRight(30);
		table.add(settings).padBottom(60).padRight(30);
		table.add(help).padBottom(60);
	}

	private void setIconTable() {
		iconTable.clear();
		iconTable.add(info).padRight(250).padBottom(400);
		iconTable.add(rate).padRight(250).padBottom(400);
		iconTable.add(close).padBottom(400);
	}

	public void addButtonListeners() {
		play.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				gsm.setState(10);
			}
		});

		settings.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				gsm.setState(3);
			}
		});

		help.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				gsm.setState(4);
			}
		});

		rate.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.fenrofen.fadinglight.android");
			}
		});

		leaderboards.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				gsm.setState(11);
			}
		});

		achievements.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				// Any exception from the resolver is caught and dropped, so a failure leaves the
				// menu as it was.
				try{
					if(GameProject.actionResolver.isOnline()){
						GameProject.actionResolver.getAchievementsGPGS();
					}
				} catch (Exception e){
				}
			}
		});

		info.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				gsm.setState(5);
			}
		});

		ok.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				// Only the shown panel and under-text change here; no stored flags are written.
				drawUnderText = true;
				setMenuTable();
			}
		});
		
		close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				// The full-screen ad is requested before exit and only when its flag is set and
				// the device is online.
				if (DataManager.dm.getFullScreenExit() && GameProject.actionResolver.isOnline()) {
					GameProject.actionResolver.showOrLoadInterstital(1);
				}
				Gdx.app.exit();
			}
		});
	}

	@Override
	public void handleInput() {
		if (BBInput.isPressed(3)) {
			Gdx.app.exit();
		}
	}

	/**
	 * Same bounce as the scores screen: position moves by velocity first, and a component flips
	 * once it has passed 0, 8 or 5 meters.
	 */
	private void updateBackgroundLight() {
		lightPos.x += lightVel.x;
		lightPos.y += lightVel.y;
		backgroundLight.setPosition(lightPos.x, lightPos.y);

		if (lightPos.x < 0 || lightPos.x > 8.0f) {
			lightVel.x = -lightVel.x;
		}
		if (lightPos.y < 0 || lightPos.y > 5.0f) {
			lightVel.y = -lightVel.y;
		}

	}

	@Override
	public void dispose() {
		world.dispose();
		render.dispose();
		rayHandler.dispose();
	}

	public PointLight getRateLight() {
		return rateLight;
	}

	public void setRateLight(PointLight rateLight) {
		this.rateLight = rateLight;
	}

}
