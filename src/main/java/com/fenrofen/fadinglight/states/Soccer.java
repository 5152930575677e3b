/*
 * Runs a timed physics level in which the player's box is flung up and sideways by taps or
 * buttons, carrying a point light that shrinks on every play update. Touching a crystal or the
 * start block refills the light, and reaching the finish block wins, scoring from the time left.
 * The constructor builds the world, player, tile collision, crystals, enemies and buttons in that
 * order. Each update reads input and moves the cameras, then runs either the play branch (timer,
 * light decay, contact checks, physics step) or the game-over branch. The pause, gameover and won
 * flags are shared by update, handleInput and the button listeners.
 */
package com.fenrofen.fadinglight.states;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.fenrofen.fadinglight.entities.Crystal;
import com.fenrofen.fadinglight.entities.Enemy;
import com.fenrofen.fadinglight.entities.Player;
import com.fenrofen.fadinglight.handlers.BBInput;
import com.fenrofen.fadinglight.handlers.DataManager;
import com.fenrofen.fadinglight.handlers.GameStateManager;
import com.fenrofen.fadinglight.handlers.GooglePlayVariables;
import com.fenrofen.fadinglight.handlers.TestCL;
import com.fenrofen.fadinglight.main.GameProject;

/**
 * World units are metres at 100 pixels each, so every pixel value is divided by 100 before it
 * reaches Box2D.
 */
public class Soccer extends GameState {

	private Table table = new Table();
	private TextButton btnPause, btnTitle, retry, play, quit, help;
	private Label finalScore;

	private OrthogonalTiledMapRenderer tmr;
	private TiledMap tileMap;
	private int tileSize;

	private Player player;
	private Array<Crystal> crystals;
	private Array<Enemy> enemies;

	private PointLight playerLight;
	private Array<PointLight> lights;

	// collision
	private TestCL cl;
	private Box2DDebugRenderer render;
	private World world;
	private RayHandler rayHandler;
	/**
	 * MAXLIGHT must stay equal to the 8f divisor in update's light percentage. At 0.015 per
	 * update, a full light of 8 falls below 1% (distance 0.08) after (8 - 0.08) / 0.015 = 528
	 * updates.
	 */
	private final float MAXLIGHT = 8f, BOUNCE = 0.7f, LIGHTDECREASE = 0.015f,
			TORQUE = 0.09f, CRYSTAL_RADIUS = 32f;
	private OrthographicCamera b2dcam;
	private boolean debug = false;
	/**
	 * Spawn point in pixels; createPlayer turns it into (1.28, 1.80) metres.
	 */
	private int PLAYERSPAWNX = 128, PLAYERSPAWNY = 180;
	/**
	 * Velocity in metres per second that each push sets outright, replacing the current velocity
	 * rather than adding to it.
	 */
	private float VELX = 2.4f, VELY = 3.2f;
	private int ICON_PAD_LEFT = 700;
	private float LIGHT_STANDBY_DISTANCE = 2.0f;

	/**
	 * Starting at 301 makes the HUD show "Time: 300" right after the first update, because
	 * drawText truncates to int.
	 */
	private float timer = 301;
	/**
	 * Light distance saved when pausing, so the play button can restore it.
	 */
	private float currentLightDistance = 0;
	private boolean won, pause, gameover;

	public Soccer(final GameStateManager gsm) {
		super(gsm);

		// Counts this game toward the interstitial ad cycle; see setFullScreenAds.
		setFullScreenAds();
		if (DataManager.dm.getMusic())
			GameProject.res.getMusic("fl").play();

		// set up collision/physics
		world = new World(new Vector2(0, -9.81f), true);
		cl = new TestCL();
		world.setContactListener(cl);

		render = new Box2DDebugRenderer();
		b2dcam = new OrthographicCamera();
		// An 8 x 4.8 metre view matches the 800 x 480 pixel HUD at 100 pixels per metre.
		b2dcam.setToOrtho(false, 8f, 4.8f);
		rayHandler = new RayHandler(world);

		fontSmall.setColor(Color.WHITE);
		font.setColor(Color.WHITE);

		// Order matters: createPlayer needs the world and rayHandler, createCrystals and
		// createEnemies read layers of tileMap, and setPlayTable adds btnPause, which addButtons
		// creates.
		createPlayer();
		createtileMap();
		createCrystals();
		createEnemies();
		addButtons();

		setPlayTable();

		stage.clear();
		stage.addActor(table);
		stage.getViewport().setCamera(hudCam);
		table.setSize(800, 480);
		table.debug();

	}

