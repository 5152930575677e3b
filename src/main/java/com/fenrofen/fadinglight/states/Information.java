/*
 * Shows an information screen of five side-by-side pages (social links, another app, music links,
 * permissions, credits) over a Box2D-lights backdrop. The constructor builds the lights, widgets,
 * page tables, the paged scroll pane and a row of page buttons, then puts the button row and the
 * pane on the stage. Each update moves the background light and recolours five indicator lights
 * from the pane's horizontal scroll position. render then draws the background, the caption text,
 * the lights and the stage, in that order. The page buttons, captions and indicator lights all
 * rely on the page order set in setScrollPane.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.fenrofen.fadinglight.handlers.BBInput;
import com.fenrofen.fadinglight.handlers.DataManager;
import com.fenrofen.fadinglight.handlers.GameStateManager;
import com.fenrofen.fadinglight.handlers.GlobalVariables;
import com.fenrofen.fadinglight.handlers.PagedScrollPane;
import com.fenrofen.fadinglight.main.GameProject;

/**
 * A game state whose constructor does all setup, so an instance is ready to update and render as
 * soon as it is built.
 */
public class Information extends GameState{
    // Debug
    private boolean debug = false;

    // UI
    private Table iconTable = new Table();
    /**
     * Holds the five page tables side by side. Its scroll X is the single value that drives the
     * captions, the indicator lights and the page buttons.
     */
    private PagedScrollPane scroll = new PagedScrollPane();
    /**
     * Wrapper that lets the scroll pane be sized and placed on the stage like the other tables.
     */
    private Table scrollPaneTable = new Table();

    /**
     * One table per page, each sized to the 800 by 480 screen so that one page fills the view.
     */
    private Table otherAppsTable = new Table();
    private Table rateTable = new Table();
    private Table donateTable = new Table();
    private Table soundTable = new Table();
    private Table permissionsTable = new Table();

    // Widgets
    private TextButton otherAppsTitle, rateTitle, donateTitle, soundTitle, permissionsTitle;

    /**
     * Image-only buttons. Their empty text means their whole look comes from the named skin style.
     */
    private TextButton lazyPool;
    private TextButton facebook, twitter, reddit, website;
    private TextButton soundTwitter, soundcloud, soundYoutube;
    /**
     * The back button plus one jump button for each of the five pages.
     */
    private TextButton menuButton, firstPage, secondPage, thirdPage, fourthPage, fifthPage;

    // Labels
    private Label donateLabel, permissionsLabel;


    // Box2d
    private World world = new World(new Vector2(0, -9.81f), true);
    private Box2DDebugRenderer render = new Box2DDebugRenderer();
    /**
     * Light-space camera of 8 by 4.8 units against the 800 by 480 UI, so one unit is 100 pixels.
     * Every light position and distance here uses these units.
     */
    private OrthographicCamera b2dcam = new OrthographicCamera();
    private RayHandler rayHandler;

    // Lights
    private PointLight backgroundLight;
    /**
     * Indicator lights for the page buttons. They sit at y 4.4, near the top edge, and are 0.75
     * units apart, which is 75 pixels and matches the 75-pixel button size.
     */
    private PointLight page1Light, page2Light, page3Light, page4Light, page5Light;

    public Information(GameStateManager gsm) {
        super(gsm);
        // The camera must be set before the first render, because render passes its combined
        // matrix to the ray handler.
        b2dcam.setToOrtho(false, 8, 4.8f);

        // Must be created before createLights, since each PointLight is attached to this handler.
        rayHandler = new RayHandler(world);

        fontSmall.setColor(Color.WHITE);
        font.setColor(Color.WHITE);
        createLights();

        // Widgets and their listeners must exist before the table setters add them to cells.
        // setScrollPane only stores references to the page tables, so filling those tables
        // afterwards still shows up in the pane.
        createUIComponents();
        setScrollPane();
        setOtherAppsTable();
        setDonateTable();
        setRateTable();
        setSoundTable();
        setPermissionsTable();
        setIconTable();

        // Marks the tables for debug lines. The lines are only drawn when render calls
        // Table.drawDebug, which needs the debug flag.
        debugTables();

        rateTable.setSize(800, 480);
        otherAppsTable.setSize(800, 480);
        permissionsTable.setSize(800, 480);

        // Removes any actors the stage already held, so only this screen's two tables are drawn
        // and receive input.
        stage.clear();
        stage.addActor(iconTable);
        stage.addActor(scrollPaneTable);
        stage.getViewport().setCamera(hudCam);

        iconTable.setSize(800, 480);
        scrollPaneTable.setSize(800, 480);
    }

