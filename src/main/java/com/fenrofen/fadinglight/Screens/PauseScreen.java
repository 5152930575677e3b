/*
 * Shows the pause overlay above the screen that was paused. Show takes input, stops the music and
 * calls checkBanner. Each frame redraws the paused screen, covers it with a full-screen tinted
 * rectangle and then acts and draws the HUD stage.
 */
package com.fenrofen.fadinglight.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Scenes.PauseHud;

public class PauseScreen extends BaseScreen{

    /**
     * The paused screen; only its draw is called here, so it stays still underneath.
     */
    private BaseScreen screen;

    public PauseScreen(GameProject game, BaseScreen screen) {
        super(game);
        this.screen = screen;
        hud = new PauseHud(this);
    }

    @Override
    public void render(float delta) {

        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            hud.goBack();
        }

        if(screen!=null) {
            screen.draw();
        }
        // Blending is enabled so the tint's alpha decides how much of the paused screen shows
        // through.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        game.getShapeRenderer().setProjectionMatrix(hud.getStage().getCamera().combined);
        game.getShapeRenderer().begin(ShapeRenderer.ShapeType.Filled);
        game.getShapeRenderer().setColor(game.getColor());
        game.getShapeRenderer().rect(0, 0, GameProject.WIDTH, GameProject.HEIGHT);
        game.getShapeRenderer().end();

        // Acts and draws the stage directly, where the other screens call hud.update.
        hud.getStage().act();
        hud.getStage().draw();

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

    /**
     * Input is claimed here rather than in the constructor, so the stage receives input again
     * whenever this screen becomes current.
     */
    @Override
    public void show() {
        Gdx.input.setInputProcessor(hud.getStage());
        game.stopMusic();
        game.checkBanner();
    }

    @Override
    public void dispose() {
        hud.dispose();
    }

    public BaseScreen getScreen() {
        return screen;
    }
}
