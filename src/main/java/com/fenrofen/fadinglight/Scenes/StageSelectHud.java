/*
 * Builds the stage picker: a table with a title row above a horizontally scrolling strip of stage
 * cards, one for each stage from 1 to GameProject.MAX_STAGES. Each card shows its stage number and
 * per-difficulty and total progress read from DataManager.dm. Leaving the picker, through the back
 * button, goBack or a card, first slides the table up over 0.3 seconds. Only then does a queued
 * Runnable dispose the owning screen and switch to the menu or to the level select screen.
 * Choosing a card also stores its 1-based number in PlayScreen.STAGENO before that switch.
 */
package com.fenrofen.fadinglight.Scenes;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Screens.LevelSelectScreen;
import com.fenrofen.fadinglight.Screens.MenuScreen;
import com.fenrofen.fadinglight.Screens.Modes.PlayScreen;
import com.fenrofen.fadinglight.Screens.StageSelectScreen;

public class StageSelectHud extends BaseHud {
    /**
     * Owning screen, kept so goBack can dispose it once the exit slide ends.
     */
    private StageSelectScreen screen;

    /**
     * Content of the scroll pane: the stage cards placed side by side in one row.
     */
    private Table tableStages;
    private ScrollPane scroll;

    /**
     * One numbered button per stage; index 0 is stage 1.
     */
    private TextButton[] stageButtons;