    @Override
    public void update(float dt) {

        handleInput();
        updateBackgroundLight();
        // Runs every frame after the scroll position may have changed, so the green indicator
        // follows both drags and button jumps.
        updateScrollPane();

        cam.update();
        // Steps the physics world with 6 velocity and 2 position iterations. This world exists
        // only to give the ray handler something to cast against.
        world.step(dt, 6, 2);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // draw background
        sb.begin();
        sb.draw(background, 0, 0);
        drawText(sb);
        sb.end();

        // Without this matrix the lights would be placed in pixel space rather than in the 8 by
        // 4.8 unit space used by createLights.
        rayHandler.setCombinedMatrix(b2dcam.combined);
        rayHandler.updateAndRender();

        // draw box2d debug
        if(debug){
            render.render(world, b2dcam.combined);
            Table.drawDebug(stage);
        }

        // The stage is drawn last so the buttons stay above the lighting.
        stage.act();
        stage.draw();
    }

    /**
     * Picks the caption from the same scroll thresholds that updateScrollPane uses. For example, a
     * scroll X below scrollTable1 means the first page (social links) and gives the news caption.
     * Beyond scrollTable3 no caption is drawn, because the last two pages carry their own labels.
     */
    private void drawText(SpriteBatch sb){
        if (scroll.getScrollX() < GlobalVariables.scrollTable1){
            fontSmall.draw(sb, "follow us on facebook, twitter", 180, GlobalVariables.underTextY + 30);
            fontSmall.draw(sb, "& reddit for news/updates", 215, GlobalVariables.underTextY);
        }
        else if (scroll.getScrollX()  < GlobalVariables.scrollTable2){
            fontSmall.draw(sb, "If you enjoy fading light you", 190, GlobalVariables.underTextY + 30);
            fontSmall.draw(sb, "should check out our other app", 180, GlobalVariables.underTextY);
        }
        else if (scroll.getScrollX()  <= GlobalVariables.scrollTable3){
            fontSmall.draw(sb, "Check out these links", 245, GlobalVariables.underTextY + 30);
            fontSmall.draw(sb, "for more awesome music", 230, GlobalVariables.underTextY);
        }
    }

    /**
     * Every branch resets all five lights each frame, so exactly one light is green with distance
     * 0.8 and the other four are red with distance 0.3. The first threshold that the scroll X does
     * not exceed picks the page. Anything past scrollTable4 falls to the last page.
     */
    private void updateScrollPane(){
        if (scroll.getScrollX() <= GlobalVariables.scrollTable1){
            page1Light.setDistance(0.8f);
            page1Light.setColor(Color.GREEN);
            page2Light.setDistance(0.3f);
            page2Light.setColor(Color.RED);
            page3Light.setDistance(0.3f);
            page3Light.setColor(Color.RED);
            page4Light.setDistance(0.3f);
            page4Light.setColor(Color.RED);
            page5Light.setDistance(0.3f);
            page5Light.setColor(Color.RED);
        }
        else if (scroll.getScrollX()  <= GlobalVariables.scrollTable2){
            page1Light.setDistance(0.3f);
            page1Light.setColor(Color.RED);
            page2Light.setDistance(0.8f);
            page2Light.setColor(Color.GREEN);
            page3Light.setDistance(0.3f);
            page3Light.setColor(Color.RED);
            page4Light.setDistance(0.3f);
            page4Light.setColor(Color.RED);
            page5Light.setDistance(0.3f);
            page5Light.setColor(Color.RED);
        }
        else if (scroll.getScrollX()  <= GlobalVariables.scrollTable3){
            page1Light.setDistance(0.3f);
            page1Light.setColor(Color.RED);
            page2Light.setDistance(0.3f);
            page2Light.setColor(Color.RED);
            page3Light.setDistance(0.8f);
            page3Light.setColor(Color.GREEN);
            page4Light.setDistance(0.3f);
            page4Light.setColor(Color.RED);
            page5Light.setDistance(0.3f);
            page5Light.setColor(Color.RED);
        }
        else if (scroll.getScrollX()  <= GlobalVariables.scrollTable4){
            page1Light.setDistance(0.3f);
            page1Light.setColor(Color.RED);
            page2Light.setDistance(0.3f);
            page2Light.setColor(Color.RED);
            page3Light.setDistance(0.3f);
            page3Light.setColor(Color.RED);
            page4Light.setDistance(0.8f);
            page4Light.setColor(Color.GREEN);
            page5Light.setDistance(0.3f);
            page5Light.setColor(Color.RED);

        }
        else{
            page1Light.setDistance(0.3f);
            page1Light.setColor(Color.RED);
            page2Light.setDistance(0.3f);
            page2Light.setColor(Color.RED);
            page3Light.setDistance(0.3f);
            page3Light.setColor(Color.RED);
            page4Light.setDistance(0.3f);
            page4Light.setColor(Color.RED);
            page5Light.setDistance(0.8f);
            page5Light.setColor(Color.GREEN);

        }
    }

