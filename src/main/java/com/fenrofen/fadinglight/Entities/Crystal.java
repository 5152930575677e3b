/*
 * Collectible pickup that loops a 16x16 sprite animation over a sensor body whose pixel position
 * is converted to meters by PPM. update must advance stateTime for render to pick a frame, and a
 * light passed to setPointLight follows the body. Removal is only flagged here, for outside code
 * to act on.
 */
package com.fenrofen.fadinglight.Entities;

import box2dLight.PointLight;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.fadinglight.GameProject;

public class Crystal {

	private int width, height;
	private Body body;
	private Animation<TextureRegion> animation;
	private float stateTime;
	private PointLight pointLight;
	private boolean remove;
	
	
	public Crystal(GameProject game,World world, Vector2 position){
		
		Texture tex = game.getAssetManager().get("res/images/crystal.png", Texture.class);
		// Only the first row of 16x16 tiles becomes animation frames.
		TextureRegion[] sprites = TextureRegion.split(tex, 16, 16)[0];
		
		width = 16;
		height = 16;
		
		// Each frame shows for 1/30 s; render passes looping=true so the sequence wraps around.
		animation = new Animation<TextureRegion>(1/30f, sprites);
		
		createBody(world,position);		
	}
	
	public void update(float delta){
		stateTime += delta;
	}

	public void render(SpriteBatch batch){
		// Centers the sprite on the body: a body at (1.5, 2.0) m draws at (150-8, 200-8) = (142,
		// 192) px.
		batch.draw(animation.getKeyFrame(stateTime,true), body.getPosition().x*GameProject.PPM - width/2, 
				   body.getPosition().y*GameProject.PPM - height/2, 
				   width, height, 16, 16, 1, 1, (float)Math.toDegrees(body.getAngle()));
	}
	
	private void createBody(World world, Vector2 position) {
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(position.x/GameProject.PPM, position.y/GameProject.PPM);
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		body = world.createBody(bodyDef);
		
		PolygonShape shape = new PolygonShape();
		// Half-extents of 0.32 m give a 64x64 px sensor box, larger than the 16 px sprite.
		shape.setAsBox(0.32f, 0.32f);

		FixtureDef fixtureDef = new FixtureDef();
		// Category 4 with mask 1 reports contacts only with category-1 fixtures whose own mask
		// includes 4, and as a sensor it pushes nothing.
		fixtureDef.filter.categoryBits = 4;
		fixtureDef.filter.maskBits = 1;	
		fixtureDef.shape = shape;
		fixtureDef.isSensor = true;
		body.createFixture(fixtureDef).setUserData("crystal");
		
		body.setUserData(this);
		
		shape.dispose();
	}

	public Body getBody() {
		return body;
	}

	public PointLight getPointLight() {
		return pointLight;
	}

	public void setPointLight(PointLight pointLight) {
		this.pointLight = pointLight;
		// attachToBody makes the light follow the body; until this is called getPointLight returns
		// null.
		pointLight.attachToBody(body);
	}
	
	public void setRemove(boolean remove){
		this.remove = remove;
	}
	
	public boolean getRemove(){
		return remove;
	}
	

}
