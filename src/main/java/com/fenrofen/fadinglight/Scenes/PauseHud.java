/*
 * Builds the pause overlay: a title row with back and retry buttons, a blinking "Resume" label and
 * a resume button, all in one table that slides down from above when the HUD is created. Every
 * exit path (back, retry, resume and goBack) plays the click sound and slides the table up off
 * screen over 0.3 seconds. Only after that slide, in a run action, does it dispose the pause
 * screen and change screens, so the animation finishes before anything is torn down. The paused
 * game screen comes from screen.getScreen(). Back disposes it and opens the menu, retry disposes
 * it and builds a new instance of the same mode class, and resume hands it back to the game as it
 * is. Back and retry also check the shared interstitial ad counter.
 */
package com.fenrofen.fadinglight.Scenes;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Screens.MenuScreen;
import com.fenrofen.fadinglight.Screens.Modes.DodgeModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.FlappyLightModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.GravityModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.PlayScreen;
import com.fenrofen.fadinglight.Screens.Modes.SoccerModeScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class PauseHud extends BaseHud {
    /**
     * Pause screen that owns this HUD; it supplies the game, skin and batch, and getScreen()
     * returns the paused game screen.
     */
    private PauseScreen screen;

    @Override
    public void goBack() {
        game.playButtonClick();

        table.addAction(sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Only the pause screen is disposed here; the paused screen stays alive because it
                // is shown again on the next line.
                screen.dispose();
                screen.getGame().setScreen(screen.getScreen());
            }
        })));
    }

    /**
     * Drives interstitial timing from GameProject.adCounter. At 4 the resolver is called with 0;
     * at 5 the counter is reset to 0 and the resolver is called with 1. Any other value does
     * nothing.
     */
    private void checkAdCounter(){
        // Skipped entirely for the ad-free version, or when the full-screen flag is true;
        // SettingsHud labels a true flag as "Off".
        if (!DataManager.dm.getAdFreeVersion() && !DataManager.dm.getFullScreenGames()){
            if(GameProject.adCounter ==4) {
                //Preload ad
                GameProject.actionResolver.showOrLoadInterstital(0);
            }
            if(GameProject.adCounter ==5) {
                //Show ad
                GameProject.adCounter = 0;
                GameProject.actionResolver.showOrLoadInterstital(1);
            }
        }
    }
    /**
     * Creates the hud
     * @param screen An instance of the pause screen
     */
    public PauseHud(PauseScreen screen) {
        super(screen.getGame());
        this.screen = screen;

        // FitViewport keeps the GameProject.WIDTH by HEIGHT aspect ratio and letterboxes the rest
        // of the window.
        viewport = new FitViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        stage = new Stage(viewport, screen.getGame().getBatch());

        table = new Table();
        // Top alignment puts the rows at the top of the stage; fill-parent makes the table as
        // large as the stage.
        table.top();
        table.setFillParent(true);


        // No text; the button's whole look comes from the skin style "btnBack".
        TextButton btnBack = new TextButton("", screen.getGame().getSkin(), "btnBack");

        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                checkAdCounter();
                table.addAction(sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The paused screen may be absent, so it is disposed only when present;
                        // both screens go away before the menu replaces them.
                        if (screen.getScreen() != null) {
                            screen.getScreen().dispose();
                        }
                        screen.dispose();

                        screen.getGame().setScreen(new MenuScreen(screen.getGame()));
                    }
                })));
            }
        });

        Label title = new Label("PAUSED", screen.getGame().getSkin(), "largeFont");
        title.setAlignment(Align.center);



        Label mainText = new Label("Resume", screen.getGame().getSkin(), "largeFont");
        mainText.setAlignment(Align.center);

        //Buttons
        TextButton btnRetry = new TextButton("", screen.getGame().getSkin(), "btnRetry");
        btnRetry.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                checkAdCounter();


                table.addAction(sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Disposal comes before the instanceof tests. Those tests only check the
                        // runtime class, so they still pick the right mode on a disposed object.
                        screen.dispose();
                        if (screen.getScreen() != null) {
                            screen.getScreen().dispose();
                        }

                        // Each mode is matched by its class and replaced with a new instance, so
                        // retry restarts that mode from scratch. When getScreen() is null or is
                        // none of these classes, no new screen is set.
                        if(screen.getScreen() instanceof PlayScreen){
                            screen.getGame().setScreen(new PlayScreen(screen.getGame()));
                        }
                        if(screen.getScreen() instanceof SoccerModeScreen){
                            screen.getGame().setScreen(new SoccerModeScreen(screen.getGame()));
                        }
                        if(screen.getScreen() instanceof DodgeModeScreen){
                            screen.getGame().setScreen(new DodgeModeScreen(screen.getGame()));
                        }
                        if(screen.getScreen() instanceof GravityModeScreen){
                            screen.getGame().setScreen(new GravityModeScreen(screen.getGame()));
                        }
                        if(screen.getScreen() instanceof FlappyLightModeScreen){
                            screen.getGame().setScreen(new FlappyLightModeScreen(screen.getGame()));
                        }
                    }
                })));
            }
        });



        TextButton btnResume = new TextButton("", screen.getGame().getSkin(), "btnResume");

        btnResume.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();

                table.addAction(sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Only the pause screen is disposed, so the game screen resumes with its
                        // state intact.
                        screen.dispose();

                        if (screen.getScreen() != null) {
                            screen.getGame().setScreen(screen.getScreen());
                        }
                    }
                })));
            }
        });


        // Layout constants: the title cell is 1000 wide with 30 of padding above and below and
        // none at the sides.
        int pad = 30;
        int padSideways = 0;
        int width = 1000;


        Table topRow = new Table();
        Table middleRow = new Table();
        Table bottomRow = new Table();
        // The back and retry buttons are 120 by 120 on either side of the title.
        topRow.add(btnBack).size(120);
       
        topRow.add(title).width(width).pad(pad, padSideways, pad, padSideways);
        
        topRow.add(btnRetry).size(120);
        topRow.row();


        // 60 of padding above and below sets the "Resume" label apart from the title row and the
        // resume button.
        middleRow.add(mainText).padTop(60).padBottom(60);
        middleRow.row();


        bottomRow.add(btnResume);
        table.add(topRow);
        table.row();
        table.add(middleRow);
        table.row();
        table.add(bottomRow);

        //Add table to the stage
        stage.addActor(table);

        // The first moveTo, with no duration, puts the table one screen height up at once; the
        // second slides it to 0 over 0.3 seconds. This is the reverse of the exit slide.
        table.addAction(sequence(moveTo(0, GameProject.HEIGHT), moveTo(0, 0, 0.3f)));

        // Loops for as long as the label exists: 0.8 seconds fading in, then 0.4 seconds fading
        // out, a 1.2 second cycle.
        mainText.addAction(forever(sequence(fadeIn(0.8f), fadeOut(0.4f))));
    }
}
