/*
 * Player character: a dynamic box sized from its texture, drawn as a 32x32 sprite with a looping
 * particle effect that follows its body. update keeps the effect at the body's pixel position and
 * restarts it when it finishes, and render draws the particles first so the sprite sits on top.
 * dispose frees only the effect; the texture stays with the asset manager.
 */
package com.fenrofen.fadinglight.Entities;

import box2dLight.PointLight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.fenrofen.fadinglight.GameProject;

public class Player {

	private int width, height;
	private Body body;
	private TextureRegion tex;
	private PointLight pointLight;
	private ParticleEffect particleEffect;
	
	public Player(GameProject game,World world, Vector2 position){
		
		tex = new TextureRegion(game.getAssetManager().get("res/images/player.png",Texture.class));
		
		width = tex.getRegionWidth();
		height = tex.getRegionHeight();
		
		particleEffect = new ParticleEffect();
		// Emitter images are looked up in the internal root directory.
		particleEffect.load(Gdx.files.internal("res/particles/alienBlood.party"), Gdx.files.internal(""));
		
		createPlayer(world,position);
		
	}
	
	
	public void update(float delta){
		particleEffect.setPosition(body.getPosition().x*GameProject.PPM, body.getPosition().y*GameProject.PPM);
		particleEffect.update(delta);
		
		if (particleEffect.isComplete()){
			// Restarting on completion makes a finite effect play endlessly.
			particleEffect.reset();
		}
	}

	public void render(SpriteBatch batch){
		
		particleEffect.draw(batch);
		
		batch.draw(tex, body.getPosition().x*GameProject.PPM - width/2, 
				(int) (body.getPosition().y*GameProject.PPM - height/2), 
						width/2,height/2,32,32,1,1,(float)Math.toDegrees(body.getAngle()));
	}
	
	private void createPlayer(World world, Vector2 position) {
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(position.x/GameProject.PPM, position.y/GameProject.PPM);
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		body = world.createBody(bodyDef);
		
		PolygonShape shape = new PolygonShape();
		// Integer halving happens before the float divide: a 32 px texture gives half-extents of
		// 0.16 m.
		shape.setAsBox(width/2/GameProject.PPM, height/2/GameProject.PPM);
		
		FixtureDef fdef = new FixtureDef();
		fdef.filter.categoryBits = 1;
		// Mask 14 = 2|4|8, so the player meets walls, category-4 objects and vortices; friction 0
		// adds no sliding resistance on contact.
		fdef.filter.maskBits = 14;
		fdef.shape = shape;
		fdef.restitution = 0.1f;
		fdef.density = 0.6f;
		fdef.friction = 0.0f;
		body.createFixture(fdef).setUserData("player");
		
		body.setUserData(this);
		
		shape.dispose();
	}


	public Body getBody() {
		return body;
	}
	
	public PointLight getPointLight() {
		return pointLight;
	}

	public void dispose() {
		particleEffect.dispose();
	}

	
	
}
