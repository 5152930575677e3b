/*
 * Shows the info HUD over the shared lit background. Each frame it steps the physics world, moves
 * the background light, clears, renders the lights and then updates the HUD, and the back key goes
 * through the HUD's goBack.
 */
package com.fenrofen.fadinglight.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Scenes.InfoHud;

public class InfoScreen extends BaseScreen{

    public InfoScreen(GameProject game) {
        super(game);

        hud = new InfoHud(this);
        Gdx.input.setInputProcessor(hud.getStage());

    }

    @Override
    public void render(float delta) {



        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            hud.goBack();
        }

        // One Box2D step per frame with 6 velocity and 2 position iterations, the same values the
        // other menu screens use.
        game.getWorld().step(delta, 6, 2);

        GameProject.updateBackgroundLight();
        game.getBackgroundLight().setPosition(GameProject.bgLightPos.x, GameProject.bgLightPos.y);

        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The ray handler takes the Box2D camera matrix before updateAndRender, so lights are
        // placed in world units.
        game.getRayHandler().setCombinedMatrix(game.getB2dcam());
        game.getRayHandler().updateAndRender();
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

    }
}
