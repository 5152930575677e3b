/*
 * Builds the soccer mode's top bar, which shows a countdown instead of a score. One row holds a
 * blank spacer, the time-left label and a pause button, on a fit viewport with the game's batch.
 * The table slides down from the top over 0.3 seconds. The screen feeds the remaining time through
 * setScore. Pause plays the game's click and switches to a pause screen holding this screen.
 */
package com.fenrofen.fadinglight.Scenes.ModeHuds;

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
import com.fenrofen.fadinglight.Scenes.BaseHud;
import com.fenrofen.fadinglight.Screens.Modes.SoccerModeScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;

public class SoccerModeHud extends BaseHud {
    private Label lblTimeLeft;

    /**
     * Constructor
     * @param screen parent screen which called this hud
     */
    public SoccerModeHud(final SoccerModeScreen screen) {
        super(screen.getGame());
        viewport = new FitViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        stage = new Stage(viewport, screen.getGame().getBatch());

        table = new Table();
        table.top();
        table.setFillParent(true);

        // Shows "500" until the screen's first setScore call replaces it.
        lblTimeLeft = new Label("500", screen.getGame().getSkin(), "largeFont");
        lblTimeLeft.setAlignment(Align.center);
        // Spacer of the pause button's size, keeping the countdown centered.
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());

        TextButton btnPause = new TextButton("", screen.getGame().getSkin(), "btnPause");
        btnPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                // A new PauseScreen is built on every press, and it receives this soccer screen.
                screen.getGame().setScreen(new PauseScreen(screen.getGame(), screen));
            }
        });
        int pad = 30;

        table.add(btnSpace).size(120);
        table.add(lblTimeLeft).width(1000).pad(pad, 0, pad, 0);
        table.add(btnPause).size(120);

        stage.addActor(table);

        // Jumps the table to y = HEIGHT, then moves it to y = 0 over 0.3 seconds.
        table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT), Actions.moveTo(0, 0, 0.3f)));
    }

    /**
     * Changes the time left label
     * @param time the time left in the timer
     */
    @Override
    public void setScore(float time) {
        // Takes the remaining time rather than a score; truncation shows 4.6 as "4".
        lblTimeLeft.setText((int) time + "");
    }
}