    /**
     * This function adds an animation before executing the back button event
     */
    @Override
    public void goBack(){
        game.playButtonClick();
        // The Runnable runs only after the 0.3 second slide has finished, so the screen is
        // disposed and replaced after the animation, not during it.
        table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                screen.dispose();
                game.setScreen(new MenuScreen(game));
            }
        })));
    }

    /**
     * Constructor
     * @param screen the screen which called this hud
     */
    public StageSelectHud(final StageSelectScreen screen) {
        super(screen.getGame());
        this.screen = screen;
        //sets up scaling viewport and camera
        OrthographicCamera camera = new OrthographicCamera();
        // FillViewport keeps the aspect ratio and fills the window, cropping if needed, whereas
        // the mode huds use FitViewport.
        viewport = new FillViewport(GameProject.WIDTH, GameProject.HEIGHT, camera);
        stage = new Stage(viewport, screen.getGame().getBatch());

        //sets up display table
        table = new Table();
        table.top();
        tableStages = new Table();

        // Sized to the world size instead of filling its parent; the slide-in action sets its
        // position.
        table.setSize(GameProject.WIDTH, GameProject.HEIGHT);

        //scroll pane so user can scroll horizontally to access different stages
        scroll = new ScrollPane(tableStages);
        scroll.setFadeScrollBars(false);
        // Forces scrolling on the x axis only, so the strip can be dragged sideways even when all
        // the cards fit.
        scroll.setForceScroll(true, false);

        //back button
        TextButton btnBack = new TextButton("", screen.getGame().getSkin(), "btnBack");
        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click sound plays only when getSfx() returns false.
                if (!DataManager.dm.getSfx())
                    screen.getGame().getAudioManager().getSfxButtonClick().play();
                // Same exit sequence as goBack, with its own sound check instead of
                // game.playButtonClick.
                table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        screen.dispose();
                        screen.getGame().setScreen(new MenuScreen(screen.getGame()));
                    }
                })));
            }
        });

        // Blank right-hand cell the size of the back button, so the title sits centered.
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());
        Label title = new Label("STAGES", screen.getGame().getSkin(), "largeFont");
        title.setAlignment(Align.center);
        Table topRow = new Table();
        int pad = 30;

        topRow.add(btnBack).size(120);
        topRow.add(title).width(1000).pad(pad, 0, pad, 0);
        topRow.add(btnSpace).size(120);
        topRow.row();
        table.add(topRow);
        table.row();
        table.add(scroll);

        Label subtitle = new Label("", screen.getGame().getSkin(), "smallFont");
        subtitle.setAlignment(Align.center);

        //creates each select button
        stageButtons = new TextButton[GameProject.MAX_STAGES];
        // Button text is 1-based: index 0 shows "1", index 4 shows "5".
        for (int i = 0; i < stageButtons.length; i++)
            stageButtons[i] = new TextButton((i + 1) + "", screen.getGame().getSkin(), "btnLargeFont");

        //fills each cell with the corresponding button
        for (int i = 0; i < stageButtons.length; i++) {
            // Copied into a final local so each listener captures its own value: card i selects
            // stage i + 1.
            final int stageNumber = i + 1;
            Table stageTable = new Table();
            // Each card gets its own drawable built around the nine-patch that the game returns
            // for this path.
            NinePatch ninePatch = screen.getGame().getNinePatch("res/ng.9.png");
            stageTable.setBackground(new NinePatchDrawable(ninePatch));
            // The listener is on the card table, and clicks bubble up from its children, so
            // pressing the number button or any label on the card selects the stage.
            stageTable.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (!DataManager.dm.getSfx())
                        screen.getGame().getAudioManager().getSfxButtonClick().play();
                    table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Stored inside the Runnable, so it is set only once the slide ends,
                            // just before the screen is disposed and the level select screen is
                            // built.
                            PlayScreen.STAGENO = stageNumber;
                            screen.dispose();
                            screen.getGame().setScreen(new LevelSelectScreen(screen.getGame()));
                        }
                    })));
                }
            });

            Label stageLabel = new Label("Stage", screen.getGame().getSkin(), "smallFont");
            stageLabel.setAlignment(Align.center);
            Label easyLabel = new Label("Easy:", screen.getGame().getSkin(), "smallFont");
            easyLabel.setAlignment(Align.left);
            // Uses the 0-based stage index i with a difficulty index: 0 for easy, 1 for medium, 2
            // for hard and 3 for extreme, each shown out of 10.
            Label easyValue = new Label(DataManager.dm.getStageDifficultyInformation(i, 0) + "/10",
                    screen.getGame().getSkin(), "smallFont");
            easyValue.setAlignment(Align.right);
            Label mediumLabel = new Label("Medium:", screen.getGame().getSkin(), "smallFont");
            mediumLabel.setAlignment(Align.left);
            Label mediumValue = new Label(DataManager.dm.getStageDifficultyInformation(i, 1) + "/10",
                    screen.getGame().getSkin(), "smallFont");
            mediumValue.setAlignment(Align.right);
            Label hardLabel = new Label("Hard:", screen.getGame().getSkin(), "smallFont");
            hardLabel.setAlignment(Align.left);
            Label hardValue = new Label(DataManager.dm.getStageDifficultyInformation(i, 2) + "/10",
                    screen.getGame().getSkin(), "smallFont");
            hardValue.setAlignment(Align.right);
            Label extremeLabel = new Label("Extreme:", screen.getGame().getSkin(), "smallFont");
            extremeLabel.setAlignment(Align.left);
            Label extremeValue = new Label(DataManager.dm.getStageDifficultyInformation(i, 3) + "/10",
                    screen.getGame().getSkin(), "smallFont");
            extremeValue.setAlignment(Align.right);
            Label totalLabel = new Label("Total:", screen.getGame().getSkin(), "smallFont");
            totalLabel.setAlignment(Align.left);
            // Total is out of 40 because it sums the four difficulties of ten stageButtons each.
            Label totalValue = new Label(DataManager.dm.getStageInformation(i) + "/40",
                    screen.getGame().getSkin(), "smallFont");
            totalValue.setAlignment(Align.right);

            // The header and the button span both columns at 260, which equals the 180 label
            // column plus the 80 value column below them.
            stageTable.add(stageLabel).colspan(2).width(260).pad(0, 10, 0, 10);
            stageTable.row();
            stageTable.add(stageButtons[i]).colspan(2).width(260).height(180);

            stageTable.row();
            stageTable.add(easyLabel).width(180);
            stageTable.add(easyValue).width(80);
            stageTable.row();
            stageTable.add(mediumLabel).width(180);
            stageTable.add(mediumValue).width(80);
            stageTable.row();
            stageTable.add(hardLabel).width(180);
            stageTable.add(hardValue).width(80);
            stageTable.row();
            stageTable.add(extremeLabel).width(180);
            stageTable.add(extremeValue).width(80);
            stageTable.row();
            stageTable.add(totalLabel).width(180);
            stageTable.add(totalValue).width(80);

            // 20 units of left padding separate neighbouring cards in the strip.
            tableStages.add(stageTable).padLeft(20);
        }

        //slides this hud in from the top
        table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT), Actions.moveTo(0, 0, 0.3f)));

        stage.addActor(table);
    }

    /**
     * Disposes of this hud
     */
    @Override
    public void dispose() {
        // The stage was given the game's batch, so disposing it leaves that shared batch alone.
        stage.dispose();
    }
}
