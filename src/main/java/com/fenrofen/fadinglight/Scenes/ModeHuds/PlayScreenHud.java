/*
 * Builds the play screen's top bar. One row holds a blank spacer, a score label and a pause
 * button, on a fit viewport drawn with the game's batch. The table slides in from the top over 0.3
 * seconds. setScore replaces the label text with the whole-number part of the value it is given.
 * The pause button plays the game's click and opens a pause screen that is given the current play
 * screen.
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
import com.fenrofen.fadinglight.Screens.Modes.PlayScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;

public class PlayScreenHud extends BaseHud {
    /**
     * Constructor
     * @param screen parent screen which called this hud
     */
    public PlayScreenHud(final PlayScreen screen) {
        super(screen.getGame());
        viewport = new FitViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        stage = new Stage(viewport, screen.getGame().getBatch());

        table = new Table();
        table.top();
        table.setFillParent(true);

        // Clicking builds a new PauseScreen each time, passing both the game and this play screen.
        TextButton btnPause = new TextButton("", screen.getGame().getSkin(), "btnPause");
        btnPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                screen.getGame().setScreen(new PauseScreen(screen.getGame(), screen));
            }
        });

        // Empty spacer balancing the pause button so the score is centered.
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());

        score = new Label("0", screen.getGame().getSkin(), "largeFont");
        score.setAlignment(Align.center);
        int pad = 30;

        table.add(btnSpace).size(120);
        table.add(score).width(1000).pad(pad, 0, pad, 0);
        table.add(btnPause).size(120);

        stage.addActor(table);

        // Starts the table at y = HEIGHT, then slides it down to y = 0 over 0.3 seconds.
        table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT), Actions.moveTo(0, 0, 0.3f)));
    }

    @Override
    public void setScore(float currentScore) {
        // The cast drops the fraction, so 9.9 shows "9".
        score.setText((int) currentScore + "");
    }

    /**
     * Package-private and declared after the methods; it is assigned in the constructor, before
     * setScore is reached.
     */
    Label score;
}
