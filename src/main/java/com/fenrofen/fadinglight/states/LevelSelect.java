/*
 * Builds the level-picking screen for the set stored in Play.SET. It shows four horizontally paged
 * tables of numbered level buttons inside a PagedScrollPane, a row of page-jump buttons plus a
 * back button, and box2dlights lights drawn over a background image. The constructor wires up
 * lights, pages, buttons and the stage in a fixed order. Each frame, update moves the shared
 * background light and then reads the pane's scroll offset to recolour the lights; render uses the
 * same offset to pick a caption. A level button starts play only if the saved status for that set
 * and level is unlocked at the moment of the click.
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
import com.fenrofen.fadinglight.handlers.PagedScrollPane;
import com.fenrofen.fadinglight.main.GameProject;

/*
 * Creates an interactive level selection scene. Includes a scroll pane to hold 
 * level buttons, you can scroll left to right to switch to different "tables" of
 * different levels. Sets box2dlight lights for an animating background and for lighting
 * each tab of levels.
 */

public class LevelSelect extends GameState {
	
	/**
	 * When true, render also draws the Box2D debug view and the table outlines.
	 */
	private boolean debug = false;
	
	//menu variables
	private Table iconTable = new Table();	
	/**
	 * Wraps the scroll pane so it can be sized to the 800x480 screen and added to the stage.
	 */
	private Table tableLevels = new Table();
	/**
	 * The four page tables, one per block of ten levels, are each sized to a full 800x480 page in
	 * the constructor.
	 */
	private Table tableGreen = new Table();
	private Table tableBlue = new Table();
	private Table tableRed = new Table();
	private Table tableExtreme = new Table();
	/**
	 * The horizontal scroll offset of this pane is the single value that decides the caption, the
	 * light colours and which page the page buttons jump to.
	 */
	private PagedScrollPane scroll = new PagedScrollPane();
	/**
	 * Holds one button per level index 0..MAXLEVELS-1, filled in by setLevelsTables.
	 */
	private TextButton buttons[];
	private TextButton menuButton;
	private TextButton firstPage;
	private TextButton secondPage;
	private TextButton thirdPage;
	private TextButton fourthPage;
	
	/**
	 * Cell size in pixels of each level button.
	 */
	private int buttonHeight = 100;
	private int buttonWidth = 160;
	
	//box2d variables
	private World world = new World(new Vector2(0, -9.81f), true);
	private Box2DDebugRenderer render = new Box2DDebugRenderer();
	/**
	 * Camera for the light pass is 8 by 4.8 world units, i.e. the 800x480 screen at 100 pixels per
	 * unit, so all light positions below are in those units.
	 */
	private OrthographicCamera b2dcam = new OrthographicCamera();
	private RayHandler rayHandler;
	/**
	 * The background light wanders the screen, while the four page lights sit in a row at y 4.4
	 * (440 pixels), one per page, and mark the current page.
	 */
	private PointLight backgroundLight, page1Light, page2Light, page3Light, page4Light;
	
	public LevelSelect(GameStateManager gsm) {
		super(gsm);
		
		// camera for box2dlights 
		b2dcam.setToOrtho(false, 8.0f, 4.8f);
		// The RayHandler needs the world, so it is created here, after the field initialisers and
		// before createLights adds lights to it.
		rayHandler = new RayHandler(world);
		
		fontSmall.setColor(Color.WHITE);
		font.setColor(Color.WHITE);
		
		//create menu components	
		createLights();
		setScrollPane();
		setLevelsTables();
		createIconMenuComponents();
		setIconTable();
			
		tableGreen.setSize(800, 480);
		tableBlue.setSize(800, 480);
		tableRed.setSize(800, 480);
		tableExtreme.setSize(800, 480);
		
		debugTables();
			
		// Removes anything the inherited stage already held before adding this screen's two
		// tables; the viewport then uses hudCam rather than b2dcam.
		stage.clear();
		stage.addActor(iconTable);	
		stage.addActor(tableLevels);
		stage.getViewport().setCamera(hudCam);
		
		iconTable.setSize(800, 480);
		tableLevels.setSize(800, 480);
	}

