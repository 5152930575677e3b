/*
 * Shows a centered two-line title and fades the whole stage in, holds it, and fades it out. It
 * then sets the splash screen's proceed flag, about three seconds after creation while the stage
 * is being acted each frame. The HUD never changes screens itself; setProceed(true) is its only
 * signal to SplashScreen.
 */
package com.fenrofen.fadinglight.Scenes;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Screens.SplashScreen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class SplashScreenHud extends BaseHud {
    /**
     * Creates the hud for the splash screen
     * @param screen The splash screen, told to proceed once the fade finishes
     */
    public SplashScreenHud(SplashScreen screen) {
        super(screen.getGame());

        viewport = new FitViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        stage = new Stage(viewport, screen.getGame().getBatch());
        table = new Table();
        // The table has no top() call, so the label is centered in the stage both ways.
        table.setFillParent(true);

        Label lblTitle = new Label("Maple Hollow\nGames", screen.getGame().getSkin(), "largeFont");
        lblTitle.setAlignment(Align.center);
        table.add(lblTitle);

        stage.addActor(table);

        // alpha(0) comes first so the stage starts invisible; otherwise fadeIn would begin at full
        // alpha and show no fade. Timeline: 1 second in, 1 second hold, 1 second out, then the run
        // action, about 3 seconds in total.
        stage.addAction(sequence(Actions.alpha(0), Actions.fadeIn(1), Actions.delay(1), Actions.fadeOut(1), Actions.run(new Runnable() {
            @Override
            public void run() {

                // Fires only once, after the fade-out ends, so the splash screen moves on once the
                // title has faded.
                screen.setProceed(true);
            }
        })));

    }
}
