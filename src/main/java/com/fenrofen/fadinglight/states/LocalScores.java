/*
 * Builds a local score screen for the current level set: four paged tables of per-level score
 * labels inside a horizontal scroll pane, a row of page buttons and a back button along the top,
 * and a stage total below. A Box2D world exists here only to host a light layer with one large
 * drifting background light and four small page lights. Each update moves the background light,
 * then reads the pane's scroll offset and recolors the lights so the light over the current page
 * is green and wider. The constructor must build the lights, pages and buttons before the first
 * update, because update touches all of them.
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
import com.fenrofen.fadinglight.handlers.PagedScrollPane;
import com.fenrofen.fadinglight.main.GameProject;

public class LocalScores extends GameState {

	private boolean debug = false;

	private Table tableIcon = new Table();
	private Table tableLevels = new Table();
	private Table tableGreen = new Table();
	private Table tableBlue = new Table();
	private Table tableRed = new Table();
	private Table tableExtreme = new Table();
	private PagedScrollPane scroll = new PagedScrollPane();
	private Table underText = new Table();

	private Label[] scores;

	/* Buttons and Labels */
	private TextButton menuButton;
	private TextButton firstPage;
	private TextButton secondPage;
	private TextButton thirdPage;
	private TextButton fourthPage;
	private Label label;
	private int buttonHeight = 100;
	private int buttonWidth = 160;

	/* Box2D Variables */
	private World world = new World(new Vector2(0, -9.81f), true);
	private Box2DDebugRenderer render = new Box2DDebugRenderer();
	private OrthographicCamera b2dcam = new OrthographicCamera();
	private RayHandler rayHandler;
	private PointLight backgroundLight;
	private PointLight page1Light, page2Light, page3Light, page4Light;

	public LocalScores(GameStateManager gsm) {
		super(gsm);
		
		// NOTE: b2dcam setToOrtho uses METERS not pixels
		b2dcam.setToOrtho(false, 8.0f, 4.8f);

		rayHandler = new RayHandler(world);

		fontSmall.setColor(Color.WHITE);
		font.setColor(Color.WHITE);

		// Lights must exist before update runs, since updateScrollPane recolors all four page
		// lights and the background light every frame.
		createLights();
		setScrollPane(); // creates actors to scroll through
		setLevelsTables(); // fills the pages with level scores
		createIconMenuComponents(); // creates buttons and adds listeners
		// This must follow createIconMenuComponents, because it adds the button objects to cells
		// and they would still be null before that.
		setIconTable(); // sets the on-screen position of the menu buttons

		tableGreen.setSize(800, 480);
		tableBlue.setSize(800, 480);
		tableRed.setSize(800, 480);

		debugTables();

		// Clearing drops any actors already on the stage before this screen's three tables go on;
		// underText is added last, so it draws above the other two.
		stage.clear();
		stage.addActor(tableIcon);
		stage.addActor(tableLevels);
		stage.addActor(underText);

		// The stage draws with the HUD camera in pixels, while the lights use b2dcam in meters.
		stage.getViewport().setCamera(hudCam);

		tableIcon.setSize(800, 480);
		tableLevels.setSize(800, 480);
		underText.setSize(800, 480);
	}

	@Override
	public void update(float dt) {
		handleInput();
		updateBackgroundLight();
		updateScrollPane();

		cam.update();
		world.step(dt, 6, 2);
	}

	@Override
	public void render() {
		// Drawing order sets the layering: background sprite first, then the light layer over it,
		// then the stage so buttons and labels sit above the lights.
		Gdx.gl.glClearColor(0, 0, 0, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// draw non-box2d stuff here
		sb.begin();
		sb.draw(background, 0, 0);
		sb.end();

		// draw box2d stuff here
		rayHandler.setCombinedMatrix(b2dcam.combined);
		rayHandler.updateAndRender();

		if (debug) {
			render.render(world, b2dcam.combined);
			Table.drawDebug(stage); // used for testing
		}
		// draw stage
		stage.act();
		stage.draw();

	}

	@Override
	public void handleInput() {
		// Key code 3 exits the whole application, not just this screen.
		if (BBInput.isPressed(3)) {
			Gdx.app.exit();
		}
	}

	private void createIconMenuComponents() {
		menuButton = new TextButton("", skin, "back");
		firstPage = new TextButton("", skin);
		secondPage = new TextButton("", skin);
		thirdPage = new TextButton("", skin);
		fourthPage = new TextButton("", skin);
		// The total is read once here, so the text stays fixed for this state's lifetime and only
		// a newly built LocalScores shows a changed score.
		label = new Label("Stage " + Play.SET + " Score: "
				+ DataManager.dm.getStageScore(Play.SET), skin,
				"smallText");

		label.setWrap(true);
		label.setAlignment(1); // centered

		underText.add(label).padTop(225);

		addButtonListeners();
	}

	private void setIconTable() {
		tableIcon.clear();
		// All five cells share one row; padBottom(400) pushes the row to the top of the 480-high
		// table, and padLeft and padRight set its horizontal placement.
		tableIcon.add(firstPage).size(75).padLeft(252).padBottom(400);
		tableIcon.add(secondPage).size(75).padBottom(400);
		tableIcon.add(thirdPage).size(75).padBottom(400);
		tableIcon.add(fourthPage).size(75).padRight(152).padBottom(400);
		tableIcon.add(menuButton).padBottom(400);
	}

	private void addButtonListeners() {
		firstPage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				// Each page is one 800-wide table, so pages one to four start at offsets 0, 800,
				// 1600 and 2400; the next update reads the new offset and moves the light
				// highlight.
				scroll.setScrollX(0);
			}
		});

		secondPage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				scroll.setScrollX(800);
			}
		});

		thirdPage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				scroll.setScrollX(1600);
			}
		});

		fourthPage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				scroll.setScrollX(2400);
			}
		});

		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx()) {
					GameProject.res.getSound("hit").play();
				}
				gsm.setState(8);
			}
		});
	}

	private void setLevelsTables() {
		// One label per level, MAXLEVELS in all, split into pages of ten below.
		scores = new Label[GameProject.MAXLEVELS];

		// Each header spans five columns so it sits over the rows of five score labels.
		tableGreen.add(new TextButton("Easy", skin)).padLeft(20).colspan(5)
				.row();
		tableBlue.add(new TextButton("Medium", skin)).padLeft(20).colspan(5)
				.row();
		tableRed.add(new TextButton("Hard", skin)).padLeft(20).colspan(5)
				.row();
		tableExtreme.add(new TextButton("Extreme", skin)).padLeft(20).colspan(5)
				.row();

		for (int i = 0; i < scores.length; i++) {
			// Unlocked levels use the smallText style and locked ones smallTextLocked; the stored
			// score is shown in both cases.
			if (DataManager.dm.getLevelStatus(Play.SET, i)) {
				scores[i] = new Label(String.valueOf(i + 1) + ": "
						+ DataManager.dm.getLevelScore(Play.SET, i),
						skin, "smallText");
			} else {
				scores[i] = new Label(String.valueOf(i + 1) + ": "
						+ DataManager.dm.getLevelScore(Play.SET, i),
						skin, "smallTextLocked");
			}
			scores[i].setAlignment(1); // centered

			// no is the 1-based level number: 1 to 10 go to the green page, 11 to 20 blue, 21 to
			// 30 red, and every level above 30 to extreme. Within a page the first four cells fill
			// a row, the fifth ends it, and the rest get padBottom(60). For example i = 12 gives
			// no = 13, a blue label reading "3: score", kept in the first row since 13 < 15.
			int no = i + 1;

			if (no <= 10) {
				if (no < 5) {
					tableGreen.add(scores[i]).height(buttonHeight)
							.width(buttonWidth);
				} else if (no == 5) {
					tableGreen.add(scores[i]).height(buttonHeight)
							.width(buttonWidth).row();
				} else {
					tableGreen.add(scores[i]).height(buttonHeight)
							.width(buttonWidth).padBottom(60);
				}
			} else if (no <= 20) { // check blue
				// The text set above uses the global number, so it is replaced with one counted
				// from 1 within this page.
				int temp = (i + 1) - 10;
				scores[i].setText(String.valueOf(temp) + ": "
						+ DataManager.dm.getLevelScore(Play.SET, i));
				if (no < 15) {
					tableBlue.add(scores[i]).height(buttonHeight)
							.width(buttonWidth);
				} else if (no == 15) {
					tableBlue.add(scores[i]).height(buttonHeight)
							.width(buttonWidth).row();
				} else {
					tableBlue.add(scores[i]).height(buttonHeight)
							.width(buttonWidth).padBottom(60);
				}

			} else if (no <= 30) { // check red
				int temp = (i + 1) - 20;
				scores[i].setText(String.valueOf(temp) + ": "
						+ DataManager.dm.getLevelScore(Play.SET, i));
				if (no < 25) {
					tableRed.add(scores[i]).height(buttonHeight)
							.width(buttonWidth);
				} else if (no == 25) {
					tableRed.add(scores[i]).height(buttonHeight)
							.width(buttonWidth).row();
				} else {
					tableRed.add(scores[i]).height(buttonHeight)
							.width(buttonWidth).padBottom(60);
				}
			} else { // else assume it is extreme
				int temp = (i + 1) - 30;
				scores[i].setText(String.valueOf(temp) + ": "
						+ DataManager.dm.getLevelScore(Play.SET, i));
				if (no < 35) {
					tableExtreme.add(scores[i]).height(buttonHeight)
							.width(buttonWidth);
				} else if (no == 35) {
					tableExtreme.add(scores[i]).height(buttonHeight)
							.width(buttonWidth).row();
				} else {
					tableExtreme.add(scores[i]).height(buttonHeight)
							.width(buttonWidth).padBottom(60);
				}
			}
		}
	}

	/**
	 * lightPos and lightVel are the shared GameProject vector objects, not copies, so the light
	 * continues from wherever the previous screen left it.
	 */
	private void updateBackgroundLight() {
		lightPos.x += lightVel.x;
		lightPos.y += lightVel.y;
		backgroundLight.setPosition(lightPos.x, lightPos.y);

		// The velocity flips only after the light has crossed an edge, so it can overshoot by one
		// step: x = 7.99 with vx = 0.02 moves to 8.01, flips, then returns to 7.99. The y bound of
		// 5.0 lies slightly above the 4.8-meter view height.
		if (lightPos.x < 0 || lightPos.x > 8.0f) {
			lightVel.x = -lightVel.x;
		}
		if (lightPos.y < 0 || lightPos.y > 5.0f) {
			lightVel.y = -lightVel.y;
		}

	}

	private void createLights() {
		lightVel = GameProject.bgLightVel;
		lightPos = GameProject.bgLightPos;
		// A 10-meter reach covers the whole 8 by 4.8 view from any point inside it.
		backgroundLight = new PointLight(rayHandler, 400, Color.GREEN, 10,
				lightPos.x, lightPos.y);

		// Starting colors and sizes match the first branch of updateScrollPane; y = 4.4 meters is
		// 440 pixels, up near the page buttons.
		page1Light = new PointLight(rayHandler, 400, Color.GREEN, 0.8f,
				2.88f, 4.4f);
		page2Light = new PointLight(rayHandler, 400, Color.RED, 0.3f,
				3.65f, 4.4f);
		page3Light = new PointLight(rayHandler, 400, Color.RED, 0.3f,
				4.35f, 4.4f);
		page4Light = new PointLight(rayHandler, 400, Color.RED, 0.3f,
				5.12f, 4.4f);
	}

	private void setScrollPane() {

		// Scrolling is forced on the horizontal axis only; the vertical axis is left off.
		scroll.setForceScroll(true, false);
		scroll.setFlingTime(0.4f);
		scroll.setPageSpacing(2); // space between pages
		scroll.addPage(tableGreen);
		scroll.addPage(tableBlue);
		scroll.addPage(tableRed);
		scroll.addPage(tableExtreme);

		tableLevels.add(scroll);
	}

	/**
	 * Thresholds are tested in increasing order and the first offset at or below one wins; any
	 * offset past the third threshold falls to the last branch. Each branch resets all five
	 * lights, so no color or size remains from the page shown before.
	 */
	private void updateScrollPane() {
		if (scroll.getScrollX() <= GlobalVariables.scrollTable1) { // easy
			backgroundLight.setColor(Color.GREEN);
			page1Light.setDistance(0.8f);
			page1Light.setColor(Color.GREEN);
			page2Light.setDistance(0.3f);
			page2Light.setColor(Color.RED);
			page3Light.setDistance(0.3f);
			page3Light.setColor(Color.RED);
			page4Light.setDistance(0.3f);
			page4Light.setColor(Color.RED);
		} else if (scroll.getScrollX() <= GlobalVariables.scrollTable2) { // med
			backgroundLight.setColor(Color.BLUE);
			page1Light.setDistance(0.3f);
			page1Light.setColor(Color.RED);
			page2Light.setDistance(0.8f);
			page2Light.setColor(Color.GREEN);
			page3Light.setDistance(0.3f);
			page3Light.setColor(Color.RED);
			page4Light.setDistance(0.3f);
			page4Light.setColor(Color.RED);
		} else if (scroll.getScrollX() <= GlobalVariables.scrollTable3) { // hard
			backgroundLight.setColor(Color.RED);
			page1Light.setDistance(0.3f);
			page1Light.setColor(Color.RED);
			page2Light.setDistance(0.3f);
			page2Light.setColor(Color.RED);
			page3Light.setDistance(0.8f);
			page3Light.setColor(Color.GREEN);
			page4Light.setDistance(0.3f);
			page4Light.setColor(Color.RED);
		} else { // assume extreme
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
	 * Outlines set here appear only when render calls Table.drawDebug, which it does only while
	 * debug is true.
	 */
	private void debugTables() {
		tableIcon.debug();
		tableLevels.debug();
		tableGreen.debug();
		tableBlue.debug();
		tableRed.debug();
		tableExtreme.debug();
	}

	@Override
	public void dispose() {
		// The world, debug renderer and ray handler are the disposable objects created by this
		// state.
		world.dispose();
		render.dispose();
		rayHandler.dispose();
	}

}