	@Override
	public void update(float dt) {
		// Order per frame is input, light movement, then light recolouring from the scroll offset;
		// world.step uses 6 velocity and 2 position iterations.
		handleInput();
		updateBackgroundLight();
		updateScrollPane();
		cam.update();
		world.step(dt, 6, 2);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// render background
		sb.begin();
		// The background is drawn first and the light map over it; the caption is drawn after
		// updateAndRender so the lighting does not darken it.
		sb.draw(background,0,0);
		sb.end();
		
		// render box2dlights
		rayHandler.setCombinedMatrix(b2dcam.combined);
		rayHandler.updateAndRender();	
		sb.begin();
		drawText(sb);
		sb.end();
		
		// draw box2d debug
		if(debug) {
			render.render(world, b2dcam.combined);	
			Table.drawDebug(stage);
		}
		
		// render stage
		stage.act();
		stage.draw();
	}
	
	private void drawText(SpriteBatch sb) {
		// Chooses the caption from the pane's horizontal offset: below scrollTable1 is the first
		// page, below scrollTable2 the second, up to and including scrollTable3 the third, and
		// anything beyond is the fourth; each x value differs so its line sits roughly centred.
		if(scroll.getScrollX() < GlobalVariables.scrollTable1) {
			fontSmall.draw(sb,"Green tiles ignore your light", 190, 
					GlobalVariables.underTextY);
		} else if(scroll.getScrollX() < GlobalVariables.scrollTable2) {
			fontSmall.draw(sb,"Blue tiles drain your light", 207, 
					GlobalVariables.underTextY);	
		} else  if(scroll.getScrollX() <= GlobalVariables.scrollTable3){
			fontSmall.draw(sb,"Red tiles destroy your light", 195, 
					GlobalVariables.underTextY);
		} else {
			fontSmall.draw(sb,"Invisible tiles destroy your light", 160, 
					GlobalVariables.underTextY);	
		}	
	}

	@Override
	public void handleInput() {
		// The app exits when BBInput reports input 3 pressed.
		if(BBInput.isPressed(3)) {
			Gdx.app.exit();
		}
	}
	
	private void createIconMenuComponents() {
		// The page-jump buttons have empty labels and the skin's default style; the back button
		// uses the skin's "back" style.
		menuButton = new TextButton("", skin, "back");	
		firstPage = new TextButton("", skin);	
		secondPage = new TextButton("", skin);
		thirdPage = new TextButton("", skin);
		fourthPage = new TextButton("", skin);
		addButtonListeners();
	}
	
	private void setIconTable() {
		iconTable.clear();
		// padBottom(400) on every cell pushes this single row toward the top of the 480-high
		// table, and the left and right pads shift the four page buttons sideways.
		iconTable.add(firstPage).size(75).padLeft(252).padBottom(400);
		iconTable.add(secondPage).size(75).padBottom(400);
		iconTable.add(thirdPage).size(75).padBottom(400);
		iconTable.add(fourthPage).size(75).padRight(152).padBottom(400);
		iconTable.add(menuButton).padBottom(400);
	}
	
