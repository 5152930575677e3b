/*
 * Builds the dodge mode's top bar: a fit viewport and a stage drawn with the game's batch, holding
 * one row with a blank spacer button, a centered score label and a pause button. The owning screen
 * pushes values through setScore, which rewrites the label. Pressing pause plays a click and
 * switches the game to a pause screen that is handed this mode's screen.
 */
package com.fenrofen.fadinglight.Scenes.ModeHuds;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Scenes.BaseHud;
import com.fenrofen.fadinglight.Screens.Modes.DodgeModeScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;

public class DodgeModeHud extends BaseHud {
    private Label score;

    /**
     * Constructor
     * @param screen parent screen which called this hud
     */
    public DodgeModeHud(final DodgeModeScreen screen) {
        super(screen.getGame());
        viewport = new FitViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        stage = new Stage(viewport, screen.getGame().getBatch());

        table = new Table();
        table.top();
        table.setFillParent(true);

        // Blank button sized 120 like the pause button, so the 1000-wide score cell sits centered
        // between two equal cells (120 + 1000 + 120).
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());

        TextButton btnPause = new TextButton("", screen.getGame().getSkin(), "btnPause");
        btnPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playButtonClick();
                screen.getGame().setScreen(new PauseScreen(screen.getGame(), screen));
            }
        });

        // Starts at "0" until the screen's first setScore call.
        score = new Label("0", screen.getGame().getSkin(), "largeFont");
        score.setAlignment(Align.center);
        int pad = 30;

        table.add(btnSpace).size(120);
        table.add(score).width(1000).pad(pad, 0, pad, 0);
        table.add(btnPause).size(120);

        stage.addActor(table);
    }

    /**
     * Changes the score label
     * @param currentScore current score for dodge mode
     */
    @Override
    public void setScore(float currentScore) {
        // The cast truncates toward zero before the text is built, so 12.9 shows as "12".
        score.setText((int)currentScore + "");
    }
}
