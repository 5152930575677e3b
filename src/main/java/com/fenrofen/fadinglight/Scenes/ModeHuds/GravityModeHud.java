/*
 * Builds the gravity mode's top bar. During construction it also compares the owning screen's
 * timer, cast to an int, against the best stored in DataManager.dm, and saves and submits it only
 * when it is higher. The bar holds a blank spacer, a centered score label and a pause button in a
 * single row on a fit viewport that shares the game's batch. A two-step move action slides it in
 * from the top, and setScore keeps the label in step with the screen's value.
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
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Managers.GlobalVariables;
import com.fenrofen.fadinglight.Scenes.BaseHud;
import com.fenrofen.fadinglight.Screens.Modes.GravityModeScreen;
import com.fenrofen.fadinglight.Screens.PauseScreen;

public class GravityModeHud extends BaseHud {
    private Label score;

    /**
     * Constructor
     * @param screen parent screen which called this hud
     */
    public GravityModeHud(final GravityModeScreen screen) {
        super(screen.getGame());
        // Only a value above the stored best counts; for example, a timer of 12.7 becomes 12, and
        // it is saved only if the stored best is 11 or less.
        if((int) screen.getTimer() > DataManager.dm.getGravityModeScore()) {
            DataManager.dm.setGravityModeScore((int)screen.getTimer());
            GameProject.actionResolver.submitScoreGPGS(GlobalVariables.GravityMode, (int) screen.getTimer());
        }
        viewport = new FitViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        stage = new Stage(viewport, screen.getGame().getBatch());

        table = new Table();
        table.top();
        table.setFillParent(true);

        TextButton btnPause = new TextButton("", screen.getGame().getSkin(), "btnPause");
        btnPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Sound depends on getSfx() being false; leaving for the pause screen does not.
                if (!DataManager.dm.getSfx())
                    screen.getGame().getAudioManager().getSfxButtonClick().play();
                screen.getGame().setScreen(new PauseScreen(screen.getGame(), screen));
            }
        });

        // Same 120 size as the pause button on the other side, so the score stays centered.
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());

        score = new Label("0", screen.getGame().getSkin(), "largeFont");
        score.setAlignment(Align.center);
        int pad = 30;

        table.add(btnSpace).size(120);
        table.add(score).width(1000).pad(pad, 0, pad, 0);
        table.add(btnPause).size(120);

        stage.addActor(table);

        // Places the table at y = HEIGHT at once, then moves it to y = 0 over 0.3 seconds.
        table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT), Actions.moveTo(0, 0, 0.3f)));
    }

    /**
     * Changes the score label
     * @param currentScore current score for gravity mode
     */
    @Override
    public void setScore(float currentScore) {
        // Whole numbers only: 3.5 becomes "3".
        score.setText((int)currentScore + "");
    }
}
