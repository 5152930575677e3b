/*
 * Builds the main menu as a scene2d stage on a FillViewport and asks the action resolver for an
 * interstitial ad as it opens. One stage-filling table stacks three rows. The top row holds an
 * exit button, the title and a blank spacer. Below it is a horizontally scrolling strip of
 * game-mode panels, then a row of leaderboard, rate, settings and info buttons. Mode, settings and
 * info buttons slide the table up over 0.3 s, then dispose the menu screen and set the next one;
 * goBack follows the same path to the exit screen.
 */
package com.fenrofen.fadinglight.Scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Screens.ExitScreen;
import com.fenrofen.fadinglight.Screens.InfoScreen;
import com.fenrofen.fadinglight.Screens.MenuScreen;
import com.fenrofen.fadinglight.Screens.Modes.DodgeModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.FlappyLightModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.GravityModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.SoccerModeScreen;
import com.fenrofen.fadinglight.Screens.SettingsScreen;
import com.fenrofen.fadinglight.Screens.StageSelectScreen;

public class MenuHud extends BaseHud {

    private Label title, title2;
    private MenuScreen screen;
    private Table table, tableModes;
    private ScrollPane scroll;
    /**
     * Indexed from 0; modeButtons[i] stands for mode i+1 in the click handler and sits in panel i.
     */
    private TextButton[] modeButtons;

    public MenuHud(MenuScreen screen) {
        super(screen.getGame());

        this.screen = screen;

        // viewport and stage are BaseHud fields; the stage draws with the game's shared batch.
        viewport = new FillViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        stage = new Stage(viewport, screen.getGame().getBatch());
        // Runs each time the menu HUD is built, before any layout.
        GameProject.actionResolver.showOrLoadInterstital(0); //Display Ad

        //Add Table
        table = new Table();
        table.top();
        // Fill-parent makes the table take the stage's size, and top() pins its rows to the upper
        // edge.
        table.setFillParent(true);

        //the scroll pane needs a table to hold the game modes
        tableModes = new Table();

        // tableModes is the pane's only content; the panels are added to it later, side by side.
        scroll = new ScrollPane(tableModes);
        scroll.setFadeScrollBars(false);
        // Horizontal scrolling stays forced on even if the panels fit, and the bars stay visible
        // because fading is off.
        scroll.setForceScroll(true,false);

        //Top table
        TextButton btnExit = new TextButton("", screen.getGame().getSkin(), "btnExit");

        //Empty button
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());
        Label title = new Label("FADING LIGHT", screen.getGame().getSkin(), "largeFont"); title.setAlignment(Align.center);
        TextButton btnRate = new TextButton("", screen.getGame().getSkin(), "btnRate");
        TextButton btnLeaderboards = new TextButton("", screen.getGame().getSkin(), "btnLeaderboards");
        TextButton btnSettings = new TextButton("", screen.getGame().getSkin(), "btnSettings");
        TextButton btnInfo = new TextButton("", screen.getGame().getSkin(), "btnInfo");

