/*
 * Reacts to Box2D contacts for whichever game screen built it. Each constructor overload sets one
 * screen field and the game, leaving the other screen fields null. beginContact checks both
 * fixture orders of each contact for pairs of user-data tags, such as player and crystal, player
 * and wall, or football and finish. Each matched pair calls into the non-null screen to add light,
 * end the game or mark a win, and some pairs also play a sound. Crystals are only flagged for
 * removal here, because the callback runs inside the world step.
 */
package com.fenrofen.fadinglight.Managers;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.fenrofen.fadinglight.Entities.Crystal;
import com.fenrofen.fadinglight.GameProject;
import com.fenrofen.fadinglight.Screens.LevelSelectScreen;
import com.fenrofen.fadinglight.Screens.Modes.DodgeModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.FlappyLightModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.GravityModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.PlayScreen;
import com.fenrofen.fadinglight.Screens.Modes.SoccerModeScreen;

public class ContactManager implements ContactListener {


    private GameProject game;

    private PlayScreen playScreen;
    private SoccerModeScreen soccerModeScreen;
    private DodgeModeScreen dodgeModeScreen;
    private GravityModeScreen gravityModeScreen;
    private FlappyLightModeScreen flappyLightModeScreen;

    /**
     * Each overload keeps its screen and takes the game from it; the game's audio manager supplies
     * the collision sounds.
     */
    public ContactManager(PlayScreen screen) {
        this.playScreen = screen;

        game = screen.getGame();
    }

    public ContactManager(SoccerModeScreen soccerModeScreen) {
        this.soccerModeScreen = soccerModeScreen;

        game = soccerModeScreen.getGame();
    }

    public ContactManager(DodgeModeScreen dodgeModeScreen) {
        this.dodgeModeScreen = dodgeModeScreen;

        game = dodgeModeScreen.getGame();
    }

    public ContactManager(GravityModeScreen gravityModeScreen) {
        this.gravityModeScreen = gravityModeScreen;

        game = gravityModeScreen.getGame();
    }

    public ContactManager(FlappyLightModeScreen flappyLightModeScreen) {
        this.flappyLightModeScreen = flappyLightModeScreen;

        game = flappyLightModeScreen.getGame();
    }

