/*
 * Builds the level-select overlay for the current stage (PlayScreen.STAGENO) as a scene2d stage on
 * a FillViewport. The constructor stacks three rows in one table. The top row holds a back button,
 * a title with the stage score and a blank spacer. The middle row is a PagedScrollPane holding
 * four page tables, and the bottom row has four buttons that jump the pane to fixed offsets. One
 * level button and one score label are made per GameProject.MAX_LEVELS entry before createNewTable
 * lays them out, ten levels per page in rows of five. Every exit slides the table up for 0.3 s,
 * then disposes the screen and sets the next one.
 */
package com.fenrofen.fadinglight.Scenes;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Managers.PagedScrollPane;
import com.fenrofen.fadinglight.Screens.LevelSelectScreen;
import com.fenrofen.fadinglight.Screens.Modes.PlayScreen;
import com.fenrofen.fadinglight.Screens.StageSelectScreen;

public class LevelSelectHud extends BaseHud {

    /**
     * Columns per row of level buttons; headings span all of them so they sit centred over the
     * grid, and it has to agree with the rows of five built in createNewTable.
     */
    private final int COLSPAN = 5;
    private final int PAD = 0;

    /**
     * Cell size in pixels for each level button; buttonWidth also sizes the back button and the
     * spacer in the top row.
     */
    private int buttonWidth = 120, buttonHeight = 120;

    /**
     * One table per page of the scroll pane, in page order: levels 1-10, 11-20, 21-30, and 31
     * upward.
     */
    private Table tableLevel, tableLevel2, tableLevel3, tableLevel4;

    private LevelSelectScreen screen;

    /**
     * Kept as a field so the difficulty buttons can scroll it and getScrollPane can return it.
     */
    private PagedScrollPane scrollPane;

    //Texts
    private Label title1, title1Text, title2, title2Text, title3, title3Text, title4, title4Text;

    //Buttons
    private TextButton[] levels;

    //Score Labels
    private Label[] levelScores;

    public LevelSelectHud(final LevelSelectScreen screen) {
        super(screen.getGame());

        this.screen = screen;

        // game, viewport, stage and table are fields inherited from BaseHud; the stage draws with
        // the game's shared batch.
        game = screen.getGame();
        viewport = new FillViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        stage = new Stage(viewport, screen.getGame().getBatch());

        scrollPane = new PagedScrollPane();
        table = new Table();
        table.top();

        //each page needs a table to hold its levels
        tableLevel = new Table();
        tableLevel2 = new Table();
        tableLevel3 = new Table();
        tableLevel4 = new Table();

        // Every page is given the full virtual screen size, the same as the main table.
        table.setSize(GameProject.WIDTH, GameProject.HEIGHT);
        tableLevel.setSize(GameProject.WIDTH, GameProject.HEIGHT);
        tableLevel2.setSize(GameProject.WIDTH, GameProject.HEIGHT);
        tableLevel3.setSize(GameProject.WIDTH, GameProject.HEIGHT);
        tableLevel4.setSize(GameProject.WIDTH, GameProject.HEIGHT);

        // Horizontal scrolling stays forced on even when content fits, and the bars stay visible
        // because fading is off.
        scrollPane.setForceScroll(true, false);
        scrollPane.setFlingTime(0.6f);
        scrollPane.setPageSpacing(2f);
        scrollPane.setFadeScrollBars(false);

        // The order pages are added fixes which level range each difficulty button's offset lands
        // on.
        scrollPane.addPage(tableLevel);
        scrollPane.addPage(tableLevel2);
        scrollPane.addPage(tableLevel3);
        scrollPane.addPage(tableLevel4);

        //Top table
        TextButton btnBack = new TextButton("", screen.getGame().getSkin(), "btnBack");
        btnBack.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!DataManager.dm.getSfx()) {screen.getGame().getAudioManager().getSfxButtonClick().play();}

