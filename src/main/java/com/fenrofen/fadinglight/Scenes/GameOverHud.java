/*
 * Builds the results overlay shown after a round. The mode screen that just ended is read through
 * screen.getScreen(). Its runtime type decides the title, score heading, score and stored high
 * score, taken from that screen and DataManager.dm. Menu always leads to a MenuScreen, and Retry
 * builds a fresh screen of the same type. Next Level is wired and placed only for a won
 * PlayScreen, and raises the static PlayScreen.LEVELNO up to GameProject.MAX_LEVELS. Every
 * navigation slides the table up for 0.3 s, then disposes the finished mode screen and this
 * game-over screen before calling setScreen.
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
import com.fenrofen.fadinglight.Managers.DataManager;
import com.fenrofen.fadinglight.Screens.GameOverScreen;
import com.fenrofen.fadinglight.Screens.MenuScreen;
import com.fenrofen.fadinglight.Screens.Modes.DodgeModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.FlappyLightModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.GravityModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.PlayScreen;
import com.fenrofen.fadinglight.Screens.Modes.SoccerModeScreen;

public class GameOverHud extends BaseHud{
    private GameOverScreen screen;
    /**
     * Filled in by the mode checks in the constructor; lblCurrentScore also gets the blinking
     * action on a new high score.
     */
    private Label lblCurrentScore;
    private Label lblScore;
    private Label lblHighScore;

    @Override
    public void goBack() {

        // This path plays the click only when DataManager.dm.getSfx() returns false; the button
        // handlers call game.playButtonClick instead.
        if (!DataManager.dm.getSfx())
        {
            screen.getGame().getAudioManager().getSfxButtonClick().play();
        }

        table.addAction(sequence(moveTo(0, GameProject.HEIGHT,.3f), run(new Runnable() {
            @Override
            public void run() {

                // The finished mode screen is disposed as well when there is one, so both screens
                // are released before MenuScreen takes over.
                if(screen.getScreen() != null)
                {
                    screen.getScreen().dispose();
                }
                screen.dispose();
                game.setScreen(new MenuScreen(game));
            }
        })));
    }

    public GameOverHud(GameOverScreen screen){
        super(screen.getGame());
        this.screen = screen;
        // Sets the same value the super constructor already stored.
        this.game = screen.getGame();

        // Setup the Viewport and Stage with FitViewport to keep the scaling consistent across different devices
        viewport = new FitViewport(GameProject.WIDTH, GameProject.HEIGHT, new OrthographicCamera());
        stage = new Stage(viewport, screen.getGame().getBatch());

        //Setup Table that all actors will be positioned on that is Filled to Parent (Stage)
        table = new Table();
        table.top();
        table.setFillParent(true);


        Table topRow =  new Table();
        Table bottomRow = new Table();


        // Labels
        Label title = new Label("", screen.getGame().getSkin(), "largeFont");
        title.setAlignment(Align.center);
        // All texts default to empty. If the mode screen matches none of the type checks, the
        // title and score labels stay blank while Retry is still shown.
        String mainLabel = "";
        String scoreMessage = "Retry";
        Label mainText = new Label(scoreMessage, screen.getGame().getSkin(), "largeFont");
        mainText.setAlignment(Align.center);

        String currentScoreTitle = "";
        String currentScore = "";
        String previousScore = "";

        lblCurrentScore = new Label("", screen.getGame().getSkin(), "mediumFont");
        lblCurrentScore.setAlignment(Align.center);
        lblScore = new Label("", screen.getGame().getSkin(), "largeFont");
        lblScore.setAlignment(Align.center);
        lblHighScore = new Label("", screen.getGame().getSkin(), "smallFont");
        lblHighScore.setAlignment(Align.center);

        // The type checks are separate ifs, not else-if, so a screen matching more than one type
        // would run each matching block, and the last one's text would be kept.
        if(screen.getScreen() instanceof PlayScreen)
        {
            PlayScreen tempScreen = (PlayScreen) screen.getScreen();

            if(tempScreen.getNewHighScore())
            {
                currentScoreTitle =  "New High Score";
                // fadeIn 0.8 s followed by fadeOut 0.4 s, repeated forever, makes the heading
                // blink on a 1.2 s cycle while the overlay is up.
                lblCurrentScore.addAction(forever(sequence(fadeIn(.8f), fadeOut(.4f))));
            }
            else
            {
                currentScoreTitle =  "Final Score";
            }
            currentScore = "" + tempScreen.getScore();
            // The stored score is looked up with STAGENO and LEVELNO - 1; for LEVELNO 3 the second
            // argument is 2.
            previousScore = "Current High Score\n" + DataManager.dm.getLevelScore(PlayScreen.STAGENO, PlayScreen.LEVELNO - 1) ;

            // Only PlayScreen and SoccerModeScreen can show LEVEL COMPLETE; the other three modes
            // always show GAME OVER.
            if(tempScreen.getWin())
            {
                mainLabel = "LEVEL COMPLETE";
            }
            else
            {
                mainLabel = "GAME OVER";
            }
        }
        if(screen.getScreen() instanceof SoccerModeScreen)
        {
            SoccerModeScreen tempScreen = (SoccerModeScreen) screen.getScreen();

            if(tempScreen.getNewHighScore())
            {
                currentScoreTitle =  "New High Score";
                lblCurrentScore.addAction(forever(sequence(fadeIn(.8f), fadeOut(.4f))));
            }
            else
            {
                currentScoreTitle =  "Final Score";
            }
            currentScore = "" + tempScreen.getScore();
            previousScore = "Current High Score\n" + DataManager.dm.getSoccerModeScore();

            if(tempScreen.getWin())
            {
                mainLabel = "LEVEL COMPLETE";
            }
            else
            {
                mainLabel = "GAME OVER";
            }
        }

        if(screen.getScreen() instanceof DodgeModeScreen)
        {
            DodgeModeScreen tempScreen = (DodgeModeScreen) screen.getScreen();

            if(tempScreen.getNewHighscore())
            {
                currentScoreTitle =  "New High Score";
                lblCurrentScore.addAction(forever(sequence(fadeIn(.8f), fadeOut(.4f))));
            }
            else
            {
                currentScoreTitle =  "Final Score";
            }
            currentScore = "" + tempScreen.getScore();
            previousScore = "Current High Score\n" + DataManager.dm.getDodgeModeScore();

            mainLabel = "GAME OVER";
        }

        if(screen.getScreen() instanceof GravityModeScreen)
        {
            GravityModeScreen tempScreen = (GravityModeScreen) screen.getScreen();

            if(tempScreen != null)
            {
                if(tempScreen.getNewHighScore())
                {
                    currentScoreTitle =  "New High Score";
                    lblCurrentScore.addAction(forever(sequence(fadeIn(.8f), fadeOut(.4f))));
                }
                else
                {
                    currentScoreTitle =  "Final Score";
                }
                currentScore = "" + tempScreen.getScore();
                previousScore = "Current High Score\n" + DataManager.dm.getGravityModeScore();

                mainLabel = "GAME OVER";
            }
        }

        if(screen.getScreen() instanceof FlappyLightModeScreen)
        {
            FlappyLightModeScreen tempScreen = (FlappyLightModeScreen) screen.getScreen();

            if(tempScreen.getNewHighScore())
            {
                currentScoreTitle =  "New High Score";
                lblCurrentScore.addAction(forever(sequence(fadeIn(.8f), fadeOut(.4f))));
            }
            else
            {
                currentScoreTitle =  "Final Score";
            }
            currentScore = "" + tempScreen.getScore();
            previousScore = "Current High Score\n" + DataManager.dm.getFlappyModeScore();

            mainLabel = "GAME OVER";
        }

        title.setText(mainLabel);
        lblCurrentScore.setText(currentScoreTitle);
        lblScore.setText(currentScore);
        lblHighScore.setText(previousScore);

        TextButton btnMenu = new TextButton("", screen.getGame().getSkin(), "btnMenu");

        TextButton btnRetry = new TextButton("", screen.getGame().getSkin(), "btnRetry");

        // Gets a listener and a cell only for a PlayScreen round that was won.
        TextButton btnNextLevel  = new TextButton("", screen.getGame().getSkin(), "btnForward");
        // A blank spacer that fills the top-right cell when Retry isn't placed there, keeping the
        // title centered.
        TextButton btnSpace = new TextButton("", screen.getGame().getSkin());

        btnMenu.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y){

                game.playButtonClick();
                // The slide finishes before the mode screen and this screen are disposed and the
                // menu is set.
                table.addAction(sequence(moveTo(0, GameProject.HEIGHT,.3f), run(new Runnable() {
                    @Override
                    public void run() {
                        if(screen.getScreen() != null)
                        {
                            screen.getScreen().dispose();
                        }
                        screen.dispose();
                        screen.getGame().setScreen(new MenuScreen(screen.getGame()));
                    }
                })));
            }
        });

        if(screen.getScreen() instanceof PlayScreen)
        {
            // NEXT LEVEL
            btnNextLevel.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y){

                    game.playButtonClick();
                    table.addAction(sequence(moveTo(0, GameProject.HEIGHT,.3f), run(new Runnable() {
                        @Override
                        public void run() {

                            // The level number stops at MAX_LEVELS. When LEVELNO already equals
                            // it, the button replays the last level instead of advancing.
                            if(PlayScreen.LEVELNO != GameProject.MAX_LEVELS)
                            {
                                PlayScreen.LEVELNO ++;
                            }

                            screen.getScreen().dispose();
                            screen.dispose();
                            // The new PlayScreen is created after the static level number has
                            // changed.
                            screen.getGame().setScreen(new PlayScreen(screen.getGame()));
                        }
                    })));
                }
            });

        }

        // RETRY
        btnRetry.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y){
                game.playButtonClick();
                table.addAction(sequence(moveTo(0, GameProject.HEIGHT,.3f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The mode screen is disposed first, but screen.getScreen() still returns
                        // the same object, so the type checks below still see its class and build
                        // the matching new screen.
                        screen.getScreen().dispose();
                        screen.dispose();

                        if(screen.getScreen() instanceof PlayScreen)
                        {
                            screen.getGame().setScreen(new PlayScreen(screen.getGame()));
                        }
                        if(screen.getScreen() instanceof SoccerModeScreen)
                        {
                            screen.getGame().setScreen(new SoccerModeScreen(screen.getGame()));
                        }
                        if(screen.getScreen() instanceof DodgeModeScreen)
                        {
                            screen.getGame().setScreen(new DodgeModeScreen(screen.getGame()));
                        }
                        if(screen.getScreen() instanceof GravityModeScreen)
                        {
                            screen.getGame().setScreen(new GravityModeScreen(screen.getGame()));
                        }
                        if(screen.getScreen() instanceof FlappyLightModeScreen)
                        {
                            screen.getGame().setScreen(new FlappyLightModeScreen(screen.getGame()));
                        }
                    }
                })));
            }
        });


        topRow.add(btnMenu).size(120);
        topRow.add(title).width(1000).pad(30,0,30,0);
        // A won PlayScreen level puts Retry in the top-right corner, because the bottom row holds
        // Next Level. Every other case fills that corner with the spacer, so the row stays 120 +
        // 1000 + 120.
        if(screen.getScreen() instanceof PlayScreen)
        {
            if ( ((PlayScreen) screen.getScreen()).getWin() )
            {
                // An actor can sit in only one cell; this branch and the bottom-row branch below
                // add btnRetry in mutually exclusive cases.
                topRow.add(btnRetry).size(120);
            }
            else
            {
                topRow.add(btnSpace).size(120);
            }
        }
        else
        {
            topRow.add(btnSpace).size(120);
        }


        // Table that contains Current Score and Reset/ Next Level Button
        bottomRow.add(lblCurrentScore).padBottom(10).row();
        bottomRow.add(lblScore).row();

        if(screen.getScreen() instanceof PlayScreen)
        {
            if ( ((PlayScreen) screen.getScreen()).getWin())
            {
                // Padding of 30 above and 50 below the action button separates the score from the
                // high score under it.
                bottomRow.add(btnNextLevel).pad(30, 0, 50, 0).row();
            }
            else
            {
                bottomRow.add(btnRetry).pad(30, 0, 50, 0).row();
            }
        }
        else
        {
            bottomRow.add(btnRetry).pad(30, 0, 50, 0).row();
        }

        bottomRow.add(lblHighScore);

        // Add Controls to Table
        table.add(topRow);
        table.row();
        table.add(bottomRow);

        // Add Table to Stage
        stage.addActor(table);

        // Add Actions to move Menu into view
        table.addAction(sequence(moveTo(0, GameProject.HEIGHT), moveTo(0,0,.3f)));
    }


}