    private void createLights(){
        // These are object references, not copies, so the changes made in updateBackgroundLight
        // alter the objects held in GameProject's static fields. The drifting position is
        // therefore kept across later runs of createLights.
        lightVel = GameProject.bgLightVel;
        lightPos = GameProject.bgLightPos;

        // Uses 400 rays and reaches 10 units, which is wider than the 8-unit view, so this one
        // light tints the whole backdrop.
        backgroundLight = new PointLight(rayHandler, 400, Color.DARK_GRAY, 10, lightPos.x, lightPos.y);

        // Page 1 starts green at full distance to match a scroll position of zero.
        page1Light = new PointLight(rayHandler, 400, Color.GREEN, 0.8f, 2.5f, 4.4f);
        page2Light = new PointLight(rayHandler, 400, Color.RED, 0.3f, 3.25f, 4.4f);
        page3Light = new PointLight(rayHandler, 400, Color.RED, 0.3f, 4f, 4.4f);
        page4Light = new PointLight(rayHandler, 400, Color.RED, 0.3f, 4.75f, 4.4f);
        page5Light = new PointLight(rayHandler, 400, Color.RED, 0.3f, 5.5f, 4.4f);
    }

    @Override
    public void handleInput() {
        // When BBInput reports input 3 as pressed, the whole application exits instead of
        // returning to another state.
        if(BBInput.isPressed(3)){
            Gdx.app.exit();
        }
    }

    private void updateBackgroundLight(){
        // The step is per frame and not scaled by dt, so the drift speed follows the frame rate.
        lightPos.x += lightVel.x;
        lightPos.y += lightVel.y;
        backgroundLight.setPosition(lightPos.x, lightPos.y);

        // The position moves first and is checked afterwards, so it can cross a bound by one step
        // before turning. For example, x 7.99 with velocity 0.02 becomes 8.01, the velocity flips
        // to -0.02, and x returns to 7.99 on the next frame.
        if(lightPos.x < 0 || lightPos.x > 8){
            lightVel.x = -lightVel.x;
        }
        // The upper bound is 5, a little above the 4.8-unit view height, so the light can briefly
        // sit just off the top of the screen.
        if(lightPos.y < 0 || lightPos.y > 5){
            lightVel.y = -lightVel.y;
        }
    }

    private void setScrollPane(){
        scroll.setForceScroll(true, false);
        scroll.setFlingTime(0.4f);
        // The order of addPage calls sets the page indexes. The page buttons, the captions and the
        // indicator lights all assume social links first and credits last.
        scroll.setPageSpacing(2);

        scroll.addPage(rateTable);
        scroll.addPage(otherAppsTable);
        scroll.addPage(soundTable);
        scroll.addPage(permissionsTable);
        scroll.addPage(donateTable);
        scrollPaneTable.add(scroll);
    }

    private void createUIComponents(){
        otherAppsTitle = new TextButton("Lazy Pool", skin);
        lazyPool = new TextButton("", skin, "lazypool");

        rateTitle = new TextButton("Social Media", skin);
        facebook = new TextButton("", skin, "facebook");
        twitter = new TextButton("", skin, "twitter");
        reddit = new TextButton("", skin, "reddit");
        website = new TextButton("", skin, "website");

        donateTitle = new TextButton("Credits", skin);
        donateLabel = new Label("Game Framework: Libgdx\n" +
                "Physics Engine: Box2d / Box2d Lights\n" +
                "Sound Effects: Rowan Pike\n" +
                "Art Assets: Kenney.nl", skin, "smallText");
        donateLabel.setWrap(true);
        donateLabel.setAlignment(Align.center);

        soundTitle = new TextButton("Music by tunesmith", skin);
        soundcloud = new TextButton("", skin, "soundcloud");
        soundTwitter = new TextButton("", skin, "twitter");
        soundYoutube = new TextButton("", skin, "youtube");

        permissionsTitle = new TextButton("Permissions", skin);
        permissionsLabel = new Label("The permissions required by this app are only for us to load ads" +
                " (Assuming you turn them on), we promise we are not the NSA... no really", skin, "smallText");
        permissionsLabel.setWrap(true);
        permissionsLabel.setAlignment(Align.center);

        menuButton = new TextButton("", skin, "back");
        firstPage = new TextButton("", skin);
        secondPage = new TextButton("", skin);
        thirdPage = new TextButton("", skin);
        fourthPage = new TextButton("", skin);
        fifthPage = new TextButton("", skin);

        // Must run after every button above is assigned. Otherwise addListener would be called on
        // a null field.
        addButtonListeners();
    }

