/*
 * Holds the viewport, stage, root table and game that the screen overlays share. Subclasses build
 * the stage and table in their constructors. The owning code then calls update once per frame and
 * dispose when the overlay is done.
 */
package com.fenrofen.fadinglight.Scenes;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fenrofen.fadinglight.GameProject;

public class BaseHud implements Disposable{
    public Viewport viewport;
    public Stage stage;
    public Table table;
    public GameProject game;

    /**
     * Only stores the game. The viewport, stage and table stay null until a subclass assigns them,
     * and dispose, update and setTableVisible depend on them being set.
     */
    public BaseHud(GameProject game)
    {
        this.game = game;
    }
    @Override
    public void dispose() {
        stage.dispose();
    }

    /**
     * act runs before draw, so running actions such as the slide-in move the table before it is
     * rendered in the same frame.
     */
    public void update()
    {
        // Update Stage Actions and Draw
        stage.act();
        stage.draw();
    }

    /**
     * Does nothing here; subclasses override it with their own back navigation.
     */
    public void goBack(){}

    public void setTableVisible(boolean bool)
    {
        table.setVisible(bool);
    }

    /**
     * No-op default for overlays that show no live score.
     */
    public void setScore(float newScore){}

    /**
     * Returns null here; only an overlay built around a scroll pane would supply one.
     */
    public ScrollPane getScrollPane(){return null;}

    public Stage getStage(){return stage;}

    public Viewport getViewport(){return viewport;}
}
