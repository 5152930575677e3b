/*
 * Tracks which tagged fixtures the player is touching in a Box2D world by matching each fixture's
 * user data against fixed string tags as contacts begin and end. beginContact raises a flag for
 * each tag pair it finds and endContact clears it, so between physics steps the flags describe the
 * current contact state, which game code reads through the isTouch getters. Ground contact is kept
 * as a counter rather than a flag so that overlapping ground contacts are handled. None of this
 * state changes unless the listener is registered on the world.
 */
package com.fenrofen.fadinglight.handlers;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;

/**
 * Each tag check is made in both fixture orders because Box2D does not fix which fixture of a
 * contact is A and which is B.
 */
public class TestCL implements ContactListener {

	/**
	 * These flags are plain booleans, not counts: if the player overlaps two crystals and leaves
	 * one, endContact clears the flag even though the other crystal still touches.
	 */
	private boolean touchCrystal;
	private boolean touchGreen;
	private boolean touchBlue;
	private boolean touchRed;
	private boolean touchStart;
	private boolean touchEnemy;
	/**
	 * Set when a fixture tagged win meets one tagged crystal, not the player. endContact has no
	 * branch for this pair, so once true it stays true for the life of this listener.
	 */
	private boolean touchFinish;
	
	/**
	 * Counts open ground contacts. Standing across two ground fixtures gives 2, and leaving one
	 * gives 1, which isPlayerOnGround still reports as on the ground. It rises for any fixture
	 * touching a ground fixture, whatever the other fixture is.
	 */
	private int numFootContacts;
	
	private Array<Body> bodiesToRemove;
	
	public TestCL() {
		bodiesToRemove = new Array<Body>();
	}
	
	@Override
	public void beginContact(Contact contact) {
		Fixture fa = contact.getFixtureA();
		Fixture fb = contact.getFixtureB();
		
		// Skips a contact that lacks a fixture, so the user data lookups below cannot throw.
		if (fa == null || fb == null)
			return;

		// The null checks come first so equals is only called on user data that is set. Because
		// equals is called on the user data object itself, a match needs data that equals the
		// string tag.
		if (fa.getUserData() != null && fa.getUserData().equals("crystal") && 
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchCrystal = true;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("crystal") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchCrystal = true;
		}
		if (fa.getUserData() != null && fa.getUserData().equals("enemy") &&
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchEnemy = true;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("enemy") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchEnemy = true;
		}
		if (fa.getUserData() != null && fa.getUserData().equals("green") &&
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchGreen = true;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("green") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchGreen = true;
		}
		if (fa.getUserData() != null && fa.getUserData().equals("blue") &&
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchBlue = true;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("blue") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchBlue = true;
		}
		if (fa.getUserData() != null && fa.getUserData().equals("red") &&
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchRed = true;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("red") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchRed = true;
		}
		if (fa.getUserData() != null && fa.getUserData().equals("start") &&
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchStart = true;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("start") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchStart = true;
		}
		if (fa.getUserData() != null && fa.getUserData().equals("win") &&
				fb.getUserData() != null && fb.getUserData().equals("crystal")) {
			touchFinish = true;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("win") &&
				fa.getUserData() != null && fa.getUserData().equals("crystal")) {
			touchFinish = true;
		}
		// Each side is counted separately, so a contact between two ground fixtures adds 2.
		// endContact subtracts the same 2, which keeps the count balanced.
		if (fa.getUserData() != null && fa.getUserData().equals("ground")) {
			numFootContacts++;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("ground")) {
			numFootContacts++;
		}
	}

	@Override
	public void endContact(Contact contact) {
		Fixture fa = contact.getFixtureA();
		Fixture fb = contact.getFixtureB();
		
		if (fa == null || fb == null)
			return;

		if (fa.getUserData() != null && fa.getUserData().equals("crystal") && 
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchCrystal = false;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("crystal") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchCrystal = false;
		}
		if (fa.getUserData() != null && fa.getUserData().equals("green") &&
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchGreen = false;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("green") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchGreen = false;
		}
		if (fa.getUserData() != null && fa.getUserData().equals("blue") &&
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchBlue = false;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("blue") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchBlue = false;
		}
		if (fa.getUserData() != null && fa.getUserData().equals("red") &&
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchRed = false;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("red") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchRed = false;
		}
		if (fa.getUserData() != null && fa.getUserData().equals("start") &&
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchStart = false;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("start") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchStart = false;
		}
		if (fa.getUserData() != null && fa.getUserData().equals("enemy") &&
				fb.getUserData() != null && fb.getUserData().equals("player")) {
			touchEnemy = false;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("enemy") &&
				fa.getUserData() != null && fa.getUserData().equals("player")) {
			touchEnemy = false;
		}
		// These decrements must mirror the increments in beginContact exactly, or the count drifts
		// and isPlayerOnGround gives the wrong answer.
		if (fa.getUserData() != null && fa.getUserData().equals("ground")) {
			numFootContacts--;
		}
		if (fb.getUserData() != null && fb.getUserData().equals("ground")) {
			numFootContacts--;
		}
	}

	/**
	 * Box2D's contact solving is left unchanged; only the begin and end events are used.
	 */
	@Override
	public void preSolve(Contact c, Manifold m) {}

	@Override
	public void postSolve(Contact c, ContactImpulse ci) {}

	public boolean isTouchFinish() {
		return touchFinish;
	}
	
	public boolean isTouchEnemy() {
		return touchEnemy;
	}
	
	public boolean isTouchCrystal() {
		return touchCrystal;
	}
	
	public boolean isTouchStart() {
		return touchStart;
	}
	
	public boolean isTouchGreen() {
		return touchGreen;
	}
	
	public boolean isTouchBlue() {
		return touchBlue;
	}
	
	public boolean isTouchRed() {
		return touchRed;
	}
	
	/**
	 * True while at least one ground contact is open.
	 */
	public boolean isPlayerOnGround() {
		return numFootContacts > 0;
	}
	
	/**
	 * Returns the list itself, so callers share it and can change it.
	 */
	public Array<Body> getBodies() {
		return bodiesToRemove;
	}

}
