/*
 * Rotating hazard that spawns just outside one of eight screen-edge points and flies straight
 * toward a target. Its speed grows slightly with every vortex ever built. The body works in
 * meters, while drawing and the bounds check use pixels. update spins the sprite and flags the
 * vortex once it is more than its width off screen, leaving removal to the caller.
 */
package com.fenrofen.fadinglight.Entities;

import box2dLight.PointLight;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.fadinglight.GameProject;

import java.util.Random;

public class Vortex {

	private TextureRegion tex;
	private Body body;
	private PointLight pointLight;
	private int width,height;
	private float angle;
	private Random random;
	private boolean remove;
	
	/**
	 * Shared by all instances and only raised in the constructor, so it never resets while the
	 * class is loaded.
	 */
	private static float speedIncrease = 0;
	
	public Vortex(GameProject game, World world, Vector2 target){
		
		speedIncrease += 0.01f;
		
		tex = new TextureRegion(game.getAssetManager().get("res/images/vortex.png",Texture.class));
		width = tex.getRegionWidth();
		height = tex.getRegionHeight();
		random = new Random();
		
		createBody(world,target);
		
		remove = false;
	}

	public void update(float delta){

		// Spins 4 degrees per update call regardless of delta; render uses this angle, not the
		// body's.
		angle -= 4;
		
		float tempY = body.getPosition().y * GameProject.PPM;
		float tempX = body.getPosition().x * GameProject.PPM;
		
		// With a 64 px sprite, the vortex is flagged once x drops below -64 px or exceeds 1344 px;
		// width is also used for the vertical margin.
		if (tempX < (0 - width) || tempX > (width + GameProject.WIDTH) || tempY < (0 - width) || tempY > (width + GameProject.HEIGHT)){
			remove = true;
		}
	}
	
	public void render(SpriteBatch batch){
		batch.draw(tex, body.getPosition().x*GameProject.PPM - width/2, 
				(int) (body.getPosition().y*GameProject.PPM - height/2), 
						width/2,height/2,32,32,1,1,angle);
	}
	
	private void createBody(World world, Vector2 target) {

		Vector2 startPos = getSpawnPoint(); 
	
		// target must be in meters like the spawn point, or the direction is wrong.
		float dx = target.x - startPos.x;
		float dy = target.y - startPos.y;
		
		Vector2 direction = new Vector2(dx,dy);
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(startPos.x, startPos.y);
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.gravityScale = 0;
		
		// nor() normalizes in place, so both calls yield the same unit vector; after 10 vortices
		// the speed is 1 + 0.10/100 = 1.001 m/s.
		bodyDef.linearVelocity.add((direction.nor().x*(1+(speedIncrease/100))),(direction.nor().y*(1+(speedIncrease/100))));
		body = world.createBody(bodyDef);
		
		CircleShape shape = new CircleShape();
		shape.setRadius(width/2/GameProject.PPM);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.filter.categoryBits = 8;
		// Mask 9 = 1|8: vortices touch the player and each other, and restitution 1 keeps those
		// bounces lossless.
		fixtureDef.filter.maskBits = 9;	
		fixtureDef.shape = shape;
		fixtureDef.restitution = 1f;
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 0.4f;
		
		body.createFixture(fixtureDef).setUserData("vortex");
		
		body.setUserData(this);
		
		shape.dispose();
		
	}
	
	public Vector2 getSpawnPoint(){
		
		float tempX = 0f, tempY = 0f;
		
		int spawnIndex = random.nextInt((8-1)+1)+1;
	
		// Cases go clockwise from bottom-left through the four corners and four edge midpoints,
		// each half a sprite beyond the screen edge; with a 64 px sprite, case 1 is (-0.32, -0.32)
		// m.
		switch (spawnIndex){
			case 1: tempX = (0 - width/2)/GameProject.PPM; tempY = (0 - width/2)/GameProject.PPM; break;
			case 2: tempX = (0 - width/2)/GameProject.PPM; tempY = (GameProject.HEIGHT/GameProject.PPM)/2; break;
			case 3: tempX = (0 - width/2)/GameProject.PPM; tempY = (width/2 + GameProject.HEIGHT)/GameProject.PPM; break;
			case 4: tempX = (GameProject.WIDTH/GameProject.PPM)/2; tempY = (width/2 + GameProject.HEIGHT)/GameProject.PPM; break;
			case 5: tempX = (width/2 + GameProject.WIDTH)/GameProject.PPM; tempY = (width/2 + GameProject.HEIGHT)/GameProject.PPM; break;
			case 6: tempX = (width/2 + GameProject.WIDTH)/GameProject.PPM; tempY = (GameProject.HEIGHT/GameProject.PPM)/2; break;
			case 7: tempX = (width/2 + GameProject.WIDTH)/GameProject.PPM; tempY = (0 - width/2)/GameProject.PPM; break;
			case 8: tempX = (GameProject.WIDTH/GameProject.PPM)/2; tempY = (0 - width/2)/GameProject.PPM; break;
		}
		
		return new Vector2(tempX,tempY);
	}


	public Body getBody() {
		return body;
	}


	public boolean getRemove() {
		return remove;
	}
}
