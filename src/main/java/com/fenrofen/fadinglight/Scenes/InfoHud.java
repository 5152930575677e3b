/*
 * Builds the credits overlay. A title row holds a back button and a spacer, followed by five pairs
 * of a small heading over a medium-font entry, each spanning all three columns. Four of the five
 * entries have click listeners that play a click sound and open a web page through
 * Gdx.net.openURI. The back button and goBack both slide the table up over 0.3 s, then dispose
 * InfoScreen and set a new MenuScreen.
 */
package com.fenrofen.fadinglight.Scenes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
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
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Screens.InfoScreen;
import com.fenrofen.fadinglight.Screens.MenuScreen;

public class InfoHud extends BaseHud{
    private InfoScreen screen;

    public InfoHud(InfoScreen screen){
        super(screen.getGame());
        this.screen = screen;
        this.game = screen.getGame();
        // Setup the Viewport and Stage with FitViewport to keep the scaling consistent across different devices
        viewport = new FitViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        // Uses the game's batch, so disposing this stage leaves the shared batch in place.
        stage = new Stage(viewport, screen.getGame().getBatch());

        //Setup Table that all actors will be positioned on that is Filled to Parent (Stage)
        table = new Table();
        table.top();
        table.setFillParent(true);

        //Back Button
        TextButton btnBack = new TextButton("", screen.getGame().getSkin(), "btnBack");
        // Repeats goBack's steps inline instead of calling goBack, so a change to one path has to
        // be made in the other as well.
        btnBack.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y){
                game.playButtonClick();
                table.addAction(sequence(moveTo(0, GameProject.HEIGHT,.3f), run(new Runnable() {
                    @Override
                    public void run() {
                        screen.dispose();
                        screen.getGame().setScreen(new MenuScreen(screen.getGame()));
                    }
                })));
            }
        });
        // A blank default-style button used as a 120-unit spacer to balance the back button.
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());

        // Title
        Label title = new Label("CREDITS", screen.getGame().getSkin(), "largeFont");
        title.setAlignment(Align.center);

        // Labels
        Label devTitle = new Label("Developer", screen.getGame().getSkin(), "smallFont");
        devTitle.setAlignment(Align.center);

        Label devText = new Label("Alex Carter", screen.getGame().getSkin(), "mediumFont");
        devText.setAlignment(Align.center);
        devText.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y){
                // This entry checks DataManager.dm.getSfx() itself and plays the click only when
                // it returns false; the other entries call game.playButtonClick.
                if (!DataManager.dm.getSfx()) {
                    screen.getGame().getAudioManager().getSfxButtonClick().play();
                }
                // The link opens at once with no slide, and the overlay stays as it is.
                Gdx.net.openURI("https://www.studio.example");
            }
        });

        Label sfxTitle = new Label("SFX", screen.getGame().getSkin(), "smallFont");
        sfxTitle.setAlignment(Align.center);
        // This entry has no listener, so it only displays text.
        Label sfxText = new Label("Sam Rivers", screen.getGame().getSkin(), "mediumFont");
        sfxText.setAlignment(Align.center);

        Label musicTitle = new Label("Music", screen.getGame().getSkin(), "smallFont");
        musicTitle.setAlignment(Align.center);

        Label musicText = new Label("tunesmith", screen.getGame().getSkin(), "mediumFont");
        musicText.setAlignment(Align.center);
        musicText.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y){
                game.playButtonClick();
                Gdx.net.openURI("https://soundcloud.com/tunesmith");
            }
        });

        Label artTitle = new Label("Art Assets", screen.getGame().getSkin(), "smallFont");
        artTitle.setAlignment(Align.center);

        Label artText = new Label("Kenney Assets", screen.getGame().getSkin(), "mediumFont");
        artText.setAlignment(Align.center);
        artText.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y){
                game.playButtonClick();
                Gdx.net.openURI("https://kenney.nl/assets");
            }
        });

        Label frameworkTitle = new Label("Framework / Physics", screen.getGame().getSkin(), "smallFont");
        frameworkTitle.setAlignment(Align.center);

        Label frameworkText = new Label("Libgdx / Box2d", screen.getGame().getSkin(), "mediumFont");
        frameworkText.setAlignment(Align.center);
        frameworkText.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y){
                game.playButtonClick();
                Gdx.net.openURI("https://libgdx.badlogicgames.com");
            }
        });

        // Define Table Formating and Size of Controls
        int pad = 30;
        int padSideways = 0;
        int width = 1000;


        // Add Controls to Table
        table.add(btnBack).size(120);
        // The 120 + 1000 + 120 title row defines three columns. Every credit row below uses
        // colspan(3), so it centers across the full width instead of sitting in the first column.
        table.add(title).width(width).pad(pad,padSideways,pad,padSideways);
        table.add(btnSpace).size(120);
        table.row();
        table.add(devTitle).colspan(3).row();
        // padBottom goes on each entry but not on its heading. This keeps a heading tight to its
        // entry and puts 30 units between pairs.
        table.add(devText).colspan(3).padBottom(pad).row();
        table.add(sfxTitle).colspan(3).row();
        table.add(sfxText).colspan(3).padBottom(pad).row();
        table.add(musicTitle).colspan(3).row();
        table.add(musicText).colspan(3).padBottom(pad).row();
        table.add(artTitle).colspan(3).row();
        table.add(artText).colspan(3).padBottom(pad).row();
        table.add(frameworkTitle).colspan(3).row();
        // The last entry has no bottom padding because nothing follows it.
        table.add(frameworkText).colspan(3);



        // Add Table to Stage
        stage.addActor(table);

        // Add Actions to move Menu into view
        table.addAction(sequence(moveTo(0, GameProject.HEIGHT), moveTo(0,0,.3f)));
    }

    @Override
    public void goBack() {
        game.playButtonClick();
        // Runs only after the 0.3 s slide, so InfoScreen is disposed off-screen and then replaced
        // by a new MenuScreen.
        table.addAction(sequence(moveTo(0, GameProject.HEIGHT,.3f), run(new Runnable() {
            @Override
            public void run() {
                screen.dispose();
                game.setScreen(new MenuScreen(game));
            }
        })));
    }
}