	private void addButtonListeners() {
		firstPage.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y){
				if(DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				// Each page button jumps the pane to a multiple of the 800-pixel page width: 0,
				// 800, 1600 and 2400 for pages one to four.
				scroll.setScrollX(0.0f);
			}		
		});
		
		secondPage.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y){
				if(DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				scroll.setScrollX(800.0f);
			}		
		});
		
		thirdPage.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y){
				if(DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				scroll.setScrollX(1600.0f);
			}		
		});
		
		fourthPage.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y){
				if(DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				scroll.setScrollX(2400.0f);
			}		
		});
		
		menuButton.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y){
				if(DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				// The back button switches the manager to state 8.
				gsm.setState(8);
			}		
		});
	}
	
	private void setLevelsTables() {
		// sets tables of level selection buttons, unlocked or locked depending on
		// the saved level status
		
		buttons = new TextButton[GameProject.MAXLEVELS];
		// Each page opens with a header button spanning five columns, so the level buttons below
		// fall into rows of five.
		tableGreen.add(new TextButton("Easy", skin)).colspan(5).row();
		tableBlue.add(new TextButton("Medium", skin)).colspan(5).row();
		tableRed.add(new TextButton("Hard", skin)).colspan(5).row();
		tableExtreme.add(new TextButton("Extreme", skin)).colspan(5).row();
		for( int i = 0; i < buttons.length; i++ ) {
			// Picks the unlocked or locked style from the saved status for the current set at
			// construction time; the click listener checks the status again when pressed.
			if(DataManager.dm.getLevelStatus(Play.SET,i)) {
				buttons[i] = new TextButton("" + (i + 1), skin, "smallTextButton");
			} else {
				buttons[i] = new TextButton("" + (i + 1), skin, "locked");
			}		
			// Holds the 1-based level number, kept final so the click listener can capture it.
			final int no = i+1;
			
			// Levels 1-10 go to the green page, 11-20 to blue, 21-30 to red and the rest to
			// extreme. Within a page the fifth button ends the first row, and buttons 6-10 form a
			// second row with 60 pixels below. Any level above 35 lands in that second row of the
			// extreme page.
			if(no <= 10) {
				if(no < 5) {
					tableGreen.add(buttons[i]).height(buttonHeight).width(buttonWidth);
				} else if ( no == 5 ){
					tableGreen.add(buttons[i]).height(buttonHeight).width(buttonWidth).row();		
				} else {
					tableGreen.add(buttons[i]).height(buttonHeight).width(buttonWidth).padBottom(60);
				}
			} else if(no <= 20) {
				// Labels restart at 1 on each page: level 14 (i = 13) shows 14 - 10 = 4.
				int temp = i + 1 - 10;
				buttons[i].setText("" + temp);
				if(no < 15) {
					tableBlue.add(buttons[i]).height(buttonHeight).width(buttonWidth);
				} else if ( no == 15 ){
					tableBlue.add(buttons[i]).height(buttonHeight).width(buttonWidth).row();		
				} else {
					tableBlue.add(buttons[i]).height(buttonHeight).width(buttonWidth).padBottom(60);
				}
			} else if(no <= 30) {
				int temp = i + 1 - 20;
				buttons[i].setText("" + temp);
				if(no < 25) {
					tableRed.add(buttons[i]).height(buttonHeight).width(buttonWidth);
				} else if ( no == 25 ){
					tableRed.add(buttons[i]).height(buttonHeight).width(buttonWidth).row();		
				} else {
					tableRed.add(buttons[i]).height(buttonHeight).width(buttonWidth).padBottom(60);
				}
			} else  {
				int temp = i + 1 - 30;
				buttons[i].setText("" + temp);
				if(no < 35) {
					tableExtreme.add(buttons[i]).height(buttonHeight).width(buttonWidth);
				} else if ( no == 35 ){
					tableExtreme.add(buttons[i]).height(buttonHeight).width(buttonWidth).row();		
				} else {
					tableExtreme.add(buttons[i]).height(buttonHeight).width(buttonWidth).padBottom(60);
				}
			}
								
			buttons[i].addListener(new ClickListener(){
				public void clicked(InputEvent e, float x, float y){
					// no-1 turns the level back into the 0-based index used by getLevelStatus.
					if(DataManager.dm.getLevelStatus(Play.SET,no-1)) {
						if(DataManager.dm.getSfx()) {
							GameProject.res.getSound("click").play();
						}
						// Hides the banner ad, stores the chosen 1-based level in Play.LEVEL and
						// resets light values before switching to state 1.
						GameProject.actionResolver.hideBannerAd();
						Play.LEVEL = no;
						GameProject.resetLightValues();
						gsm.setState(1);
					} else {
						// A locked level only plays a sound and shows a message; the screen stays
						// put.
						if(DataManager.dm.getSfx()) {
							GameProject.res.getSound("levelLocked").play();
						}
						GameProject.actionResolver.displayMessage("Level is locked");
					}
				}
			});
		}
	}
	
	/**
	 * Moves the light by a fixed step per frame, not scaled by dt, so its speed follows the frame
	 * rate. A velocity component flips once the position passes outside 0..8 horizontally or 0..5
	 * vertically, so the light has already crossed the edge by up to one step when it bounces
	 * back.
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
	
	private void createLights() {
		// lightVel and lightPos refer to GameProject's own objects, so the drift continues from
		// where another screen left it and changes made here persist.
		lightVel = GameProject.bgLightVel;
		lightPos = GameProject.bgLightPos;
		// Every light uses 400 rays, and the background light reaches 10 units, more than the 8 by
		// 4.8 view. The first page light starts green at 0.8 and the others red at 0.3, matching
		// the first page shown on entry.
		backgroundLight = new PointLight(rayHandler, 400, 
				Color.GREEN, 10.0f, lightPos.x, lightPos.y);
		page1Light = new PointLight(rayHandler, 400, Color.GREEN, 
				0.8f, 2.88f,4.4f);
		page2Light = new PointLight(rayHandler, 400, Color.RED, 
				0.3f, 3.65f,4.4f);
		page3Light = new PointLight(rayHandler, 400, Color.RED, 
				0.3f, 4.35f,4.4f);
		page4Light = new PointLight(rayHandler, 400, Color.RED, 
				0.3f,  5.12f,4.4f);
	}
	
	private void setScrollPane() {
		scroll.setForceScroll(true, false); //horizontal scrolling
		scroll.setFlingTime(0.4f); // how quickly it decelerates to stop after lifting off screen
		scroll.setPageSpacing(2.0f); // spacing between each page
		// Pages are added in the order green, blue, red, extreme, matching the offsets used by the
		// page buttons.
		scroll.addPage(tableGreen);	
		scroll.addPage(tableBlue);
		scroll.addPage(tableRed);
		scroll.addPage(tableExtreme);
		tableLevels.add(scroll);
	}
	
	private void updateScrollPane() {
		// changes colors of side lights dynamically depending on current tab screen
		if(scroll.getScrollX() <= GlobalVariables.scrollTable1) {
			backgroundLight.setColor(Color.GREEN);
			page1Light.setDistance(0.8f);
			page1Light.setColor(Color.GREEN);
			page2Light.setDistance(0.3f);
			page2Light.setColor(Color.RED);
			page3Light.setDistance(0.3f);
			page3Light.setColor(Color.RED);
			page4Light.setDistance(0.3f);
			page4Light.setColor(Color.RED);
		} else if (scroll.getScrollX() <= GlobalVariables.scrollTable2) {
			backgroundLight.setColor(Color.BLUE);
			page1Light.setDistance(0.3f);
			page1Light.setColor(Color.RED);
			page2Light.setDistance(0.8f);
			page2Light.setColor(Color.GREEN);
			page3Light.setDistance(0.3f);
			page3Light.setColor(Color.RED);
			page4Light.setDistance(0.3f);
			page4Light.setColor(Color.RED);
		} else if (scroll.getScrollX() <= GlobalVariables.scrollTable3) {
			backgroundLight.setColor(Color.RED);
			page1Light.setDistance(0.3f);
			page1Light.setColor(Color.RED);
			page2Light.setDistance(0.3f);
			page2Light.setColor(Color.RED);
			page3Light.setDistance(0.8f);
			page3Light.setColor(Color.GREEN);
			page4Light.setDistance(0.3f);
			page4Light.setColor(Color.RED);
		} else {
			backgroundLight.setColor(Color.DARK_GRAY);
			page1Light.setDistance(0.3f);
			page1Light.setColor(Color.RED);
			page2Light.setDistance(0.3f);
			page2Light.setColor(Color.RED);
			page3Light.setDistance(0.3f);
			page3Light.setColor(Color.RED);
			page4Light.setDistance(0.8f);
			page4Light.setColor(Color.GREEN);
		}
	}
	
	/**
	 * Called unconditionally from the constructor.
	 */
	private void debugTables() {
		// shows table lines for debugging
		iconTable.debug();
		tableLevels.debug();
		tableGreen.debug();
		tableBlue.debug();
		tableRed.debug();
		tableExtreme.debug();
	}

	@Override
	public void dispose() {
		// Frees the world, debug renderer and RayHandler created by this screen.
		world.dispose();
		render.dispose();
		rayHandler.dispose();
	}
}
