/*
 * Drives the level-select background from the HUD's horizontal scroll position. Each frame it
 * steps the world, moves the shared background light and picks the current page from the scroll
 * offset. That page gets a background colour and a brightened marker light before all lights
 * render. Hide resets the shared colour and dispose removes the four marker lights.
 */
package com.fenrofen.fadinglight.Screens;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.GlobalVariables;
import com.fenrofen.fadinglight.Scenes.LevelSelectHud;

public class LevelSelectScreen extends BaseScreen{

    public static int DIFFICULTY = 0;
    private PointLight page1Light;
    private PointLight page2Light;
    private PointLight page3Light;
    private PointLight page4Light;

    public LevelSelectScreen(GameProject game) {
        super(game);

        hud = new LevelSelectHud(this);

        // Four page markers at y 1.8 in world units, with x at 430, 570, 710 and 850 pixels
        // divided by PPM, so each sits 140 pixels after the previous one. Page 1 starts at
        // distance .8 as the selected page and the others at .3.
        page1Light = new PointLight(game.getRayHandler(), 400, Color.WHITE, .8f,430 / GameProject.PPM, 1.8f);
        page2Light = new PointLight(game.getRayHandler(), 400, Color.WHITE, .3f,570 / GameProject.PPM, 1.8f);
        page3Light = new PointLight(game.getRayHandler(), 400, Color.WHITE, .3f,710 / GameProject.PPM, 1.8f);
        page4Light = new PointLight(game.getRayHandler(), 400, Color.WHITE, .3f,850 / GameProject.PPM, 1.8f);

        Gdx.input.setInputProcessor(hud.getStage());
    }


    @Override
    public void render(float delta) {

        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            hud.goBack();
        }

        game.getWorld().step(delta, 6, 2);

        GameProject.updateBackgroundLight();
        game.getBackgroundLight().setPosition(GameProject.bgLightPos.x, GameProject.bgLightPos.y);

        // Runs before updateAndRender, so a change of page shows in the same frame.
        updateScrollPane();

        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.getRayHandler().setCombinedMatrix(game.getB2dcam());
        game.getRayHandler().updateAndRender();

        hud.update();
    }

    /**
     * The first threshold that scrollX does not exceed picks the page. For example, scrollX at or
     * below scrollTable1 gives green with page 1 at .8, and between scrollTable1 and scrollTable2
     * gives blue with page 2 at .8. Anything past scrollTable3 falls to dark grey with page 4 at
     * .8, and the thresholds must rise in order for pages 2 and 3 to be reachable.
     */
    private void updateScrollPane(){
        if (hud.getScrollPane().getScrollX() <= GlobalVariables.scrollTable1) {
            game.getBackgroundLight().setColor(Color.GREEN);
            page1Light.setDistance(.8f);
            page2Light.setDistance(.3f);
            page3Light.setDistance(.3f);
            page4Light.setDistance(.3f);
        } else if (hud.getScrollPane().getScrollX() <= GlobalVariables.scrollTable2) {
            game.getBackgroundLight().setColor(Color.BLUE);
            page1Light.setDistance(.3f);
            page2Light.setDistance(.8f);
            page3Light.setDistance(.3f);
            page4Light.setDistance(.3f);
        } else if (hud.getScrollPane().getScrollX() <= GlobalVariables.scrollTable3) {
            game.getBackgroundLight().setColor(Color.RED);
            page1Light.setDistance(.3f);
            page2Light.setDistance(.3f);
            page3Light.setDistance(.8f);
            page4Light.setDistance(.3f);
        }else{
            game.getBackgroundLight().setColor(Color.DARK_GRAY);
            page1Light.setDistance(.3f);
            page2Light.setDistance(.3f);
            page3Light.setDistance(.3f);
            page4Light.setDistance(.8f);
        }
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

    /**
     * The background light is shared with the other screens, so it is set back to dark grey here
     * and the page tint does not carry over.
     */
    @Override
    public void hide() {
        game.getBackgroundLight().setColor(Color.DARK_GRAY);
    }

    @Override
    public void show() {

    }

    /**
     * The marker lights were created on the game's shared ray handler, so they are removed here or
     * they would keep rendering on later screens.
     */
    @Override
    public void dispose() {
        hud.dispose();
        page1Light.remove();
        page2Light.remove();
        page3Light.remove();
        page4Light.remove();

    }
}
