/*
 * Builds and runs a settings screen: a Box2D world with a roaming background light, four
 * page-indicator lights and a static player body whose light shows the chosen color, drawn under a
 * scene2d stage holding a horizontally paged scroll pane. The constructor must create the world
 * and ray handler before any light, the buttons before the tables that hold them, and the filled
 * pages before the scroll pane that adds them. Each frame, update reads the scroll pane's X offset
 * to decide which page is showing and restyles the lights, while render draws background and page
 * text, then lights, then the stage. Button listeners flip settings in DataManager.dm, swap the
 * button's skin style to match and show a message through GameProject.actionResolver.
 */
package com.fenrofen.fadinglight.states;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenrofen.fadinglight.entities.Player;
import com.fenrofen.fadinglight.handlers.BBInput;
import com.fenrofen.fadinglight.handlers.DataManager;
import com.fenrofen.fadinglight.handlers.GameStateManager;
import com.fenrofen.fadinglight.handlers.GlobalVariables;
import com.fenrofen.fadinglight.handlers.PagedScrollPane;
import com.fenrofen.fadinglight.main.GameProject;

/**
 * Owns its own World and RayHandler, so dispose releases both along with the debug renderer.
 */
public class Settings extends GameState {
	
	/**
	 * Stays false in the shown code; when true, render also draws the Box2D fixtures and the
	 * scene2d table outlines.
	 */
	private boolean debug = false; 
	
	// Game world
	private World world; 
	/**
	 * Used only in debug mode, to draw the world's fixtures with the Box2D camera.
	 */
	private Box2DDebugRenderer render; 
	
	// b2dCam
	private OrthographicCamera b2dcam; 
	
	/**
	 * Draws every PointLight in this state; all lights are created against it, so it must exist
	 * before createLights and createPlayer run.
	 */
	private RayHandler rayHandler;
	
	/**
	 * Drifts around the screen on each update; its position vector is shared with GameProject, see
	 * createLights.
	 */
	private PointLight backgroundLight;
	
	/**
	 * Static body with a light attached; its sprite is drawn only while the first page is showing.
	 */
	private Player player;
	
	/**
	 * Top row of page icons and the back button, added to the stage before the scroll pane.
	 */
	private Table iconTable = new Table();
	/**
	 * Holds the four settings pages side by side; its horizontal scroll offset decides which
	 * page's caption and indicator light are shown.
	 */
	private PagedScrollPane scroll = new PagedScrollPane();
	/**
	 * Wrapper so the scroll pane can be sized and placed as one 800 by 480 actor.
	 */
	private Table scrollPaneTable = new Table();
	
	//Scroll pages
	private Table lightTable = new Table();
	private Table audioTable = new Table();
	private Table adTable = new Table();
	private Table controlTable = new Table();
	
	// Icon buttons
	private TextButton menuButton;
	private TextButton firstPage;
	private TextButton secondPage;
	private TextButton thirdPage;
	private TextButton fourthPage;
	
	// Light table
	private TextButton left;
	private TextButton right;
	private TextButton lightTitle;
	
	// Audio table
	private TextButton music;
	private TextButton sfx;
	private TextButton audioTitle;

	// Ad table
	private TextButton bannerAds;
	private TextButton fullScreenAd5Games;
	private TextButton fullScreenAd10Games;
	private TextButton fullScreenAdExit;
	private TextButton adsTitle;
	
	// Control table
	private TextButton invertControl;
	private TextButton controlTitle;
	
	// Page indicator lights and the player light
	private PointLight page1Light, page2Light, page3Light, page4Light, playerLight;
	