        btnExit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Exits at once: no click sound and no slide, unlike every other button here.
                game.exitGame();
            }
        });

        btnRate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                // The menu stays as it is; the URI is handed to the platform through Gdx.net.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_APP_ID&hl=en_GB");
            }
        });

        btnLeaderboards.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                // The leaderboard request goes through the action resolver, and the menu stays on
                // screen.
                GameProject.actionResolver.getLeaderboardGPGS();
            }
        });

        btnSettings.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                //Go to settings screen
                table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Disposal happens inside the action, after the slide has taken
                                // the table off screen.
                                screen.dispose();
                                screen.getGame().setScreen(new SettingsScreen(screen.getGame()));
                            }
                        })));
            }
        });

        btnInfo.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                //Go to info screen
                table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                screen.dispose();
                                screen.getGame().setScreen(new InfoScreen(screen.getGame()));
                            }
                        })));
            }
        });

        //Create top panel table
        Table topRow = new Table(); Table bottomRow = new Table();
        // A 1000-pixel title cell with 30 px above and below, between two 120-pixel buttons, as in
        // the level-select header.
        int pad = 30; int padSideways = 0;
        int width = 1000;
        topRow.add(btnExit).size(120f);
        topRow.add(title).width(width).pad(pad, padSideways, pad, padSideways);
        topRow.add(btnSpace).size(120f); topRow.row();
        // Bottom buttons get no explicit size, so their cells take each button's own preferred
        // size.
        bottomRow.add(btnLeaderboards);
        bottomRow.add(btnRate);
        bottomRow.add(btnSettings);
        bottomRow.add(btnInfo);

        table.add(topRow); table.row();
        table.add(scroll); table.row();
        table.add(bottomRow);

        //Level headings
        Label title1 = new Label("", screen.getGame().getSkin(), "smallFont"); title1.setAlignment(Align.center);
        title2 = new Label("", screen.getGame().getSkin(), "smallFont"); title2.setAlignment(Align.center);

        //Initialise
        modeButtons = new TextButton[GameProject.MAX_GAME_MODES];

        //Create a button for each game mode
        for (int i = 0; i < modeButtons.length; i++) {
            // A final copy so each listener keeps its own mode number.
            final int modeNumber = i+1;

            // The style starts as btnSettings and is replaced for modes 1-5, e.g. modeNumber 3
            // ends as btnDodgeMode.
            String styleName = "btnSettings";
            if (modeNumber == 1) {
                styleName = "btnMazeMode";
            }
            if (modeNumber == 2) {
                styleName = "btnSoccerMode";
            }
            if (modeNumber == 3) {
                styleName = "btnDodgeMode";
            }
            if (modeNumber == 4) {
                styleName = "btnGravity";
            }
            if (modeNumber == 5) {
                styleName = "btnFlappy";
            }

            modeButtons[i] = new TextButton("", screen.getGame().getSkin(), styleName);

            modeButtons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.playButtonClick();

                    // The slide-out runs for every mode button, but the screen only changes when
                    // modeNumber is between 1 and 5.
                    table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Each branch disposes the menu before setting the new screen;
                                    // mode 1 opens stage select rather than a play screen.
                                    if (modeNumber == 1) {
                                        screen.dispose();
                                        screen.getGame().setScreen(new StageSelectScreen(screen.getGame()));
                                    }

                                    if (modeNumber == 2) {
                                        //Soccer Mode
                                        screen.dispose();
                                        screen.getGame().setScreen(new SoccerModeScreen(screen.getGame()));
                                    }

                                    if (modeNumber == 3) {
                                        //Dodge Mode
                                        screen.dispose();
                                        screen.getGame().setScreen(new DodgeModeScreen(screen.getGame()));
                                    }

                                    if (modeNumber == 4) {
                                        //Gravity Mode
                                        screen.dispose();
                                        screen.getGame().setScreen(new GravityModeScreen(screen.getGame()));
                                    }

                                    if (modeNumber == 5) {
                                        //Flappy Mode
                                        screen.dispose();
                                        screen.getGame().setScreen(new FlappyLightModeScreen(screen.getGame()));
                                    }
                                }
                            })));
                }
            });
        }

        for (int i = 0; i < modeButtons.length; i++) {
            // Defaults apply to any index past 4: the title "Game Mode" and an empty description.
            String modeTitle = "Game Mode";
            String modeDesc = "";

            // These indices are 0-based, one less than modeNumber in the click handler above, so
            // panel i describes the button modeButtons[i].
            if (i == 0) { modeTitle = "Maze Mode"; modeDesc = "Navigate through the numerous mazes before you run out of light"; }
            if (i == 1) { modeTitle = "Soccer Mode"; modeDesc = "Get the ball to the end of the maze before time or your light runs out"; }
            if (i == 2) { modeTitle = "Dodge Mode"; modeDesc = "Recharge your light using the crystals while dodging the vortexes"; }
            if (i == 3) { modeTitle = "Gravity Mode"; modeDesc = "Manipulate gravity to avoid the blockades for as long as possible"; }
            if (i == 4) { modeTitle = "Flappy Mode"; modeDesc = "Jump around while trying to avoid the blockades for as long as possible"; }

            //Add mode panel
            Table modePanel = new Table();
            // Each panel gets its own NinePatchDrawable over the nine-patch the game returns for
            // res/ng.9.png.
            modePanel.setBackground(new NinePatchDrawable(screen.getGame().getNinePatch("res/ng.9.png")));
            Label titleLabel = new Label(modeTitle, screen.getGame().getSkin(), "smallFont");
            titleLabel.setAlignment(Align.center);
            Label descriptionLabel = new Label(modeDesc, screen.getGame().getSkin(), "smallFont");
            descriptionLabel.setAlignment(Align.center);
            // Wrapping, together with the 300-pixel cell width below, lets long descriptions break
            // over several lines.
            descriptionLabel.setWrap(true);
            modePanel.add(titleLabel).colspan(2).width(300).pad(0,10,0,10); modePanel.row();
            // Title, button and description stack top to bottom in the panel; the button gets 30
            // px above and below.
            modePanel.add(modeButtons[i]).colspan(2).pad(30,0,30,0); modePanel.row();
            modePanel.add(descriptionLabel).width(300);
            // Panels sit left to right in one row of tableModes, 20 px apart, and this row is what
            // the pane scrolls.
            tableModes.add(modePanel).padLeft(20f);
        }

        //Add Table
        stage.addActor(table);

        //Slide Animation
        table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT), Actions.moveTo(0, 0, 0.3f)));
    }

    @Override
    public void goBack() {
        // Back from the menu reaches the exit screen after the 0.3 s slide, unlike btnExit, which
        // leaves at once.
        game.playButtonClick();

        //Slide
        table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        screen.dispose();
                        screen.getGame().setScreen(new ExitScreen(screen.getGame()));
                    }
                })));
    }
}