	@Override
	public void update(float dt) {

		handleInput();
		updateCams();

		// Back sets only the pause flag; the light, music and table stay as they are.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
			pause = true;
		}

		if (!gameover) {

			if (!pause) {
				// The timer uses the graphics delta, not the dt passed in.
				timer -= Gdx.graphics.getDeltaTime();

				// Updates
				player.update(dt);
				player.getBody().setAngularDamping(0.2f);

				if (cl.isTouchCrystal()) {
					if (DataManager.dm.getSfx())
						GameProject.res.getSound("crystal").play();
					// A crystal contact refills the light and picks a random color from the
					// inherited colors array.
					player.getLight().setDistance(MAXLIGHT);
					player.setLightColor(colors[rand.nextInt(colors.length)]);

				}

				// Drains the light every unpaused update; this is the clock for the "recharge your
				// light" loss.
				playerLight.setDistance(playerLight.getDistance()
						- LIGHTDECREASE);

				for (Crystal c : crystals) {
					c.update(dt);
					c.getBody().setLinearDamping(0.1f);
				}
				for (Enemy e : enemies) {
					e.update(dt);
				}

				// player is on the goal line
				if (cl.isTouchFinish()) {
					player.getLight().setDistance(LIGHT_STANDBY_DISTANCE);
					won = true;
					gameover = true;
					// The cast binds to timer before the multiply, so 123.7 seconds left scores
					// 123 * 100 = 12300.
					int submitScore = (int) timer * 100;
					// Only a score above the stored best is saved and sent online.
					if (submitScore > DataManager.dm.getSoccerModeScore()) { // new
																					// submitScore


						DataManager.dm.setSoccerScore(submitScore);
						try {
							// update gpgs score
							if (GameProject.actionResolver.isOnline()
									&& GameProject.actionResolver
											.getSignedInGPGS()) {
								GameProject.actionResolver
										.submitScoreGPGS(
												GooglePlayVariables.SoccerMode,
												submitScore);
							}
						} catch (Exception e) {

						}
					}

				}

				if (cl.isTouchStart()) {
					player.getLight().setDistance(MAXLIGHT);
				}

				// Percentage of MAXLIGHT: a distance of 4 gives 50, and anything under 0.08 gives
				// 0, which ends the game.
				double lightPercentage = (playerLight.getDistance() / 8f) * 100;
				int lightPerc = (int) lightPercentage;

				// game over check
				if (lightPerc < 1 || timer <= 0) {
					if (DataManager.dm.getSfx())
						GameProject.res.getSound("powerDown").play();
					gameover = true;
					if (lightPerc < 1)
						finalScore.setText("recharge your light");
					if (timer <= 0)
						finalScore.setText("Out of time");
					// Resetting to 8 lets the game-over branch shrink the light by 0.24 per update
					// down to 2, which takes 25 updates.
					player.getLight().setDistance(8f);

				}

				// The world steps only while playing, so bodies freeze when paused or over. It
				// uses 6 velocity and 2 position iterations.
				world.step(dt, 6, 2); // physics step

			}
			// game over condition is true, wait for buttons to be pressed
		} else {
			if (player.getLight().getDistance() > LIGHT_STANDBY_DISTANCE)
				player.getLight().setDistance(
						player.getLight().getDistance() - 0.24f);
			if (DataManager.dm.getMusic())
				GameProject.res.getMusic("fl").stop();

			// Runs on every game-over update, clearing and rebuilding the table each time, and
			// stops the music each time too.
			setGameoverTable();
		}
	}

	@Override
	public void render() {

		// clear screen
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// draw player and crystals
		sb.setProjectionMatrix(cam.combined);
		sb.begin();
		// The player is hidden while paused or over; crystals are always drawn and enemies only
		// until game over.
		if (!gameover && !pause)
			player.render(sb);
		for (int i = 0; i < crystals.size; i++) {
			crystals.get(i).render(sb);
		}
		if (!gameover) {
			for (int i = 0; i < enemies.size; i++) {
				enemies.get(i).render(sb);
			}
		}
		sb.end();

		// draw tilemap
		tmr.setView(cam);
		// Only map layers 0, 3 and 4 (by index) are drawn, after the sprites.
		tmr.render(new int[] { 0, 3, 4 });

		// Begin ray handling
		rayHandler.setCombinedMatrix(b2dcam.combined);
		rayHandler.updateAndRender();

		// Draw text
		sb.setProjectionMatrix(hudCam.combined); // update text cam
		sb.begin();
		if (!gameover) {
			if (!pause)
				drawText(sb);
		}
		sb.end();

		// draw box2d debug output
		if (debug) {
			render.render(world, b2dcam.combined);
			Table.drawDebug(stage);
		}

		// Draw button(s)
		stage.act();
		stage.draw();

	}

	public void drawText(SpriteBatch sb) {
		fontSmall.draw(sb, "Time: " + (int) timer, 10, 470);
	}

	public void updateCams() {
		// Centres the pixel camera on the player plus a fixed offset. The int divisions give
		// 800/80 = 10 and 480/80 = 6 pixels, the same as the 0.1 m and 0.06 m offsets on b2dcam
		// below.
		cam.position.x = (player.getPosition().x * 100) + (800 / 80);
		cam.position.y = (player.getPosition().y * 100) + (480 / 80);
		cam.update();

		b2dcam.position.x = player.getPosition().x + 1f / 10f;
		b2dcam.position.y = player.getPosition().y + 0.06f;
		b2dcam.update();

		hudCam.update();
	}

	@Override
	public void handleInput() {

		// left button
		if (BBInput.isPressed(0)) {
			if (!DataManager.dm.getInvertControls()) {
				player.getBody().setLinearVelocity(-VELX, VELY);
				player.getBody().applyTorque(TORQUE, true);
			} else {
				player.getBody().setLinearVelocity(VELX, VELY);
				player.getBody().applyTorque(-TORQUE, true);

			}
		}
		// right button
		if (BBInput.isPressed(1)) {
			if (!DataManager.dm.getInvertControls()) {
				player.getBody().setLinearVelocity(VELX, VELY);
				player.getBody().applyTorque(-TORQUE, true);
			} else {
				player.getBody().setLinearVelocity(-VELX, VELY);
				player.getBody().applyTorque(TORQUE, true);
			}

		}

		// menu button
		if (BBInput.isPressed(3)) {
			if (gameover) {
				if (DataManager.dm.getBanner())
					GameProject.actionResolver.showBannerAd();
				if (DataManager.dm.getMusic())
					GameProject.res.getMusic("fl").stop();
				gsm.setState(0);
			} else {
				if (!pause) {
					pause = true;
					if (DataManager.dm.getBanner())
						GameProject.actionResolver.showBannerAd();
					btnTitle.setText("Pause");
					// The distance is stored before dimming, so play can restore it.
					currentLightDistance = player.getLight().getDistance();
					player.getLight().setDistance(LIGHT_STANDBY_DISTANCE);
					player.getLight().setColor(Color.DARK_GRAY);
					setPauseTable();
					if (DataManager.dm.getMusic())
						GameProject.res.getMusic("fl").pause();
				} else {
					if (DataManager.dm.getBanner())
						GameProject.actionResolver.showBannerAd();
					if (DataManager.dm.getMusic())
						GameProject.res.getMusic("fl").stop();
					gsm.setState(0);
				}
			}
		}

		// Touch input picks the side by comparing the touch x with half the screen width in
		// pixels, with the same inversion rule as the buttons.
		if (BBInput.isPressed()) {

			if (DataManager.dm.getInvertControls()) {
				if (BBInput.x < Gdx.graphics.getWidth() / 2) {
					player.getBody().setLinearVelocity(VELX, VELY);
					player.getBody().applyTorque(-TORQUE, true);
				} else {
					player.getBody().setLinearVelocity(-VELX, VELY);
					player.getBody().applyTorque(TORQUE, true);
				}
			} else {
				if (BBInput.x < Gdx.graphics.getWidth() / 2) {
					player.getBody().setLinearVelocity(-VELX, VELY);
					player.getBody().applyTorque(TORQUE, true);
				} else {
					player.getBody().setLinearVelocity(VELX, VELY);
					player.getBody().applyTorque(-TORQUE, true);
				}

			}
		}
	}

	public void createtileMap() {
		try {
			// load the .tmx tile map
			tileMap = new TmxMapLoader().load("res/maps/lvl1.tmx");
		} catch (Exception e) {
			Gdx.app.exit();
		}

		// The tile width from the map properties is kept in tileSize and used by createBlocks for
		// the box size.
		tileSize = (Integer) tileMap.getProperties().get("tilewidth"); // get
																		// tile
																		// size
		tmr = new OrthogonalTiledMapRenderer(tileMap); // init map renderer

		// create the regular collision box
		TiledMapTileLayer layer = (TiledMapTileLayer) tileMap.getLayers()
				.get("green");
		// Layer categories: green is 4, start is 32 and finish is 64. These bits are what the
		// player mask (508) and the light filter (124) test against.
		createBlocks(layer, (short) 4, 0);

		// create the start/win boxes
		TiledMapTileLayer layer1 = (TiledMapTileLayer) tileMap.getLayers().get(
				"start");
		createBlocks(layer1, (short) 32, 3);
		TiledMapTileLayer layer2 = (TiledMapTileLayer) tileMap.getLayers().get(
				"finish");
		createBlocks(layer2, (short) 64, 4);

	}

	/**
	 * Creates a static chain-shape body for every filled tile of the layer.
	 * 
	 * @param layer
	 *            tile layer to read
	 * @param bits
	 *            collision category bits of the created fixtures
	 * @param num
	 *            block type, selects the fixture user data
	 */
	private void createBlocks(TiledMapTileLayer layer, short bits, int num) {

		// The layer's tile width positions each body, while the field tileSize sizes the chain
		// box.
		float ts = layer.getTileWidth();

		for (int row = 0; row < layer.getHeight(); row++) {

			for (int col = 0; col < layer.getWidth(); col++) {

				// get cell
				TiledMapTileLayer.Cell cell = layer.getCell(col, row);

				// check for cell
				if (cell == null)
					continue;
				if (cell.getTile() == null)
					continue;

				// create a body + bodydef
				BodyDef bdef = new BodyDef();
				bdef.type = BodyDef.BodyType.StaticBody;
				// Body sits at the tile centre: with 32-pixel tiles, column 2 gives (2 + 0.5) * 32
				// / 100 = 0.8 m.
				bdef.position.set((col + 0.5f) * ts / 100f, (row + 0.5f) * ts
						/ 100f);

				ChainShape shape = new ChainShape();
				// tileSize / 2 is an int division done before / 100f, so a 32-pixel tile gives
				// half-extents of 0.16 m. The fifth vertex repeats the first to close the square.
				Vector2[] v = { new Vector2(-tileSize / 2 / 100f, -tileSize / 2
						/ 100f),
						new Vector2(-tileSize / 2 / 100f, tileSize / 2 / 100f),
						new Vector2(tileSize / 2 / 100f, tileSize / 2 / 100f),
						new Vector2(tileSize / 2 / 100f, -tileSize / 2 / 100f),
						new Vector2(-tileSize / 2 / 100f, -tileSize / 2 / 100f) };
				shape.createChain(v);
				FixtureDef fdef = new FixtureDef();
				fdef.shape = shape;
				fdef.friction = 0;
				fdef.density = 1;

				// num picks the fixture's user data string, which tags the block type; this class
				// passes 0, 3 and 4.
				if (num == 0) { // green
					fdef.filter.categoryBits = bits;
					// Mask 258 is bits 256 and 2, so blocks collide only with the player (2) and
					// with crystals and enemies (256).
					fdef.filter.maskBits = 258;
					fdef.isSensor = false;

					world.createBody(bdef).createFixture(fdef)
							.setUserData("green");
				}

				if (num == 1) { // blue
					fdef.filter.categoryBits = bits;
					fdef.filter.maskBits = 258;
					fdef.isSensor = false;

					world.createBody(bdef).createFixture(fdef)
							.setUserData("blue");
				}

				if (num == 2) { // red
					fdef.filter.categoryBits = bits;
					fdef.filter.maskBits = 258;
					fdef.isSensor = false;

					world.createBody(bdef).createFixture(fdef)
							.setUserData("red");
				}

				if (num == 3) { // start
					fdef.filter.categoryBits = bits;
					fdef.filter.maskBits = 258;
					fdef.isSensor = false;

					world.createBody(bdef).createFixture(fdef)
							.setUserData("start");
				}

				if (num == 4) { // win
					fdef.filter.categoryBits = bits;
					fdef.filter.maskBits = 258;
					fdef.isSensor = false;

					world.createBody(bdef).createFixture(fdef)
							.setUserData("win");
				}

				// free the chain shape
				shape.dispose();
			}
		}
	}

	public void createCrystals() {
		crystals = new Array<Crystal>();
		lights = new Array<PointLight>();

		MapLayer ml = tileMap.getLayers().get("lights");

		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();

		// Objects that are not ellipses keep x and y at 0 and spawn at the origin.
		for (MapObject mo : ml.getObjects()) {

			// assign temp values of map location
			float x = 0, y = 0;
			bdef.type = BodyDef.BodyType.DynamicBody;
			// Zero gravity scale lets crystals float and bounce, with restitution 1, until struck.
			bdef.gravityScale = 0f;

			// get x and y position from tiled map
			if (mo instanceof EllipseMapObject) {
				Ellipse e = ((EllipseMapObject) mo).getEllipse();
				x = e.x / 100f;
				y = e.y / 100f;
			}
			bdef.position.set(x, y);
			CircleShape cshape = new CircleShape();
			cshape.setRadius(CRYSTAL_RADIUS / 100f);
			fdef.shape = cshape;
			fdef.restitution = 1f;
			fdef.density = 0.6f;
			fdef.filter.categoryBits = 256;
			// Mask 126 covers bits 2 through 64, so crystals hit the player and every block
			// category. They do not hit each other or enemies, since 256 is not in the mask.
			fdef.filter.maskBits = 126;

			Body body = world.createBody(bdef);

			body.createFixture(fdef).setUserData("crystal");
			cshape.dispose();
			// create the light as well , but don't attach
			PointLight test = new PointLight(rayHandler, 10, Color.MAGENTA,
					0.5f, 0, 0);

			Crystal c = new Crystal(body, test);
			crystals.add(c);
			lights.add(test);
			// The body carries its entity as user data, while the fixture carries a string tag.
			body.setUserData(c);
		}

	}

	public void createEnemies() {
		enemies = new Array<Enemy>();

		MapLayer ml = tileMap.getLayers().get("enemies");

		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();

		for (MapObject mo : ml.getObjects()) {

			// assign temp values of map location
			float x = 0, y = 0, velX, velY;
			bdef.type = BodyDef.BodyType.DynamicBody;
			bdef.gravityScale = 0f;
			// Each axis gets -1 or 1 at random, giving one of four diagonal starts at about 1.41
			// m/s, spinning at -2 rad/s.
			if (!rand.nextBoolean())
				velX = -1;
			else
				velX = 1;
			if (!rand.nextBoolean())
				velY = -1;
			else
				velY = 1;
			bdef.linearVelocity.set(velX, velY);
			bdef.angularVelocity = -2f;

			// get x and y position from tiled map
			if (mo instanceof EllipseMapObject) {
				Ellipse e = ((EllipseMapObject) mo).getEllipse();
				x = e.x / 100f;
				y = e.y / 100f;
			}
			bdef.position.set(x, y);
			CircleShape cshape = new CircleShape();
			cshape.setRadius(16f / 100f);
			fdef.shape = cshape;
			fdef.restitution = 1f;
			fdef.density = 0.2f;
			fdef.filter.categoryBits = 256;
			fdef.filter.maskBits = 126;

			Body body = world.createBody(bdef);

			body.createFixture(fdef).setUserData("enemy");
			cshape.dispose();
			// create the light as well , but don't attach
			PointLight test = new PointLight(rayHandler, 10, Color.CLEAR, 0.5f,
					0, 0);

			Enemy c = new Enemy(body, test);
			enemies.add(c);
			body.setUserData(c);

		}

	}

	private void createPlayer() {
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();

		bdef.position.set(PLAYERSPAWNX / 100f, PLAYERSPAWNY / 100f);
		bdef.type = BodyDef.BodyType.DynamicBody;

		Body body = world.createBody(bdef);

		PolygonShape shape = new PolygonShape();
		shape.setAsBox(16f / 100f, 16f / 100f);
		fdef.shape = shape;
		fdef.density = 1f;
		fdef.restitution = 0.7f;
		fdef.filter.categoryBits = 2;
		// Mask 508 is bits 4 through 256, so the player collides with every block layer and with
		// crystals and enemies.
		fdef.filter.maskBits = 508;
		body.createFixture(fdef).setUserData("player");
		shape.dispose();

		Filter filter = new Filter();
		filter.groupIndex = 2;
		filter.categoryBits = 2;
		// Mask 124 (bits 4 to 64) lets light rays be blocked by tile blocks but not by the player,
		// crystals or enemies. The filter is set through a static method, so it is not tied to the
		// player light alone.
		filter.maskBits = 124;

		PointLight.setContactFilter(filter);

		// The light starts at (6, 4) with 400 rays, but attachToBody below moves it onto the
		// player body.
		this.playerLight = new PointLight(rayHandler, 400,
				colors[DataManager.dm.getColorNumber()], MAXLIGHT,
				6f, 4f);

		player = new Player(body, playerLight);
		playerLight.attachToBody(player.getBody(), 0, 0);
		body.setUserData(player);
	}

	public void setPlayTable() {
		table.clear();
		// The 700-pixel left pad pushes the pause button toward the right edge of the 800-wide
		// table, with 400 below it.
		table.add(btnPause).padLeft(ICON_PAD_LEFT).padBottom(400);
	}

	public void setPauseTable() {
		table.clear();
		// The title spans the three button columns of the row beneath it.
		table.add(btnTitle).padBottom(20).colspan(3).row();
		table.add(quit).padBottom(60).padRight(30);
		table.add(retry).padBottom(60).padRight(30);
		table.add(play).padBottom(60);
	}

	public void setGameoverTable() {
		table.clear();
		// A win shows no help button and tints the light green; a loss adds help and tints it red.
		if (won) {
			player.getLight().setColor(Color.GREEN);
			btnTitle.setText("You win!");
			table.add(btnTitle).padBottom(20).colspan(3).row();
			table.add(quit).padBottom(24).padRight(30);
			table.add(retry).padBottom(24).padRight(30).row();
			table.add(finalScore).colspan(3);
		} else {
			player.getLight().setColor(Color.RED);

			btnTitle.setText("Game Over");
			table.add(btnTitle).padBottom(20).colspan(3).row();
			table.add(quit).padBottom(24).padRight(30);
			table.add(retry).padBottom(24).padRight(30);
			table.add(help).padBottom(24).row();
			table.add(finalScore).colspan(3);
		}

	}

	public void addButtons() {
		btnTitle = new TextButton("", skin);
		btnPause = new TextButton("", skin, "pause");
		play = new TextButton("", skin, "play");
		retry = new TextButton("", skin, "retry");
		quit = new TextButton("", skin, "home");
		help = new TextButton("", skin, "question");

		// Shows the loss reason set in update; a win does not set its text here.
		finalScore = new Label("", skin, "smallText");
		finalScore.setAlignment(Align.center);

		btnPause.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx())
					GameProject.res.getSound("hit").play();
				if (DataManager.dm.getBanner()
						&& GameProject.actionResolver.isOnline())
					GameProject.actionResolver.showBannerAd();
				// Mirrors the menu-button pause in handleInput, saving the distance before
				// dimming.
				currentLightDistance = player.getLight().getDistance();
				player.getLight().setDistance(LIGHT_STANDBY_DISTANCE);
				player.getLight().setColor(Color.DARK_GRAY);
				pause = true;
				btnTitle.setText("Pause");
				setPauseTable();
				if (DataManager.dm.getMusic())
					GameProject.res.getMusic("fl").pause();
			}
		});

		play.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx())
					GameProject.res.getSound("hit").play();
				GameProject.actionResolver.hideBannerAd();
				player.getLight().setDistance(currentLightDistance);
				// Resuming restores the saved color choice, so a random color from a crystal is
				// not kept.
				player.setLightColor(colors[DataManager.dm.getColorNumber()]);
				pause = false;
				setPlayTable();
				if (DataManager.dm.getMusic())
					GameProject.res.getMusic("fl").play();
			}
		});

		retry.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx())
					GameProject.res.getSound("hit").play();
				GameProject.actionResolver.hideBannerAd();
				if (DataManager.dm.getMusic())
					GameProject.res.getMusic("fl").stop();
				// Retry switches to state 9, quit to state 0 and help to state 4, each stopping
				// the music first.
				gsm.setState(9);
			}
		});

		quit.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx())
					GameProject.res.getSound("hit").play();
				if (DataManager.dm.getBanner()
						&& GameProject.actionResolver.isOnline())
					GameProject.actionResolver.showBannerAd();
				if (DataManager.dm.getMusic())
					GameProject.res.getMusic("fl").stop();
				gsm.setState(0);
			}
		});

		help.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (DataManager.dm.getSfx())
					GameProject.res.getSound("hit").play();
				if (DataManager.dm.getBanner()
						&& GameProject.actionResolver.isOnline())
					GameProject.actionResolver.showBannerAd();
				if (DataManager.dm.getMusic())
					GameProject.res.getMusic("fl").stop();
				gsm.setState(4);
			}
		});
	}

	private void setFullScreenAds() {
		// Games count only while online. With the five-game option, game 4 warns and loads an
		// interstitial and game 5 shows it and resets the counter. The ten-game option does the
		// same at 9 and 10.
		if (GameProject.actionResolver.isOnline()) {
			GameProject.adCounter++;
			if (DataManager.dm.getFullScreenGames()) {
				if (GameProject.adCounter == 4) {
					GameProject.actionResolver
							.displayMessage("An ad will appear in the next game");
					// 0 requests the interstitial
					GameProject.actionResolver
							.showOrLoadInterstital(0);
				}
				if (GameProject.adCounter == 5) {
					// 1 shows the interstitial
					GameProject.actionResolver
							.showOrLoadInterstital(1);
					GameProject.adCounter = 0;
				}
			} else if (DataManager.dm.getFullScreenGames10()) {
				if (GameProject.adCounter == 9) {
					GameProject.actionResolver
							.displayMessage("An ad will appear in the next game");
					GameProject.actionResolver
							.showOrLoadInterstital(0);
				}
				if (GameProject.adCounter == 10) {
					GameProject.actionResolver
							.showOrLoadInterstital(1);
					GameProject.adCounter = 0;
				}
			}
		}
	}

	@Override
	public void dispose() {
		// Bodies are freed with the world, and the lights with the ray handler; the stage, fonts
		// and music are not released here.
		world.dispose();
		render.dispose();
		rayHandler.dispose();
		tmr.dispose();
		tileMap.dispose();
	}

}
