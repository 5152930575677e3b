/*
 * Builds a help screen where four swipeable text pages in a paged scroll pane sit above a small
 * Box2D scene lit by box2dLight. The constructor creates the physics world, the lights, the UI
 * tables and the demo bodies, then puts the icon row and the scroll table on the stage. Each
 * frame, update drifts the background light, makes the player hop on a timer and steps the world.
 * render then reads the scroll offset through updateScrollTable to choose which demo object, tiles
 * and page light to show. The flags that updateScrollTable sets are read later in the same render
 * call.
 */
package com.fenrofen.fadinglight.states;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.fadinglight.entities.Crystal;
import com.fenrofen.fadinglight.entities.Enemy;
import com.fenrofen.fadinglight.entities.Player;
import com.fenrofen.fadinglight.handlers.BBInput;
import com.fenrofen.fadinglight.handlers.DataManager;
import com.fenrofen.fadinglight.handlers.GameStateManager;
import com.fenrofen.fadinglight.handlers.GlobalVariables;
import com.fenrofen.fadinglight.handlers.PagedScrollPane;
import com.fenrofen.fadinglight.main.GameProject;

public class HelpMenu extends GameState {

    /**
     * When true, render also draws Box2D fixture outlines and the table debug lines.
     */
    private boolean debug = false;

    /**
     * tableIcon holds the page buttons and the back button, and tableScroll wraps the pager. Both
     * are sized to 800 by 480 in the constructor.
     */
    private Table tableIcon = new Table();
    private Table tableScroll = new Table();
    private Table tableMovement = new Table();
    private Table tableLight = new Table();
    private Table tableBlackHoles = new Table();
    private Table tableTiles = new Table();

    /**
     * The page buttons jump this pane to horizontal offsets that are multiples of 800, the width
     * of each page table.
     */
    private PagedScrollPane scroll = new PagedScrollPane();

    private Label titleLight;
    private Label titleMovement;
    private Label titleTiles;
    private Label titleBlackHoles;

    private Label textMovement;
    private Label textLight;
    private Label textTiles;
    private Label textBlackHoles;

    private TextButton firstPage;
    private TextButton secondPage;
    private TextButton thirdPage;
    private TextButton fourthPage;
    private TextButton menuButton;

    /**
     * The three regions are 32 by 32 cells from the top row of the sheet: red at x 0, blue at x 32
     * and green at x 64. The sheet is released in dispose.
     */
    private Texture tiles = new Texture(Gdx.files.internal("res/maps/blocks.png"));
    private TextureRegion red = new TextureRegion(tiles, 32, 32);
    private TextureRegion blue = new TextureRegion(tiles, 32, 0, 32, 32);
    private TextureRegion green = new TextureRegion(tiles, 64, 0, 32, 32);
    /**
     * updateScrollTable sets these during render's first batch pass, and render's second batch
     * pass reads them.
     */
    private boolean drawBlocks = false;
    private boolean drawBlackHole = false;

    private Player player;
    private Crystal crystal;
    private Enemy enemy;
    private World world;
    private Box2DDebugRenderer render;
    /**
     * Set to 8 by 4.8 world units, a hundredth of the 800 by 480 table size, so one unit spans 100
     * pixels on screen.
     */
    private OrthographicCamera b2dcam;
    private RayHandler rayHandler;

    private PointLight backgroundLight;
    private PointLight page1Light;
    private PointLight page2Light;
    private PointLight page3Light;
    private PointLight page4Light;

    /**
     * time holds the seconds since the last hop, and count holds the hops made in the current
     * direction.
     */
    private float time = 0;
    private boolean moveLeft = false;
    private int count = 0;

