/*
 * Turns touch-down gestures into player movement for the game screen it was built with. Each
 * constructor stores one screen reference and leaves the others null. touchDown checks them in a
 * fixed order: it sends the touch x to movePlayer for four modes and flips gravity for the gravity
 * mode. Every other gesture callback returns false and does nothing.
 */
package com.fenrofen.fadinglight.Managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.fenrofen.fadinglight.Entities.Player;
import com.fenrofen.fadinglight.Screens.Modes.DodgeModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.FlappyLightModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.GravityModeScreen;
import com.fenrofen.fadinglight.Screens.Modes.PlayScreen;
import com.fenrofen.fadinglight.Screens.Modes.SoccerModeScreen;

public class InputManager implements GestureDetector.GestureListener {

    //sends player velocity directly to the inputs, change these to alter sensitivity
    private float VELX = 2.4f;
    private float VELY = 3.2f;
    private final float TORQUE = .04f;

    //Sends input to a specific screen
    private PlayScreen playScreen;
    private SoccerModeScreen soccerModeScreen;
    private DodgeModeScreen dodgeModeScreen;
    private GravityModeScreen gravityModeScreen;
    private FlappyLightModeScreen flappyLightModeScreen;


    //Constructors
    public InputManager(PlayScreen playScreen) {
        this.playScreen = playScreen;
    }
    public InputManager(SoccerModeScreen soccerModeScreen) {
        this.soccerModeScreen = soccerModeScreen;
    }
    public InputManager(DodgeModeScreen dodgeModeScreen) {
        this.dodgeModeScreen = dodgeModeScreen;
    }
    public InputManager(GravityModeScreen gravityModeScreen) {
        this.gravityModeScreen = gravityModeScreen;
    }
    public InputManager(FlappyLightModeScreen flappyLightModeScreen) {
        this.flappyLightModeScreen = flappyLightModeScreen;
    }

    //touching the left half of the screen pushes the player up and left, otherwise up and right
    private void movePlayer(float x, Player player) {
        // The split sits at half the screen width in the detector's screen coordinates. A touch
        // below it moves left, anything else moves right.
        if (x < Gdx.graphics.getWidth() / 2f){
            // For example, on a screen 1080 pixels wide, x = 539 pushes left and x = 540 pushes
            // right. The velocity is set, not added, so every tap leaves the body moving at (-2.4,
            // 3.2) or (2.4, 3.2) whatever its speed was before.
            player.getBody().setLinearVelocity(-VELX, VELY);
            // The torque sign is the opposite of the horizontal direction's sign, so left and
            // right pushes spin the body in opposite directions.
            player.getBody().applyTorque(TORQUE, true);

        }else{
            player.getBody().setLinearVelocity(VELX, VELY);
            player.getBody().applyTorque(-TORQUE, true);
        }
    }


    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {

        // This stays false only if every screen field is null, which happens only when a
        // constructor was given null.
        boolean successfulInput = false;

        //apply the input to a specific screen
        if (playScreen != null){
            movePlayer(x, playScreen.getPlayer());
            //count the taps
            playScreen.setTapCount(playScreen.getTapCount() + 1);
            successfulInput = true;
        //other modes
        }else if (soccerModeScreen != null){
            movePlayer(x, soccerModeScreen.getPlayer());

            successfulInput = true;
        }else if (dodgeModeScreen != null){
            movePlayer(x, dodgeModeScreen.getPlayer());

            successfulInput = true;
        }else if (gravityModeScreen != null){
            // Gravity mode ignores the touch position, so a touch anywhere does the same switch.
            gravityModeScreen.switchGravity();

            successfulInput = true;
        }else if (flappyLightModeScreen != null){
            movePlayer(x, flappyLightModeScreen.getPlayer());

            successfulInput = true;
        }

        return successfulInput;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Taps, presses, flings, pans and pinches are not handled here, so only touchDown reacts
        // to input.
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

}