	// Number for color of light
	private int colorNumber;

	
	public Settings(GameStateManager gsm) {
		super(gsm);
		
		// Gravity points down, but the only body is static, so the world step in update does not
		// move it.
		world = new World(new Vector2(0, -9.81f), true);
		render = new Box2DDebugRenderer();
		
		// setup box2d cam
		b2dcam = new OrthographicCamera();
		// Shows 8 by 4.8 world units, so against the 800 by 480 table sizes used below one unit
		// spans 100 pixels; light positions in createLights and createPlayer are in these units.
		b2dcam.setToOrtho(false, 8f, 4.8f);
		
		// create ray handler instance
		rayHandler = new RayHandler(world);
		
		// Both fonts are white for the captions drawn by drawText.
		fontSmall.setColor(Color.WHITE);
		font.setColor(Color.WHITE);
		
		
		// Lights first, then the player, whose light is also added to rayHandler.
		createLights();
		createPlayer();
		
		
		// The buttons must exist, with their listeners attached, before the table builders below
		// place them.
		createUIComponents();
		setLightTable();
		setAudioTable();
		setAdTable();
		setControlTable();
		
		setIconTable();
		
		// Set tables size
		lightTable.setSize(800f, 480f);
		audioTable.setSize(800f, 480f);
		adTable.setSize(800f, 480f);
		controlTable.setSize(800f, 480f);
		iconTable.setSize(800f, 480f);
		scrollPaneTable.setSize(800f, 480f);
		
		// Runs after the pages are filled and sized, since it adds them to the pane as pages.
		setScrollPane();
		
		// Outlines are only drawn when debug is true.
		debugTables();
		
		// Removes any actors already on the stage before this screen's two tables are added; the
		// scroll pane table is added second, so it is drawn after the icon table.
		stage.clear(); 
		
		stage.addActor(iconTable);
		stage.addActor(scrollPaneTable);
		// The stage uses hudCam, so the table sizes and paddings are in screen pixels.
		stage.getViewport().setCamera(hudCam);
	}

	/**
	 * Per-frame order: input, background light move, page-dependent light styling, player, camera,
	 * then a physics step with 6 velocity and 2 position iterations.
	 */
	@Override
	public void update(float dt) {
		
		// handleInput
		handleInput();
		
		// Move background light
		updateBackgroundLight();
		
		// Scroll pane stuff
		updateScrollPane();
		
		// Update player
		player.update(dt);
		
		// update camera
		cam.update();
		
		// update box2d world
		world.step(dt, 6, 2);
	}

	/**
	 * Draw order matters: background and captions go through the sprite batch first, the light map
	 * is blended over them, and the stage is drawn last so the buttons are not shaded by the
	 * lights.
	 */
	@Override
	public void render() {

		// clear screen 
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Draw background, texts
		sb.begin();
		sb.draw(background, 0, 0);		
		drawText(sb);
		sb.end();
		
		// lights
		rayHandler.setCombinedMatrix(b2dcam.combined);
		// Lights use the Box2D camera, so their positions are read in the same 8 by 4.8 units as
		// the bodies, not in the batch's pixels.
		rayHandler.updateAndRender();
				
		// stage
		stage.act();	
		stage.draw();
		
		// debug
		if (debug) {
			//b2dRender
			render.render(world, b2dcam.combined);
			// Stage
			Table.drawDebug(stage);
		}
		
	}

	/**
	 * Picks a two-line caption by comparing the scroll offset with the GlobalVariables page
	 * thresholds in order; anything past the third threshold counts as the fourth page. The x
	 * positions are set by hand to roughly center each line.
	 */
	private void drawText(SpriteBatch sb) {

		// The player sprite is drawn only in this branch, so it disappears once the first page
		// scrolls away.
		if(scroll.getScrollX() <= GlobalVariables.scrollTable1){
			fontSmall.draw(sb, "change the color of ", 255, GlobalVariables.underTextY + 30);
			fontSmall.draw(sb, "your light", 320, GlobalVariables.underTextY);
			
			// Draw player
			player.render(sb);
			
			
		} else if(scroll.getScrollX() <= GlobalVariables.scrollTable2){
			fontSmall.draw(sb, "turn the music and sound", 215, GlobalVariables.underTextY + 30);
			fontSmall.draw(sb, "effects on or off", 270, GlobalVariables.underTextY);
		} else if(scroll.getScrollX() <= GlobalVariables.scrollTable3){
			fontSmall.draw(sb, "turn on ads if you want to", 200, GlobalVariables.underTextY + 30);
			fontSmall.draw(sb, "support us, it's your call", 210, GlobalVariables.underTextY);
		}else{
			fontSmall.draw(sb, "flip the controls so right", 215, GlobalVariables.underTextY + 30);
			fontSmall.draw(sb, "moves left and left moves right", 170, GlobalVariables.underTextY);
		}
		
	}