                // The table slides off the top over 0.3 s; only when that finishes does the run
                // step dispose this screen and open stage select.
                table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                screen.dispose();
                               screen.getGame().setScreen(new StageSelectScreen(screen.getGame()));
                            }
                        })));
            }
        });

        //Empty button
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());
        // Built once, e.g. "STAGE 2 / SCORE 340" for stage 2 with a stored score of 340; it is not
        // refreshed while this HUD exists.
        Label title = new Label("STAGE " + PlayScreen.STAGENO + " / SCORE " + DataManager.dm.getStageScore(PlayScreen.STAGENO), screen.getGame().getSkin(), "largeFont");
        title.setAlignment(Align.center);

        //Create top panel table
        Table topRow = new Table();
        // The 1000-pixel title cell between two buttonWidth cells sets the header's width; the
        // padding adds 30 px above and below and nothing at the sides.
        int pad = 30; int padSideways = 0;
        int width = 1000;
        topRow.add(btnBack).size(buttonWidth);
        topRow.add(title).width(width).pad(pad, padSideways, pad, padSideways);
        topRow.add(btnSpace).size(buttonWidth);

        //Bottom table - buttons
        TextButton btnEasy = new TextButton("", screen.getGame().getSkin(), "btnLargeFont");
        TextButton btnMedium = new TextButton("", screen.getGame().getSkin(), "btnLargeFont");
        TextButton btnHard = new TextButton("", screen.getGame().getSkin(), "btnLargeFont");
        TextButton btnExtreme = new TextButton("", screen.getGame().getSkin(), "btnLargeFont");

        btnEasy.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click sound plays only when DataManager.dm.getSfx() returns false; every
                // listener in this class checks it the same way.
                if (!DataManager.dm.getSfx()) {screen.getGame().getAudioManager().getSfxButtonClick().play();}
                //Easy
                scrollPane.setScrollX(0f);
            }
        });

        btnMedium.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!DataManager.dm.getSfx()) {screen.getGame().getAudioManager().getSfxButtonClick().play();}
                //Medium
                scrollPane.setScrollX(1280f);
            }
        });

        btnHard.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!DataManager.dm.getSfx()) {screen.getGame().getAudioManager().getSfxButtonClick().play();}
                //Hard
                scrollPane.setScrollX(2560f);
            }
        });

        btnExtreme.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!DataManager.dm.getSfx()) {screen.getGame().getAudioManager().getSfxButtonClick().play();}
                //Extreme
                scrollPane.setScrollX(3840f);
            }
        });

        // pad is reused from the header and set to 40, spacing the four 100-pixel buttons; the
        // last one gets no right padding.
        Table bottomRow = new Table(); pad = 40;
        bottomRow.add(btnEasy).size(100).padRight(pad);
        bottomRow.add(btnMedium).size(100).padRight(pad);
        bottomRow.add(btnHard).size(100).padRight(pad);
        bottomRow.add(btnExtreme).size(100);

        //Add tables to the main table
        table.add(topRow);  table.row();
        table.add(scrollPane);  table.row();
        table.add(bottomRow);



        //Level headings
        title1 = new Label("Easy", screen.getGame().getSkin(), "mediumFont"); title1.setAlignment(Align.center);
        title1Text = new Label("No penalty for touching the walls", screen.getGame().getSkin(), "smallFont"); title1Text.setAlignment(Align.center);
        title2 = new Label("Medium", screen.getGame().getSkin(), "mediumFont"); title2.setAlignment(Align.center);
        title2Text = new Label("Touching the wall will drain some of your light", screen.getGame().getSkin(), "smallFont"); title2Text.setAlignment(Align.center);
        title3 = new Label("Hard", screen.getGame().getSkin(), "mediumFont"); title3.setAlignment(Align.center);
        title3Text = new Label("Touching the walls means instant death", screen.getGame().getSkin(), "smallFont"); title3Text.setAlignment(Align.center);
        title4 = new Label("Extreme", screen.getGame().getSkin(), "mediumFont"); title4.setAlignment(Align.center);
        title4Text = new Label("The walls are invisible and kill you on contact", screen.getGame().getSkin(), "smallFont"); title4Text.setAlignment(Align.center);

        //Initialise
        levels = new TextButton[GameProject.MAX_LEVELS];
        //Score labels
        levelScores = new Label[GameProject.MAX_LEVELS];

        //Setup scores first
        for (int i = 0; i < levelScores.length; i++) {
            // Scores are indexed from 0, so levelScores[i] belongs under button levels[i], which
            // stands for level i+1.
            levelScores[i] = new Label("" + DataManager.dm.getLevelScore(PlayScreen.STAGENO, i), screen.getGame().getSkin(), "smallFont");
            levelScores[i].setAlignment(Align.center);
        }

        //Pass lock states to variable for use in listener
        for (int i = 0; i < levels.length; i++) {
            // levelNumber and isUnlocked are final copies so the listener made in this iteration
            // keeps this level's values.
            final int levelNumber = i+1;
            boolean unlocked;
            if (DataManager.dm.getLevelStatus(PlayScreen.STAGENO, i)) {unlocked = true;}
            else {unlocked = false;}

            final boolean isUnlocked = unlocked;

            if (unlocked) {
                //Unlocked level
                int pageLevelNumber;
                // Unlocked buttons show their number within their page: level 23 falls in 21-30
                // and shows "3", level 34 shows "4".
                if (levelNumber <= 10) {
                    //1 - 10
                    pageLevelNumber = levelNumber;
                } else if (levelNumber <= 20) {
                    //11 - 20
                    pageLevelNumber = levelNumber - 10;
                } else if (levelNumber <= 30) {
                    //21 - 30
                    pageLevelNumber = levelNumber - 20;
                } else {
                    //31 and above
                    pageLevelNumber = levelNumber - 30;
                }
                levels[i] = new TextButton("" + pageLevelNumber, screen.getGame().getSkin(), "btnLargeFont");
            } else {
                //Locked level
                levels[i] = new TextButton("", screen.getGame().getSkin(), "btnLock");
            }

            levels[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (!DataManager.dm.getSfx()) {screen.getGame().getAudioManager().getSfxButtonClick().play();}
                    //Level select
                    if (isUnlocked) {
                        // LEVELNO keeps the 1-based number across all pages, e.g. 23, not the
                        // page-local 3 printed on the button.
                        PlayScreen.LEVELNO = levelNumber;

                        // Difficulty follows the same ten-level bands as the pages: 1-10 gives 0,
                        // 11-20 gives 1, 21-30 gives 2, 31 upward gives 3, so level 23 sets 2.
                        if (levelNumber <= 10) {
                            //1 - 10
                            LevelSelectScreen.DIFFICULTY = 0;
                        } else if (levelNumber <= 20) {
                            //11 - 20
                            LevelSelectScreen.DIFFICULTY = 1;
                        } else if (levelNumber <= 30) {
                            //21 - 30
                            LevelSelectScreen.DIFFICULTY = 2;
                        } else {
                            //31 and above
                            LevelSelectScreen.DIFFICULTY = 3;
                        }

                        // Both statics are already set when the slide starts, so they hold this
                        // level's values when PlayScreen is built in the run step.
                        table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f),
                                Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                screen.dispose();
                                screen.getGame().setScreen(new PlayScreen(screen.getGame()));
                            }
                        })));
                    } else {
                        //Level locked
                        GameProject.actionResolver.displayMessage("Level Locked");
                    }
                }
            });
        }

        // Has to come after both loops, since it places the buttons and labels already stored in
        // levels and levelScores.
        createNewTable();

        //Add Table
        stage.addActor(table);

        //Slide Animation
        table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT), Actions.moveTo(0, 0, 0.3f)));
    }

    @Override
    public void goBack() {
        // Same exit path as the back button, but the sound goes through game.playButtonClick()
        // rather than the getSfx check.
        game.playButtonClick();

        table.addAction(Actions.sequence(Actions.moveTo(0, GameProject.HEIGHT, 0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        screen.dispose();
                        game.setScreen(new StageSelectScreen(game));
                    }
                })));
    }

    /**
     * Fills the four pages: each gets a heading and a description spanning all five columns, then
     * its ten level buttons in rows of five, each button row followed by a row of five score
     * labels.
     */
    private void createNewTable() {
        //Level Headings
        tableLevel.add(title1).width(GameProject.WIDTH).pad(PAD,PAD,PAD,PAD).colspan(COLSPAN); tableLevel.row();
        tableLevel.add(title1Text).colspan(COLSPAN); tableLevel.row();
        tableLevel2.add(title2).width(GameProject.WIDTH).pad(PAD,PAD,PAD,PAD).colspan(COLSPAN); tableLevel2.row();
        tableLevel2.add(title2Text).colspan(COLSPAN); tableLevel2.row();
        tableLevel3.add(title3).width(GameProject.WIDTH).pad(PAD,PAD,PAD,PAD).colspan(COLSPAN); tableLevel3.row();
        tableLevel3.add(title3Text).colspan(COLSPAN); tableLevel3.row();
        tableLevel4.add(title4).width(GameProject.WIDTH).pad(PAD,PAD,PAD,PAD).colspan(COLSPAN); tableLevel4.row();
        tableLevel4.add(title4Text).colspan(COLSPAN); tableLevel4.row();

        Table page;
        int scoreCount = 0;
        for (int i = 0; i < levels.length; i++) {
            // Pages use the same ten-level bands as the button text and DIFFICULTY, so a button's
            // page matches the number it shows.
            int levelNumber = i+1;

            //Pick the page table for this level
            if (levelNumber <= 10) {
                page = tableLevel;
            } else if (levelNumber <= 20) {
                page = tableLevel2;
            } else if (levelNumber <= 30) {
                page = tableLevel3;
            } else {
                page = tableLevel4;
            }

            //Add line break to create rows of 5
            if ((levelNumber % 5) == 0) {
                //Add level button
                page.add(levels[i]).width(buttonWidth).height(buttonHeight).pad(0f,0f,2f,0f).row();

                // scoreCount moves in step with the buttons only when MAX_LEVELS is a multiple of
                // 5. Otherwise the last partial row of buttons gets no scores.
                for (int tempCount = 5; tempCount > 0; tempCount--) {
                    //Add score label in
                    page.add(levelScores[scoreCount]);
                    // scoreCount runs on across pages, so the row for levels 11-15 on page two
                    // takes scores 10-14.
                    scoreCount++;
                }

                // After the fifth button of a row, e.g. level 5 (i = 4), the button row is closed,
                // scores 0-4 fill the row beneath buttons 1-5, and this row() starts the next
                // button row.
                page.row();
            } else {
                //Add level button only
                page.add(levels[i]).width(buttonWidth).height(buttonHeight).pad(0f,0f,2f,0f);
            }
        }
    }

    @Override
    public void dispose() {
        // Only the stage is disposed; it was given the game's batch, which stays with the game.
        stage.dispose();
    }



    @Override
    public ScrollPane getScrollPane() {
        // Returns the same paged pane the difficulty buttons scroll.
        return scrollPane;
    }
}
