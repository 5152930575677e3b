/*
 * Ties an animated sprite to a Box2D body. Both constructors load the "vortex" texture, cut its
 * first row into 32x32 frames, pass them to the animation with a 1/30f delay, and take the sprite
 * size from the first frame. The second constructor also attaches a point light centred on the
 * body. render draws the current frame at the body's position, rotated by the body's angle.
 */
package com.fenrofen.fadinglight.entities;

import box2dLight.PointLight;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.fenrofen.fadinglight.main.GameProject;

public class Enemy extends B2DSprite{
	
	PointLight light;
	
	//constructor with no light
	public Enemy(Body body){
		super(body);
		
		Texture tex = GameProject.res.getTexture("vortex");
		
		// split returns a grid of rows; taking [0] keeps only the top row of 32x32 cells as
		// frames.
		TextureRegion[] sprites = TextureRegion.split(tex, 32, 32)[0];
		
		animation.setFrames(sprites, 1/30f);
		
		width = sprites[0].getRegionWidth();
		height = sprites[0].getRegionHeight();
	}
	
	//constructor with light
	public Enemy(Body body, PointLight light){
		super(body);
		
		this.light = light;
		light.attachToBody(body, 0, 0);
		
		Texture tex = GameProject.res.getTexture("vortex");
		
		TextureRegion[] sprites = TextureRegion.split(tex, 32, 32)[0];
		
		animation.setFrames(sprites, 1/30f);
		
		width = sprites[0].getRegionWidth();
		height = sprites[0].getRegionHeight();
	}
	
	@Override
	public void render(SpriteBatch sb){
		float angle = (float)Math.toDegrees(body.getAngle());
		// Body metres times 100 (the same value as B2DVars.PPM) give pixels, and subtracting half
		// the size centres the frame. The origin of width/2, height/2 makes the rotation turn
		// about that centre. Only y is truncated to int, and the drawn size is fixed at 32x32
		// whatever width and height hold.
		sb.draw(animation.getFrame(), body.getPosition().x * 100 - width / 2, (int)(body.getPosition().y * 100 - height / 2), width/2, height/2, 32, 32, 1.0f, 1.0f, angle);
	}
	
	/**
	 * Returns null for an enemy built with the one-argument constructor, because light is only
	 * assigned in the two-argument one.
	 */
	public PointLight getLight(){
		return light;
	}
	
}