	/**
	 * Runs every frame and rewrites all five lights, so the page chosen by the scroll offset
	 * decides them: the current page's indicator is green with distance 0.8 and the others red
	 * with 0.3. For example, an offset past scrollTable1 but not past scrollTable2 lights page 2
	 * and switches the player light off with distance 0 and a clear color.
	 */
	private void updateScrollPane() {
		
		if(scroll.getScrollX() <= GlobalVariables.scrollTable1){
			playerLight.setDistance(1f);
			// Read from DataManager rather than colorNumber; the arrow listeners store each new
			// index there, so both agree.
			playerLight.setColor(colors[DataManager.dm.getColorNumber()]);
			page1Light.setDistance(0.8f);
			page1Light.setColor(Color.GREEN);
			page2Light.setDistance(0.3f);
			page2Light.setColor(Color.RED);
			page3Light.setDistance(0.3f);
			page3Light.setColor(Color.RED);
			page4Light.setDistance(0.3f);
			page4Light.setColor(Color.RED);
		} else if(scroll.getScrollX() <= GlobalVariables.scrollTable2){
			playerLight.setDistance(0);
			playerLight.setColor(Color.CLEAR);
			page1Light.setDistance(0.3f);
			page1Light.setColor(Color.RED);
			page2Light.setDistance(0.8f);
			page2Light.setColor(Color.GREEN );
			page3Light.setDistance(0.3f);
			page3Light.setColor(Color.RED);
			page4Light.setDistance(0.3f);
			page4Light.setColor(Color.RED);
		} else if(scroll.getScrollX() <= GlobalVariables.scrollTable3){
			playerLight.setDistance(0);
			playerLight.setColor(Color.CLEAR);
			page1Light.setDistance(0.3f);
			page1Light.setColor(Color.RED);
			page2Light.setDistance(0.3f);
			page2Light.setColor(Color.RED);
			page3Light.setDistance(0.8f);
			page3Light.setColor(Color.GREEN );
			page4Light.setDistance(0.3f);
			page4Light.setColor(Color.RED);
		} else {
			playerLight.setDistance(0);
			playerLight.setColor(Color.CLEAR);
			page1Light.setDistance(0.3f);
			page1Light.setColor(Color.RED);
			page2Light.setDistance(0.3f);
			page2Light.setColor(Color.RED);
			page3Light.setDistance(0.3f);
			page3Light.setColor(Color.RED);
			page4Light.setDistance(0.8f);
			page4Light.setColor(Color.GREEN );
		}
	}

	/**
	 * Page lights sit at y 4.4, near the top of the 4.8-high view where the icon row is pushed up,
	 * and step across by about 0.75 units, the width of one 75-pixel icon at 100 pixels per unit.
	 */
	private void createLights() {
		
		// These assign references to GameProject's vectors, so updateBackgroundLight changes
		// GameProject.bgLightPos and bgLightVel themselves.
		lightVel = GameProject.bgLightVel;
		lightPos = GameProject.bgLightPos;
		
		// Create all the lights
		backgroundLight = new PointLight(rayHandler, 400, Color.DARK_GRAY, 10f, lightPos.x, lightPos.y);		
		page1Light = new PointLight(rayHandler, 400, Color.GREEN, 0.8f, 2.88f, 4.4f);
		page2Light = new PointLight(rayHandler, 400, Color.RED, 0.3f, 3.65f, 4.4f);
		page3Light = new PointLight(rayHandler, 400, Color.RED, 0.3f, 4.35f, 4.4f);
		page4Light = new PointLight(rayHandler, 400, Color.RED, 0.3f, 5.12f, 4.4f);
	}
	
	/**
	 * Moves by a fixed step per call, not scaled by dt, so its speed follows the frame rate. The
	 * bounce test runs after the move, so the light can pass a bound by one step: with x at 7.99
	 * and velocity 0.02, x becomes 8.01, the velocity flips to -0.02 and the next call brings x
	 * back to 7.99.
	 */
	private void updateBackgroundLight() {
		
		// Update the position of the background light
		lightPos.x += lightVel.x;
		lightPos.y += lightVel.y;
		
		// Update Point Light position
		backgroundLight.setPosition(lightPos.x, lightPos.y);
		
		// Bounce off the screen edges
		if(lightPos.x < 0 || lightPos.x > 8f) {
			lightVel.x = -lightVel.x;
		}
		
		// The vertical bound is 5 though the camera shows 4.8 units, so the light can drift
		// slightly above the view before turning.
		if(lightPos.y < 0 || lightPos.y > 5f) {
			lightVel.y = -lightVel.y;
		}		
		
	}
	
	/**
	 * Builds a static body near the middle of the 8 by 4.8 view with a zero-radius circle, so the
	 * body has no size and serves as the anchor for the player light and the Player object.
	 */
	private void createPlayer(){
		
		// create definitions and fixture definitions
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();
		
		// set body position
		bdef.position.set(4f, 2.45f);
		
		// make body
		bdef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bdef);
		