    private void setOtherAppsTable(){
        // Clearing first lets a setter run again without adding its widgets a second time.
        otherAppsTable.clear();

        otherAppsTable.add(otherAppsTitle).padBottom(20).colspan(1).row();
        otherAppsTable.add(lazyPool).padLeft(350).padRight(350).padBottom(60);
    }

    private void setRateTable(){
        rateTable.clear();

        // The title spans four columns and row() ends its row, so the four link buttons share the
        // row below. The 155-pixel outer pads centre that row inside the 800-pixel page.
        rateTable.add(rateTitle).padBottom(20).colspan(4).row();
        rateTable.add(facebook).padLeft(155).padRight(30).padBottom(60);
        rateTable.add(twitter).padRight(30).padBottom(60);
        rateTable.add(reddit).padRight(30).padBottom(60);
        rateTable.add(website).padRight(155).padBottom(60);
    }

    private void setSoundTable(){
        soundTable.clear();

        soundTable.add(soundTitle).padBottom(20).colspan(4).row();
        // The 220-pixel outer pads do for three buttons what the 155-pixel pads do for four on the
        // first page.
        soundTable.add(soundcloud).padLeft(220).padRight(30).padBottom(60);
        soundTable.add(soundTwitter).padRight(30).padBottom(60);
        soundTable.add(soundYoutube).padRight(220).padBottom(60);
    }

    private void setDonateTable(){
        donateTable.clear();

        donateTable.add(donateTitle).padBottom(20).colspan(1).row();
        // Wrapping needs a fixed width. At 600 pixels plus 100-pixel pads on each side, the label
        // fills the 800-pixel page.
        donateTable.add(donateLabel).padRight(100).padLeft(100).width(600).padBottom(60);
    }

    private void setPermissionsTable(){
        permissionsTable.clear();

        permissionsTable.add(permissionsTitle).padBottom(20).colspan(1).row();
        permissionsTable.add(permissionsLabel).padRight(100).padLeft(100).width(600).padBottom(60);
    }

    private void setIconTable() {
        iconTable.clear();

        // A 400-pixel bottom pad on each cell pushes this single row to the top of the 480-pixel
        // table, where the page lights sit.
        iconTable.add(firstPage).size(75).padLeft(212).padBottom(400);
        iconTable.add(secondPage).size(75).padBottom(400);
        iconTable.add(thirdPage).size(75).padBottom(400);
        iconTable.add(fourthPage).size(75).padBottom(400);
        iconTable.add(fifthPage).size(75).padRight(112).padBottom(400);
        iconTable.add(menuButton).padBottom(400);
    }

    private void addButtonListeners(){
        // Each listener plays the "hit" sound only when sound effects are enabled in DataManager,
        // and then performs its action.
        lazyPool.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                Gdx.net.openURI("https://store.example/apps/details?id=com.example.pool");
            }
        });

        facebook.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                Gdx.net.openURI("https://social.example/studio");
            }
        });

        twitter.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                Gdx.net.openURI("https://microblog.example/studio");
            }
        });

        reddit.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                Gdx.net.openURI("https://forum.example/r/studio/");
            }
        });

        website.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                Gdx.net.openURI("http://www.studio.example/");
            }
        });

        soundcloud.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                Gdx.net.openURI("https://music.example/tunesmith");
            }
        });

        soundTwitter.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                Gdx.net.openURI("https://microblog.example/tunesmith");
            }
        });

        soundYoutube.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                Gdx.net.openURI("https://video.example/tunesmith");
            }
        });

        menuButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                // Leaves this screen by switching the state manager to state 0.
                gsm.setState(0);
            }
        });

        firstPage.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                // Each page button jumps to the page index times 800, the page width. For example,
                // the third button sets 2 × 800 = 1600.
                scroll.setScrollX(0);
            }
        });

        secondPage.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                scroll.setScrollX(800);
            }
        });

        thirdPage.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                scroll.setScrollX(1600);
            }
        });

        fourthPage.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                scroll.setScrollX(2400);
            }
        });

        fifthPage.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                if(DataManager.dm.getSfx()){
                    GameProject.res.getSound("hit").play();
                }
                scroll.setScrollX(3200);
            }
        });
    }

    private void debugTables(){
        scrollPaneTable.debug();
        iconTable.debug();
        otherAppsTable.debug();
        rateTable.debug();
        permissionsTable.debug();
    }

    /**
     * Frees the physics world, the debug renderer and the ray handler that this state created.
     */
    public void dispose(){
        world.dispose();
        render.dispose();
        rayHandler.dispose();
    }
}
