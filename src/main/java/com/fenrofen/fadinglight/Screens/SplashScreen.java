/*
 * Keeps the lit background running while the asset manager loads. It switches to the menu once
 * loading has finished and proceed has been set.
 */
package com.fenrofen.fadinglight.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.AudioManager;
import com.fenrofen.fadinglight.Scenes.SplashScreenHud;

public class SplashScreen extends BaseScreen{

    /**
     * Both this flag, set through setProceed, and finished loading are needed before the menu
     * opens.
     */
    private boolean proceed;

    public SplashScreen(GameProject game) {
        super(game);
        game.checkBanner();



        hud = new SplashScreenHud(this);

        proceed = false;

    }

    @Override
    public void render(float delta) {

        game.getWorld().step(delta, 6, 2);

        GameProject.updateBackgroundLight();
        game.getBackgroundLight().setPosition(GameProject.bgLightPos.x, GameProject.bgLightPos.y);

        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // AssetManager.update loads a little on each call and returns true only once every queued
        // asset is done. Then, if proceed is set, the AudioManager is built from the loaded assets
        // before the menu screen that uses it.
        if (game.getAssetManager().update()) {
            if (proceed) {
                game.setAudioManager(new AudioManager(game.getAssetManager()));
                dispose();
                game.setScreen(new MenuScreen(game));
            }
        }
        game.getRayHandler().setCombinedMatrix(game.getB2dcam());
        game.getRayHandler().updateAndRender();
        hud.update();
    }

    @Override
    public void resize(int width, int height) {
        // Unlike the other screens, this call does not re-centre the camera on resize.
        hud.getViewport().update(width,height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    public void setProceed(boolean proceed) {
        this.proceed = proceed;
    }
}