		// create circle shape
		CircleShape shape = new CircleShape();
		shape.setRadius(0f);
		
		// define fixture
		fdef.shape = shape;
		fdef.density = 1f;
		fdef.restitution = 0.8f;
		fdef.filter.categoryBits = 0x2;
	
		
		fdef.filter.maskBits = 508;
		// The fixture is tagged with the string player, and the body later gets the Player object
		// as its own user data.
		body.createFixture(fdef).setUserData("player");
		
		// dispose circle
		shape.dispose();
		
		// Set player light color
		colorNumber = DataManager.dm.getColorNumber();
		// Created with the saved color index and a distance of 1; its starting position (6, 4)
		// gives way to the body's position once it is attached below.
		playerLight = new PointLight(rayHandler, 400, colors[colorNumber], 1f, 6f, 4f);
		player = new Player(body, playerLight);
		playerLight.attachToBody(player.getBody(), 0, 0);
		body.setUserData(player);
		
	}

	@Override
	public void handleInput() {
		// Input 3 as defined in BBInput quits the whole application rather than leaving this
		// screen.
		if(BBInput.isPressed(3)){
			Gdx.app.exit();
		}
		
	}
	
	//-------------------------------Stage----------------------------------//
	
	private void createUIComponents(){
		// Icons
		menuButton = new TextButton("", skin, "back");
		firstPage = new TextButton("", skin);
		secondPage = new TextButton("",skin);
		thirdPage = new TextButton("", skin);
		fourthPage = new TextButton("", skin);
		
		//Light table
		lightTitle = new TextButton("Light Settings", skin);
		left = new TextButton("", skin, "leftArrow");
		right = new TextButton("", skin, "rightArrow"); 
		
		//audio table
		audioTitle = new TextButton("Audio Settings", skin);
		// Each toggle button starts with the style that matches the stored setting, using the same
		// style names the listeners switch between, so the screen opens showing the current
		// values.
		if(DataManager.dm.getMusic()){
			music = new TextButton("", skin, "musicOn");
		} else {
			music = new TextButton("", skin, "musicOff");
		}
		
		if(DataManager.dm.getSfx()){
			sfx = new TextButton("", skin, "sfxOn");
		}else {
			sfx = new TextButton("", skin, "sfxOff");
		}
		//ad table
		adsTitle = new TextButton("Ad Settings", skin);
		if(DataManager.dm.getBanner()){
			bannerAds = new TextButton("", skin, "bannerAd");
		} else {
			bannerAds = new TextButton("", skin, "bannerAdOff");
		}
		
		if(DataManager.dm.getFullScreenGames()){
			fullScreenAd5Games = new TextButton("", skin, "fullScreenGames");
		}else {
			fullScreenAd5Games = new TextButton("", skin, "fullScreenGamesOff");
		}
		
		if(DataManager.dm.getFullScreenGames10()){
			fullScreenAd10Games = new TextButton("", skin, "fullScreenGames10");
		}else {
			fullScreenAd10Games = new TextButton("", skin, "fullScreenGames10Off");
		}
		
		if(DataManager.dm.getFullScreenExit()){
			fullScreenAdExit = new TextButton("", skin, "fullScreenExit");
		}else {
			fullScreenAdExit = new TextButton("", skin, "fullScreenExitOff");
		}
		
		controlTitle = new TextButton("Invert Controls", skin);
		if(DataManager.dm.getInvertControls()){
			invertControl = new TextButton("", skin, "check");
		} else {
			invertControl = new TextButton("", skin, "uncheck");
		}
		
		// Attached after every button exists, because some listeners restyle a button other than
		// their own.
		addButtonListeners(); 
	}
	
	private void setScrollPane(){
		
		// Scrolling is forced on the horizontal axis only.
		scroll.setForceScroll(true, false);
		scroll.setFlingTime(0.4f);
		scroll.setPageSpacing(2);
		
		scroll.addPage(lightTable);
		scroll.addPage(audioTable);
		scroll.addPage(adTable);
		scroll.addPage(controlTable);
		
		scrollPaneTable.add(scroll); 
		
	}
	
	private void setLightTable(){
		
		lightTable.clear();
		// The title spans both columns so the two arrows share the row under it; the 220 side
		// paddings keep the arrows near the middle of the 800-wide page.
		lightTable.add(lightTitle).padBottom(20f).colspan(2).row();
		lightTable.add(left).padLeft(220f).padRight(160f).padBottom(60f);
		lightTable.add(right).padRight(220f).padBottom(60f);
		
	}
	
	private void setAudioTable(){
		
		audioTable.clear();
		audioTable.add(audioTitle).padBottom(20f).colspan(2).row();
		audioTable.add(music).padLeft(285f).padRight(30f).padBottom(60f);
		audioTable.add(sfx).padRight(285f).padBottom(60f);
	}
	
	private void setAdTable(){
		
		adTable.clear();
		// The title spans four columns, one for each ad button in the row below.
		adTable.add(adsTitle).padBottom(20f).colspan(4).row();
		adTable.add(bannerAds).padLeft(155f).padRight(30f).padBottom(60f);
		adTable.add(fullScreenAd5Games).padRight(30f).padBottom(60f);
		adTable.add(fullScreenAd10Games).padRight(30f).padBottom(60f);
		adTable.add(fullScreenAdExit).padRight(155f).padBottom(60f);
	}
	
	private void setControlTable(){
		controlTable.clear();
		controlTable.add(controlTitle).padBottom(20f).colspan(1).row();
		controlTable.add(invertControl).padLeft(350f).padRight(350f).padBottom(60f);
	}
	
	private void setIconTable(){
		iconTable.clear();
		// The 400 bottom padding pushes the 75-pixel icons up to the top of the 480-high table,
		// where the page lights from createLights shine.
		iconTable.add(firstPage).size(75f).padLeft(252f).padBottom(400f);
		iconTable.add(secondPage).size(75f).padBottom(400f);
		iconTable.add(thirdPage).size(75f).padBottom(400f);
		iconTable.add(fourthPage).size(75f).padRight(152f).padBottom(400f); 
		iconTable.add(menuButton).padBottom(400f);
		
	}
	
	
	/**
	 * Every listener reads and writes settings through DataManager.dm; all of them except music
	 * and sfx first play the hit sound when sound effects are on.
	 */
	private void addButtonListeners(){
		music.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {	
				// The toggle is written first and then read back to choose the style and message,
				// so the button matches what DataManager now holds.
				DataManager.dm.setMusicAudio(!DataManager.dm.getMusic());
				if(DataManager.dm.getMusic()){
					music.setStyle(skin.get("musicOn", TextButton.TextButtonStyle.class));
					GameProject.actionResolver.displayMessage("Music: On");
				} else{
					music.setStyle(skin.get("musicOff", TextButton.TextButtonStyle.class));
					GameProject.actionResolver.displayMessage("Music: Off");
				}
			}
		}
		
		);
		
		sfx.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				DataManager.dm.setSfxAudio(!DataManager.dm.getSfx());
				if(DataManager.dm.getSfx()){
					sfx.setStyle(skin.get("sfxOn", TextButton.TextButtonStyle.class));
					GameProject.actionResolver.displayMessage("Sound effects: On");
				}else {
					sfx.setStyle(skin.get("sfxOff", TextButton.TextButtonStyle.class));
					GameProject.actionResolver.displayMessage("Sound effects: Off");				
				}
			}
		}
		
		);
		
		invertControl.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				DataManager.dm.setInvertControl(!DataManager.dm.getInvertControls());
				if(DataManager.dm.getInvertControls()){
					invertControl.setStyle((skin.get("check", TextButton.TextButtonStyle.class)));
					GameProject.actionResolver.displayMessage("Invert controls: On");
				} else {
					invertControl.setStyle((skin.get("uncheck", TextButton.TextButtonStyle.class)));
					GameProject.actionResolver.displayMessage("Invert controls: Off");

				}
				
			}
		}
	);
		
		bannerAds.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				DataManager.dm.setBanner(!DataManager.dm.getBanner());
				if(DataManager.dm.getBanner()){
					bannerAds.setStyle((skin.get("bannerAd", TextButton.TextButtonStyle.class)));
					GameProject.actionResolver.displayMessage("Banner ads on menu screens: On");
					// Turning banners on also shows one right away through the action resolver,
					// and turning them off hides it.
					GameProject.actionResolver.showBannerAd(); 
				} else {
					bannerAds.setStyle((skin.get("bannerAdOff", TextButton.TextButtonStyle.class)));
					GameProject.actionResolver.displayMessage("Banner ads on menu screens: Off");
					GameProject.actionResolver.hideBannerAd();
				}
				
			}
		}

		);
		
		fullScreenAd5Games.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				// The 5-game and 10-game full screen options exclude each other: switching one on
				// turns the other off in DataManager, restyles its button and resets
				// GameProject.adCounter to 0. Switching one off leaves the other unchanged, so
				// both can end up off.
				DataManager.dm.setFullScreenGames(!DataManager.dm.getFullScreenGames());
				if(DataManager.dm.getFullScreenGames()){
					fullScreenAd5Games.setStyle((skin.get("fullScreenGames", TextButton.TextButtonStyle.class)));
					GameProject.actionResolver.displayMessage("Full screen ad after 5 games: On");
					DataManager.dm.setFullScreenGames10(false);
					fullScreenAd10Games.setStyle((skin.get("fullScreenGames10Off", TextButton.TextButtonStyle.class)));
					GameProject.adCounter = 0;
				} else {
					fullScreenAd5Games.setStyle((skin.get("fullScreenGamesOff", TextButton.TextButtonStyle.class)));
					GameProject.actionResolver.displayMessage("Full screen ad after 5 games: Off");
				}
				
			}
		}
	);
		
		fullScreenAd10Games.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				DataManager.dm.setFullScreenGames10(!DataManager.dm.getFullScreenGames10());
				if(DataManager.dm.getFullScreenGames10()){
					fullScreenAd10Games.setStyle((skin.get("fullScreenGames10", TextButton.TextButtonStyle.class)));
					GameProject.actionResolver.displayMessage("Full screen ad after 10 games: On");
					DataManager.dm.setFullScreenGames(false);
					fullScreenAd5Games.setStyle((skin.get("fullScreenGamesOff", TextButton.TextButtonStyle.class)));
					GameProject.adCounter = 0;
				} else {
					fullScreenAd10Games.setStyle((skin.get("fullScreenGames10Off", TextButton.TextButtonStyle.class)));
					GameProject.actionResolver.displayMessage("Full screen ad after 10 games: Off");					
				}
				
			}
		}
	);
		
		fullScreenAdExit.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				DataManager.dm.setFullScreenExit(!DataManager.dm.getFullScreenExit());
				if(DataManager.dm.getFullScreenExit()){
					fullScreenAdExit.setStyle((skin.get("fullScreenExit", TextButton.TextButtonStyle.class)));
					GameProject.actionResolver.displayMessage("Full screen ad upon exit: On");
				} else {
					fullScreenAdExit.setStyle((skin.get("fullScreenExitOff", TextButton.TextButtonStyle.class)));
					GameProject.actionResolver.displayMessage("Full screen ad upon exit: Off");
				}
			}
		}
	);

		menuButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				gsm.setState(0);
				
			}
		});
		
		firstPage.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				// Page jumps use multiples of the 800-pixel page width: 0, 800, 1600 and 2400 for
				// pages one to four.
				scroll.setScrollX(0);
				
			}
		});
		
		secondPage.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				scroll.setScrollX(800f);				
			}
		});
		
		thirdPage.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				scroll.setScrollX(1600f);
				
			}
		});
		
		fourthPage.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				
				scroll.setScrollX(2400f);
				
			}
		});
		
		
		// The arrows cycle through the inherited colors array with wraparound: for an array of
		// five colors, left from index 0 goes to 4 and right from 4 goes to 0. The index is kept
		// in colorNumber and saved to DataManager, and updateScrollPane reads it back each frame
		// while the first page shows.
		left.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				
				if(colorNumber > 0) {
					colorNumber--;
				} else {
					colorNumber = colors.length - 1;
				}
				playerLight.setColor(colors[colorNumber]);
				DataManager.dm.setColorNumber(colorNumber);
			}
		});
		
		right.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(DataManager.dm.getSfx()){
					GameProject.res.getSound("hit").play();
				}
				if(colorNumber < (colors.length - 1)){
					colorNumber++;
				} else {
					colorNumber = 0;
				}
				playerLight.setColor(colors[colorNumber]);
				DataManager.dm.setColorNumber(colorNumber);
			}
		});
	}
	/**
	 * Marks tables for outline drawing; outlines appear only when render calls Table.drawDebug,
	 * which needs debug set to true.
	 */
	private void debugTables(){
		lightTable.debug();
		iconTable.debug();
		scrollPaneTable.debug();	
		audioTable.debug();
		adTable.debug();
	}


	
	/**
	 * Releases the world, the debug renderer and the ray handler created in the constructor.
	 */
	@Override
	public void dispose() {
		// dispose world 
		world.dispose(); 
		// dispose b2d render
		render.dispose();
		// dispose rayhandler 
		rayHandler.dispose();
	}

}
