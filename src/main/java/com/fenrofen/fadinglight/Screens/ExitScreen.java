package com.fenrofen.fadinglight.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Scenes.ExitScreenHud;

/**
 * Menu-style screen shown before leaving the app; it keeps the shared physics world and background
 * light running so the lit backdrop stays animated.
 */
public class ExitScreen extends BaseScreen{

    public ExitScreen(GameProject game) {
        super(game);

        hud = new ExitScreenHud(this);
        // The HUD stage must receive input as soon as the screen is built, since show() does
        // nothing here.
        Gdx.input.setInputProcessor(hud.getStage());
    }
    /**
     * Called when this screen should render itself.
     *
     * @param delta The time in seconds since the last render.
     */
    @Override
    public void render(float delta) {
        // The Android back key on this screen quits the game instead of navigating back.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.exitGame();
        }

        // Uses 6 velocity and 2 position iterations per step, the same values every menu screen
        // passes to the shared world.
        game.getWorld().step(delta, 6, 2);

        GameProject.updateBackgroundLight();
        game.getBackgroundLight().setPosition(GameProject.bgLightPos.x, GameProject.bgLightPos.y);

        // Clearing must come before the ray handler renders, or the previous frame's lights would
        // stay on screen.
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.getRayHandler().setCombinedMatrix(game.getB2dcam());
        game.getRayHandler().updateAndRender();
        hud.update();
    }

    /**
     * @param width
     * @param height
     * @see ApplicationListener#resize(int, int)
     */
    @Override
    public void resize(int width, int height) {
        hud.getViewport().update(width,height, true);
    }

    /**
     * @see ApplicationListener#pause()
     */
    @Override
    public void pause() {

    }

    /**
     * @see ApplicationListener#resume()
     */
    @Override
    public void resume() {

    }

    /**
     * Called when this screen is no longer the current screen for a {@link Game}.
     */
    @Override
    public void hide() {

    }

    /**
     * Called when this screen becomes the current screen for a {@link Game}.
     */
    @Override
    public void show() {

    }
}
