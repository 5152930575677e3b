/*
 * Invisible sensor block that scrolls left at a fixed speed and flags itself for removal once it
 * is fully past the left edge; render draws nothing.
 */
package com.fenrofen.fadinglight.Entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.fadinglight.GameProject;

public class Wall {

	private Body body;

	private final int BLOCK_RADIUS = 36;
	private float BLOCK_SPEED = -2.2f;
	private boolean remove;

	public Wall(World world, Vector2 position) {

	createBody(world,position);

	}

	public void update(float delta) {
		
		// At -72 px the 72 px-wide box's right edge is at -36 px, so it is wholly off screen.
		if ((body.getPosition().x * GameProject.PPM) < -BLOCK_RADIUS*2){
			remove = true;
		}
		
	}

	public void render(SpriteBatch batch) {

	}

	private void createBody(World world, Vector2 position) {

		BodyDef bodyDef = new BodyDef();
		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape shape = new PolygonShape();

		// position is used as given, so callers pass meters rather than pixels.
		bodyDef.position.set(position);
		bodyDef.linearVelocity.set(BLOCK_SPEED, 0);
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		body = world.createBody(bodyDef);

		shape.setAsBox(BLOCK_RADIUS/GameProject.PPM,BLOCK_RADIUS/GameProject.PPM);

		fixtureDef.shape = shape;
		fixtureDef.isSensor = true;
		fixtureDef.filter.categoryBits = 2;
		// Mask 17 = 1|16; only the fixture gets user data, not the body.
		fixtureDef.filter.maskBits = 17;
		body.createFixture(fixtureDef).setUserData("wall");

		shape.dispose();
	}

	public Body getBody(){
		return body;
	}

	public boolean getRemove(){
		return remove;
	}
	

}
