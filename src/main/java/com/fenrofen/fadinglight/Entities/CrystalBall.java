/*
 * Bouncing ball with zero gravity scale that spawns at a fixed pixel spot and is drawn from a
 * texture whose half-size also sets its collision radius. The constructor must compute width and
 * height before createBody, since the circle radius reads width. A light passed to setPointLight
 * rides on the body.
 */
package com.fenrofen.fadinglight.Entities;

import box2dLight.PointLight;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.fadinglight.GameProject;

public class CrystalBall {

	private int width, height;
	private TextureRegion tex;
	private Body body;
	private PointLight pointLight;
	
	public Body getBody() {
		return body;
	}

	public PointLight getPointLight() {
		return pointLight;
	}

	public CrystalBall(GameProject game, World world){
		
		tex = new TextureRegion(game.getAssetManager().get("res/images/soccerBall.png",Texture.class));
		
		// Half the texture size: a 64 px texture gives width 32, so the radius becomes 0.32 m.
		width = tex.getRegionWidth()/2;
		height = tex.getRegionHeight()/2;
		
		createBody(world);
		
	}
	
	public void update(float delta){
		
	}

	public void render(SpriteBatch batch){
		
		// Offsets by the full half-size, so with a 64 px texture the 64x64 sprite is centered on
		// the body.
		batch.draw(tex, body.getPosition().x*GameProject.PPM - width, 
				(int) (body.getPosition().y*GameProject.PPM - height), 
						width,height,64,64,1,1,(float)Math.toDegrees(body.getAngle()));
	}
	
	
	private void createBody(World world) {
		
		BodyDef bodyDef = new BodyDef();
		// 130 and 220 px become (1.3, 2.2) m.
		bodyDef.position.set(130/GameProject.PPM, 220/GameProject.PPM);
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.gravityScale = 0;
		body = world.createBody(bodyDef);
		
		CircleShape shape = new CircleShape();
		shape.setRadius(width/GameProject.PPM);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.filter.categoryBits = 4;
		// Mask 3 accepts categories 1 and 2; a contact also needs the other fixture's mask to
		// include 4.
		fixtureDef.filter.maskBits = 3;	
		fixtureDef.shape = shape;
		// Restitution 1 makes bounces return at full speed.
		fixtureDef.restitution = 1f;
		fixtureDef.density = 0.6f;
		fixtureDef.friction = 0.4f;
		
		body.createFixture(fixtureDef).setUserData("football");
		
		body.setUserData(this);
		
		shape.dispose();
	}
	
	public void setPointLight(PointLight pointLight) {
		this.pointLight = pointLight;
		pointLight.attachToBody(body);
	}
}
