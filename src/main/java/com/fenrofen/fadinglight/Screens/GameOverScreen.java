/*
 * Shows the game-over overlay on top of the screen that was active before it. The constructor
 * gives input to the overlay's stage and may trigger an interstitial, and show stops the music.
 * Each frame redraws the earlier screen, covers it with a full-screen tinted rectangle, then
 * updates the HUD.
 */
package com.fenrofen.fadinglight.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Scenes.GameOverHud;

public class GameOverScreen extends BaseScreen{

    /**
     * The earlier screen kept behind the overlay; this class only calls its draw, never its
     * render, so nothing on it advances while game over is shown.
     */
    private BaseScreen screen;

    public GameOverScreen(GameProject game, BaseScreen screen) {
        super(game);
        this.screen = screen;
        hud = new GameOverHud(this);
        Gdx.input.setInputProcessor(hud.getStage());

        // if there is no ad free version, and if there are no video ads showing
        checkAdCounter();

    }

    /**
     * Ads run only when neither the ad-free flag nor the full-screen-games flag is set. At a
     * counter of 4 it passes 0, and at 5 it first resets the counter to 0 and passes 1; any other
     * value does nothing.
     */
    private void checkAdCounter(){
        if (!DataManager.dm.getAdFreeVersion() && !DataManager.dm.getFullScreenGames()){
            if(GameProject.adCounter == 4 ){
                GameProject.actionResolver.showOrLoadInterstital(0);
            }

            if (GameProject.adCounter == 5){
                GameProject.adCounter =0;
                GameProject.actionResolver.showOrLoadInterstital(1);
            }
        }
    }


    @Override
    public void render(float delta) {


        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            hud.goBack();
        }

        // A null earlier screen is allowed, and then only the tint and the HUD are drawn.
        if(screen!=null) {
            screen.draw();
        }
        // Blending must be on before the fill so the rectangle's alpha lets the earlier screen
        // show through rather than hiding it.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Uses the HUD camera so the rectangle from (0,0) to WIDTH by HEIGHT covers the HUD's
        // viewport.
        game.getShapeRenderer().setProjectionMatrix(hud.getStage().getCamera().combined);
        game.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
        game.getShapeRenderer().setColor(game.getColor());
        game.getShapeRenderer().rect(0, 0, GameProject.WIDTH, GameProject.HEIGHT);
        game.getShapeRenderer().end();
        hud.update();
    }

    @Override
    public void resize(int width, int height) {
        hud.getViewport().update(width,height, true);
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
        game.stopMusic();
    }

    @Override
    public void dispose() {
        hud.dispose();
    }

    public BaseScreen getScreen() {
        return screen;
    }
}