    public HelpMenu(GameStateManager gsm) {
        super(gsm);

        // Gravity points down at 9.81, and true lets resting bodies sleep.
        world = new World(new Vector2(0, -9.81f), true);
        render = new Box2DDebugRenderer();
        b2dcam = new OrthographicCamera();
        b2dcam.setToOrtho(false, 8.0f, 4.8f);
        rayHandler = new RayHandler(world);

        fontSmall.setColor(Color.WHITE);
        font.setColor(Color.WHITE);

        // Order matters: the ray handler exists before any light is made. The labels and buttons
        // must exist before setScrollPane and setIconTable place them in tables, and those tables
        // must be filled before debugTables flags them.
        createLights();
        createUIComponents();
        setScrollPane();
        setIconTable();
        debugTables();

        // The crystal, enemy and player must be created here because update and render use them
        // from the first frame.
        createCrystal();
        createEnemy();
        createPlayerAndPlatform();

        // Any actors already on the stage are removed so that only the two full-screen tables
        // remain.
        stage.clear();
        stage.addActor(tableIcon);
        stage.addActor(tableScroll);

        stage.getViewport().setCamera(hudCam);
        tableIcon.setSize(800, 480);
        tableScroll.setSize(800, 480);
    }

    @Override
    public void update(float dt) {

        // movePlayer sets the velocity before player.update and before world.step, so the new hop
        // takes effect in this frame's physics step.
        handleInput();
        updateBackgroundLight();
        crystal.update(dt);
        movePlayer();
        player.update(dt);
        enemy.update(dt);
        cam.update();

        // The step uses 6 velocity iterations and 2 position iterations.
        world.step(dt, 6, 2);
    }

    @Override
    public void render() {

        //clear screen
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The first pass draws the background and the current page's demo sprite. The ray handler
        // then draws the lights over them with the Box2D camera matrix. The second pass draws the
        // black hole and the tiles after the light map, so they appear above it.
        sb.begin();
        sb.draw(background, 0, 0);
        updateScrollTable(sb);
        sb.end();

        // The matrix is set every frame so the lights follow b2dcam's world units and not pixel
        // coordinates.
        rayHandler.setCombinedMatrix(b2dcam.combined);
        rayHandler.updateAndRender();

        sb.begin();
        if (drawBlackHole)
            enemy.render(sb);
        if (drawBlocks) {
            // The three tiles sit 40 pixels apart on one row: green at x 344, blue at 384 and red
            // at 424.
            sb.draw(red, 424, 155);
            sb.draw(blue, 384, 155);
            sb.draw(green, 344, 155);
        }
        sb.end();

        // act with no argument advances actors by the frame's delta time, which lets the pager
        // animate its fling.
        stage.act();
        stage.draw();

        if (debug) {
            render.render(world, b2dcam.combined);
            Table.drawDebug(stage);
        }
    }

    @Override
    public void dispose() {
        // Releases the native Box2D world, the debug renderer, the ray handler and the tile
        // texture created in this class.
        world.dispose();
        render.dispose();
        rayHandler.dispose();
        tiles.dispose();
    }

    @Override
    public void handleInput() {

        // Input index 3 closes the whole application, not just this screen.
        if (BBInput.isPressed(3)) {
            Gdx.app.exit();
        }
    }

    private void movePlayer() {

        // The timer uses the frame delta from Gdx.graphics, not the dt passed to update.
        time += Gdx.graphics.getDeltaTime();

        // Every 0.64 seconds the player is launched up at 3.2 and sideways at 2.4, which replaces
        // whatever velocity the bounce left it with.
        if (time > 0.64f) {
            if (moveLeft)
                player.getBody().setLinearVelocity(-2.4f, 3.2f);
            else
                player.getBody().setLinearVelocity(2.4f, 3.2f);

            // count goes 1, 2, 3; on the third hop it is above 2, so the direction flips and count
            // resets. The player makes three hops each way.
            count++;
            if (count > 2) {
                moveLeft = !moveLeft;
                count = 0;
            }
            time = 0;
        }
    }

