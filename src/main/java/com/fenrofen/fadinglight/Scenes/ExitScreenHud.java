/*
 * Builds the exit-confirmation overlay. The constructor creates a FitViewport stage that draws
 * with the game's batch, lays out a title row and a yes/no row, and slides the table down from
 * above the view. Yes ends the game at once. No and the back button slide the table up over 0.3
 * seconds, then dispose ExitScreen and set a new MenuScreen. The navigation sits inside a run
 * action, so it fires only after the slide has finished.
 */
package com.fenrofen.fadinglight.Scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Screens.ExitScreen;
import com.fenrofen.fadinglight.Screens.MenuScreen;

public class ExitScreenHud extends BaseHud{
    private ExitScreen screen;

    public ExitScreenHud(ExitScreen screen){
        super(screen.getGame());
        this.screen = screen;

        // Setup the Viewport and Stage with FitViewport to keep the scaling consistent across different devices
        viewport = new FitViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        // The stage is given the game's batch instead of creating its own, so disposing the stage
        // in BaseHud.dispose leaves that batch usable by other screens.
        stage = new Stage(viewport, screen.getGame().getBatch());

        //Setup Table that all actors will be positioned on that is Filled to Parent (Stage)
        table = new Table();
        // top() anchors the rows to the upper edge; setFillParent sizes the table to the whole
        // stage on each layout.
        table.top();
        table.setFillParent(true);

        //Back Button
        TextButton btnBack = new TextButton("", screen.getGame().getSkin(), "btnBack");
        btnBack.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y){
                // Routes the button through goBack so the click and the overridden method share
                // one navigation path.
                goBack();
            }
        });
        // A blank button in the default style that serves only as a 120-unit spacer, balancing the
        // back button so the title stays centered.
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());

        // Title
        Label title = new Label("EXIT GAME", screen.getGame().getSkin(), "largeFont");
        title.setAlignment(Align.center);

        // Labels
        Label lblYes = new Label("Yes", screen.getGame().getSkin(), "smallFont");
        lblYes.setAlignment(Align.center);
        TextButton btnYes = new TextButton("", screen.getGame().getSkin(), "btnTick");
        btnYes.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y){
                // No click sound or slide here; the game exits directly.
                game.exitGame();
            }
        });

        Label lblNo = new Label("No", screen.getGame().getSkin(), "smallFont");
        lblNo.setAlignment(Align.center);
        TextButton btnNo = new TextButton("", screen.getGame().getSkin(), "btnExit");
        btnNo.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y){
                game.playButtonClick();
                // Moves to y = HEIGHT, just above the view, over 0.3 s. The screen is disposed
                // only then, before setScreen replaces it.
                table.addAction(sequence(moveTo(0, GameProject.HEIGHT,.3f), run(new Runnable() {
                    @Override
                    public void run() {
                        screen.dispose();
                        screen.getGame().setScreen(new MenuScreen(screen.getGame()));
                    }
                })));
            }
        });

        // Define Table Formating and Size of Controls
        int pad = 30;
        int padSideways = 0;
        int width = 1000;
        //// Creating seperate tables to nest on high level table
        Table topRow =  new Table();
        Table middleRow = new Table();

        // The top row is 120 + 1000 + 120 = 1240 units wide, with the title padded 30 above and
        // below.
        topRow.add(btnBack).size(120);
        topRow.add(title).width(width).pad(pad,padSideways,pad,padSideways);
        topRow.add(btnSpace).size(120);
        topRow.row();

        // The 160 top pad pushes the choices well below the title. The 140 right pad on the left
        // column appears in both rows, so each label stays over its button.
        middleRow.padTop(160);
        middleRow.add(lblYes).padRight(140);
        middleRow.add(lblNo);

        middleRow.row();
        middleRow.add(btnYes).padRight(140);
        middleRow.add(btnNo);


        // Add Controls to Table
        table.add(topRow);
        table.row();
        table.add(middleRow);

        // Add Table to Stage
        stage.addActor(table);

        // Add Actions to move Menu into view
        table.addAction(sequence(moveTo(0, GameProject.HEIGHT), moveTo(0,0,.3f)));
    }

    @Override
    public void goBack() {
        game.playButtonClick();
        // The same slide-then-switch sequence as the No button, so both ways back look identical.
        table.addAction(sequence(moveTo(0, GameProject.HEIGHT,.3f), run(new Runnable() {
            @Override
            public void run() {
                screen.dispose();
                game.setScreen(new MenuScreen(game));
            }
        })));
    }
}
