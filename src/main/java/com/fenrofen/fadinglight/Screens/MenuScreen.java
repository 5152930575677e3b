package com.fenrofen.fadinglight.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Scenes.MenuHud;

/**
 * Main menu. Its constructor starts the banner and interstitial ads unless the game is ad free.
 */
public class MenuScreen extends BaseScreen{
    public MenuScreen(final GameProject game) {
        super(game);

        if(!DataManager.dm.getAdFreeVersion()) {
            // The banner is requested only if getBanner reports false, so it is not shown twice.
            if (!DataManager.dm.getBanner()) {
                GameProject.actionResolver.showBannerAd();
            }
            if(!DataManager.dm.getFullScreenGames()) {
                GameProject.actionResolver.showOrLoadInterstital(0);
            }
        }
        // The HUD is created after the ad calls. Input is wired in show(), not here.
        hud = new MenuHud(this);
    }

    /**
     * Called when this screen is no longer the current screen for a {@link Game}.
     */
    @Override
    public void hide() {

    }

    /**
     * Called when this screen should render itself.
     *
     * @param delta The time in seconds since the last render.
     */
    @Override
    public void render(float delta) {



        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            // On the main menu the back key opens the exit screen, through the HUD's slide.
            hud.goBack();
        }

        game.getWorld().step(delta, 6, 2);


        GameProject.updateBackgroundLight();
        game.getBackgroundLight().setPosition(GameProject.bgLightPos.x, GameProject.bgLightPos.y);

        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.getRayHandler().setCombinedMatrix(game.getB2dcam());
        game.getRayHandler().updateAndRender();
        hud.update();
    }

    /**
     * Called when this screen becomes the current screen for a {@link Game}.
     */
    @Override
    public void show() {
        // Input is set on every show, so returning to this screen instance gives the stage input
        // again.
        Gdx.input.setInputProcessor(hud.getStage());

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
}