    /**
     * Must be called between sb.begin and sb.end. It compares the pager's scroll offset with three
     * ascending thresholds to pick a page: at or below scrollTable1 is page one, then two, then
     * three, and anything beyond is page four. The chosen page's light turns green with distance
     * 0.8, and the other three turn red with distance 0.3.
     */
    public void updateScrollTable(SpriteBatch sb) {

        if (scroll.getScrollX() <= GlobalVariables.scrollTable1) {
            // The player is drawn only on the first page, but its body keeps hopping on every
            // page. On other pages its light is only cut to distance 0.
            player.render(sb);

            player.getLight().setDistance(2f);
            crystal.getLight().setDistance(0);
            drawBlackHole = false;

            drawBlocks = false;

            page1Light.setDistance(0.8f);
            page1Light.setColor(Color.GREEN);
            page2Light.setDistance(0.3f);
            page2Light.setColor(Color.RED);
            page3Light.setDistance(0.3f);
            page3Light.setColor(Color.RED);
            page4Light.setDistance(0.3f);
            page4Light.setColor(Color.RED);
        } else if (scroll.getScrollX() <= GlobalVariables.scrollTable2) {
            // On the light page the crystal is drawn and its light is opened to distance 1, while
            // the player's light is turned off.
            crystal.render(sb);

            player.getLight().setDistance(0);
            crystal.getLight().setDistance(1.0f);
            drawBlackHole = false;

            drawBlocks = false;

            page1Light.setDistance(0.3f);
            page1Light.setColor(Color.RED);
            page2Light.setDistance(0.8f);
            page2Light.setColor(Color.GREEN);
            page3Light.setDistance(0.3f);
            page3Light.setColor(Color.RED);
            page4Light.setDistance(0.3f);
            page4Light.setColor(Color.RED);
        } else if (scroll.getScrollX() <= GlobalVariables.scrollTable3) {
            crystal.getLight().setDistance(0);
            player.getLight().setDistance(0f);
            // Only the third page, black holes, raises drawBlackHole, which render reads in its
            // second batch pass.
            drawBlackHole = true;

            drawBlocks = false;

            page1Light.setDistance(0.3f);
            page1Light.setColor(Color.RED);
            page2Light.setDistance(0.3f);
            page2Light.setColor(Color.RED);
            page3Light.setDistance(0.8f);
            page3Light.setColor(Color.GREEN);
            page4Light.setDistance(0.3f);
            page4Light.setColor(Color.RED);
        } else {
            crystal.getLight().setDistance(0);
            player.getLight().setDistance(0f);
            drawBlackHole = false;

            // Only the last page, tiles, raises drawBlocks for the three tile sprites.
            drawBlocks = true;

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
     * Moves one velocity step per frame, not scaled by dt. The light is positioned before the
     * bounds check, so it can sit just past an edge for one frame before the velocity reverses.
     */
    private void updateBackgroundLight() {

        // lightPos and lightVel refer to the same Vector2 objects as GameProject.bgLightPos and
        // bgLightVel, so this motion is stored in those static vectors.
        lightPos.x += lightVel.x;
        lightPos.y += lightVel.y;

        backgroundLight.setPosition(lightPos.x, lightPos.y);
        // bounce off the walls
        if (lightPos.x < 0 || lightPos.x > 8.0f)
            lightVel.x = -lightVel.x;
        // The vertical bound is 5.0, a little above the camera's 4.8 height.
        if (lightPos.y < 0 || lightPos.y > 5.0f)
            lightVel.y = -lightVel.y;
    }

    public void createLights(){

        // The fields are assigned references, not copies, so the background light continues from
        // wherever the shared vectors were left.
        lightVel = GameProject.bgLightVel;
        lightPos = GameProject.bgLightPos;

        // 400 rays, a reach of 10 units and xray mode, so bodies cast no shadows from this light.
        backgroundLight = new PointLight(rayHandler, 400, Color.DARK_GRAY, 10f, lightPos.x, lightPos.y);
        backgroundLight.setXray(true);

        // The four page indicators sit in a row at height 4.4. The initial colours match the first
        // page, which updateScrollTable enforces anyway.
        page1Light = new PointLight(rayHandler, 400, Color.GREEN, 0.8f, 2.88f, 4.4f);
        page2Light = new PointLight(rayHandler, 400, Color.RED, 0.3f, 3.65f, 4.4f);
        page3Light = new PointLight(rayHandler, 400, Color.RED, 0.3f, 4.35f, 4.4f);
        page4Light = new PointLight(rayHandler, 400, Color.RED, 0.3f, 5.12f, 4.4f);
    }

    private void createUIComponents(){

        titleMovement = new Label("Movement", skin);
        titleLight = new Label("Light", skin);
        titleTiles = new Label("Tiles", skin);
        titleBlackHoles = new Label("Black Holes", skin);

        // A wrapped label needs a fixed width to break lines, and setScrollPane gives each one
        // 600.
        textMovement = new Label("Jump left or right by tapping that side of the screen. Get to the finish line before your light runs out.", skin, "smallText");
        textMovement.setAlignment(Align.center);
        textMovement.setWrap(true);
        textLight = new Label("Collect the light crystals to recharge your light. If your light fades out completely it is game over.", skin, "smallText");
        textLight.setAlignment(Align.center);
        textLight.setWrap(true);
        textTiles= new Label("(Easy) Green tiles ignore your light (Medium) Blue tiles drain your light (Hard) Red tiles destroy your light", skin, "smallText");
        textTiles.setAlignment(Align.center);
        textTiles.setWrap(true);
        textBlackHoles= new Label("black holes can be found floating around extreme levels, avoid them at all costs!", skin, "smallText");
        textBlackHoles.setAlignment(Align.center);
        textBlackHoles.setWrap(true);

        // The buttons carry no text, so their look comes from the skin styles.
        menuButton = new TextButton("", skin, "back");
        firstPage = new TextButton("", skin);
        secondPage = new TextButton("", skin);
        thirdPage = new TextButton("", skin);
        fourthPage = new TextButton("", skin);

        addButtonListeners();
    }

    private void addButtonListeners(){

        // Each listener plays the "hit" sound only when sound effects are enabled in DataManager.
        // The back button then switches the state manager to state 0.
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (DataManager.dm.getSfx()) {
                    GameProject.res.getSound("hit").play();
                }
                gsm.setState(0);
            }
        });