    @Override
    public void beginContact(Contact contact) {

        Fixture fa = contact.getFixtureA();
        Fixture fb = contact.getFixtureB();

        if(fa == null || fb == null){
            return;
        }
        // Tags are compared with equals on the user-data object, so a fixture with no tag or a
        // non-string tag matches nothing. Each pair is checked twice, once per fixture order,
        // because Box2D does not fix which fixture is A.
        if (fa.getUserData() != null && fa.getUserData().equals("vortex") && fb.getUserData() != null && fb.getUserData().equals("player")) {
            // Only the dodge screen reacts to the vortex; other screens ignore this pair.
            if(dodgeModeScreen != null){
                dodgeModeScreen.setGameover(true);
            }
        }
        if (fb.getUserData() != null && fb.getUserData().equals("vortex") && fa.getUserData() != null && fa.getUserData().equals("player")) {
            if(dodgeModeScreen != null){
                dodgeModeScreen.setGameover(true);
            }
        }
        if (fa.getUserData() != null && fa.getUserData().equals("crystal") && fb.getUserData() != null && fb.getUserData().equals("player")) {

            Body b = fa.getBody();
            // The crystal's body must carry its Crystal as body user data, otherwise this cast
            // fails.
            Crystal tempCrystal = (Crystal) b.getUserData();
            // The crystal is flagged rather than destroyed, because Box2D does not allow
            // destroying bodies while the world is stepping, which is when this callback runs.
            tempCrystal.setRemove(true);
            game.getAudioManager().getSfxCrystalCollision().play();
            // Every screen except the soccer one gains light from a crystal; whichever screen
            // field is set receives the call.
            if(playScreen != null){
                playScreen.setLight();
            }
            if(dodgeModeScreen != null){
                dodgeModeScreen.setLight();
            }
            if(gravityModeScreen != null){
                gravityModeScreen.setLight();
            }
            if(flappyLightModeScreen != null){
                flappyLightModeScreen.setLight();
            }
        }
        if (fb.getUserData() != null && fb.getUserData().equals("crystal") && fa.getUserData() != null  && fa.getUserData().equals("player")) {

            Body b = fb.getBody();
            Crystal tempCrystal = (Crystal) b.getUserData();
            tempCrystal.setRemove(true);
            game.getAudioManager().getSfxCrystalCollision().play();
            if(playScreen != null){
                playScreen.setLight();
            }
            if(dodgeModeScreen != null){
                dodgeModeScreen.setLight();
            }
            if(gravityModeScreen != null){
                gravityModeScreen.setLight();
            }
            if(flappyLightModeScreen != null){
                flappyLightModeScreen.setLight();
            }
        }
        // Touching the football plays the crystal sound and gives the soccer screen light.
        if (fa.getUserData() != null && fa.getUserData().equals("football") && fb.getUserData() != null && fb.getUserData().equals("player")) {

            game.getAudioManager().getSfxCrystalCollision().play();
            if(soccerModeScreen != null){
                soccerModeScreen.setLight();
            }
        }
        if (fb.getUserData() != null && fb.getUserData().equals("football") && fa.getUserData() != null && fa.getUserData().equals("player")) {

            game.getAudioManager().getSfxCrystalCollision().play();
            if(soccerModeScreen != null){
                soccerModeScreen.setLight();
            }
        }
        // A wall hit depends on the mode: the level screen applies the difficulty rule, the
        // gravity and flappy modes end the game, and the dodge and soccer screens do nothing.
        if (fa.getUserData() != null && fa.getUserData().equals("player") && fb.getUserData() != null && fb.getUserData().equals("wall")) {

            if(playScreen != null){
                checkDifficulty(playScreen);
            }
            if(gravityModeScreen != null){
                gravityModeScreen.setGameOver(true);
            }
            if(flappyLightModeScreen != null){
                flappyLightModeScreen.setGameOver(true);
            }
        }
        if (fb.getUserData() != null && fb.getUserData().equals("player") && fa.getUserData() != null && fa.getUserData().equals("wall")) {

            if(playScreen != null){
                checkDifficulty(playScreen);
            }
            if(gravityModeScreen != null){
                gravityModeScreen.setGameOver(true);
            }
            if(flappyLightModeScreen != null){
                flappyLightModeScreen.setGameOver(true);
            }
        }
        // On the level screen only the player reaching the finish wins; in soccer mode the
        // football must reach it instead.
        if (fa.getUserData() != null && fa.getUserData().equals("player") && fb.getUserData() != null && fb.getUserData().equals("finish")) {

            if(playScreen != null){
                playScreen.setWin(true);
            }
        }
        if (fb.getUserData() != null && fb.getUserData().equals("player") && fa.getUserData() != null && fa.getUserData().equals("finish")) {

            if(playScreen != null){
                playScreen.setWin(true);
            }
        }
        if (fa.getUserData() != null && fa.getUserData().equals("football") && fb.getUserData() != null && fb.getUserData().equals("finish")) {

            if(soccerModeScreen != null){
                soccerModeScreen.setWin(true);
            }
        }
        if (fb.getUserData() != null && fb.getUserData().equals("football") && fa.getUserData() != null && fa.getUserData().equals("finish")) {

            if(soccerModeScreen != null){
                soccerModeScreen.setWin(true);
            }
        }
    }

    /**
     * Difficulty 1 costs the player a hit through hitPlayer. Difficulties 2 and 3 both play the
     * power-down sound and end the game. Any other value leaves the collision with no effect
     * beyond physics.
     */
    private void checkDifficulty(PlayScreen playScreen) {
        if(LevelSelectScreen.DIFFICULTY == 1){
            playScreen.hitPlayer();
        }
        if(LevelSelectScreen.DIFFICULTY == 2){
            game.getAudioManager().getSfxPowerDown().play();
            playScreen.setGameOver(true);
        }
        if(LevelSelectScreen.DIFFICULTY == 3){
            game.getAudioManager().getSfxPowerDown().play();
            playScreen.setGameOver(true);
        }
    }

    /**
     * Left empty: the game reacts only when a contact starts and does not alter how contacts are
     * solved.
     */
    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }
}
