package com.fenrofen.fadinglight.Screens;

import com.badlogic.gdx.Screen;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Scenes.BaseHud;

/**
 * Base of every screen: holds the game and the screen's HUD. The mode screens override update and
 * draw, which the pause and game-over overlays call on the screen underneath.
 */
public abstract class BaseScreen implements Screen {

    protected GameProject game;
    /**
     * dispose dereferences this, so a subclass must assign it before the screen is disposed.
     */
    protected BaseHud hud;

    public BaseScreen(GameProject game) {
        this.game = game;
    }

    /**
     * Empty by default. A screen that does not override it has nothing run under an overlay.
     */
    public void update(float delta) {}

    public void draw() {}

    @Override
    public void dispose() {
        hud.dispose();
    }

    public GameProject getGame() {
        return game;
    }
}