        firstPage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (DataManager.dm.getSfx()) {
                    GameProject.res.getSound("hit").play();
                }
                // The page buttons scroll to 0, 800, 1600 and 2400, one page width apart.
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
    }

    /**
     * A static sensor circle with radius 0.22 at (4, 1.75). Being a sensor, it reports overlaps
     * but never pushes bodies.
     */
    public void createCrystal(){

        //create crystal
        BodyDef bdef = new BodyDef();
        FixtureDef fdef = new FixtureDef();
        bdef.type = BodyDef.BodyType.StaticBody;
        bdef.position.set(4.0f, 1.75f);
        CircleShape cshape = new CircleShape();
        cshape.setRadius(0.22f);
        fdef.shape = cshape;
        fdef.isSensor = true;

        Body body = world.createBody(bdef);
        body.createFixture(fdef).setUserData("crystal");
        // The shape can be disposed here because Box2D copies it into the fixture.
        cshape.dispose();

        PointLight test = new PointLight(rayHandler, 20, Color.RED, 1f, 0, 0);
        test.setXray(true);
        crystal = new Crystal(body, test);
    }

    /**
     * The enemy shares the crystal's position and size. A zero gravity scale keeps it floating,
     * and an angular velocity of -2 spins it clockwise in place.
     */
    public void createEnemy(){

        //create enemy
        BodyDef bdef = new BodyDef();
        FixtureDef fdef = new FixtureDef();
        bdef.type = BodyDef.BodyType.DynamicBody;
        bdef.gravityScale = 0.0f;
        bdef.position.set(4.0f, 1.75f);
        bdef.angularVelocity = -2.0f;
        CircleShape cshape = new CircleShape();
        cshape.setRadius(0.22f);
        fdef.shape = cshape;
        fdef.isSensor = true;

        Body body = world.createBody(bdef);
        body.createFixture(fdef).setUserData("enemy");
        cshape.dispose();

        // The light is created with a clear colour, so it adds no visible glow.
        PointLight test = new PointLight(rayHandler, 20, Color.CLEAR, 1f, 0, 0);
        test.setXray(true);
        enemy = new Enemy(body, test);
    }

    /**
     * The player is a bouncy circle (radius 0.16, restitution 0.8) in category 2. Mask 508 covers
     * bits 4 through 256, which includes the platform's 32. It leaves out bit 1, the default
     * category of the crystal and enemy fixtures, so Box2D never pairs the player with them.
     */
    private void createPlayerAndPlatform() {

        // create player
        BodyDef bdef = new BodyDef();
        FixtureDef fdef = new FixtureDef();
        bdef.position.set(1.7f, 1f);
        bdef.type = BodyDef.BodyType.DynamicBody;

        Body body = world.createBody(bdef);
        CircleShape shape = new CircleShape();
        shape.setRadius(0.16f);
        fdef.shape = shape;
        fdef.density = 1.0f;
        fdef.restitution = 0.8f;
        fdef.filter.categoryBits = 2;
        fdef.filter.maskBits = 508;
        body.createFixture(fdef).setUserData("player");
        shape.dispose();
        // create a light
        PointLight test = new PointLight(rayHandler, 20, colors[DataManager.dm.getColorNumber()], 2f, 0, 0);
        test.setXray(true);
        player = new Player(body, test);
        // attach the light to the body
        test.attachToBody(player.getBody(), 0, 0);
        // The body's user data is the Player object, while the fixture's user data is the string
        // "player".
        body.setUserData(player);

        // create platform
        BodyDef bdef1 = new BodyDef();
        FixtureDef fdef1 = new FixtureDef();
        // The box half-extents are 8 by 0.32, so the platform is 16 units wide, centred at x 4,
        // with its top surface at y 1.12. It collides only with category 2.
        bdef1.position.set(4.0f, 0.8f);
        bdef1.type = BodyDef.BodyType.StaticBody;
        body = world.createBody(bdef1);
        PolygonShape pshape = new PolygonShape();
        pshape.setAsBox(8.0f, 0.32f);
        fdef1.shape = pshape;
        fdef1.density = 1.0f;
        fdef1.restitution = 0.8f;
        fdef1.filter.categoryBits = 32;
        fdef1.filter.maskBits = 2;
        body.createFixture(fdef1);
        pshape.dispose();
    }

    private void setIconTable(){

        // Four 75-pixel buttons, padded 252 on the left and 152 after the last. A bottom pad of
        // 400 pushes the row near the top of the 480-high table.
        tableIcon.add(firstPage).size(75).padLeft(252).padBottom(400);
        tableIcon.add(secondPage).size(75).padBottom(400);
        tableIcon.add(thirdPage).size(75).padBottom(400);
        tableIcon.add(fourthPage).size(75).padRight(152).padBottom(400);
        tableIcon.add(menuButton).padBottom(400);

    }

    /**
     * Pages are added in the order movement, light, black holes, tiles, which is the order the
     * scroll ranges in updateScrollTable and the page lights assume. Scrolling is forced
     * horizontally only, with a 0.4-second fling and 2 pixels between pages.
     */
    private void setScrollPane(){

        tableMovement.add(titleMovement).padBottom(20).colspan(1).row();
        tableMovement.add(textMovement).padRight(100).padLeft(100).width(600).padBottom(90);
        tableLight.add(titleLight).padBottom(20).colspan(1).row();
        tableLight.add(textLight).padRight(100).padLeft(100).width(600).padBottom(90);
        tableBlackHoles.add(titleBlackHoles).padBottom(20).colspan(1).row();
        tableBlackHoles.add(textBlackHoles).padRight(100).padLeft(100).width(600).padBottom(90);
        tableTiles.add(titleTiles).padBottom(20).colspan(1).row();
        tableTiles.add(textTiles).padRight(100).padLeft(100).width(600).padBottom(90);

        tableMovement.setSize(800, 480);
        tableLight.setSize(800, 480);
        tableTiles.setSize(800, 480);
        tableBlackHoles.setSize(800, 480);

        scroll.addPage(tableMovement);
        scroll.addPage(tableLight);
        scroll.addPage(tableBlackHoles);
        scroll.addPage(tableTiles);

        scroll.setForceScroll(true, false);
        scroll.setFlingTime(.4f);
        scroll.setPageSpacing(2);

        tableScroll.add(scroll);
    }

    private void debugTables(){
        tableIcon.debug();
        tableScroll.debug();

        tableMovement.debug();
        tableLight.debug();
        tableTiles.debug();
    }
}
