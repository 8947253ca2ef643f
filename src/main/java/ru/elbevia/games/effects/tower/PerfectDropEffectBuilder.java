/*
 * Builds one-shot particle bursts: createEffect attaches a new OneStepParticleSystem to the given
 * layer, emitting from a radius-5 circle around (x, y). Each particle starts transparent in
 * startColor, fades in, shifts to middleColor by half its lifetime and to finishColor by its end
 * while fading out, then expires. An anonymous modifier gives each particle a random direction and
 * a speed from the settings, and adds a constant per-update pull toward larger y. When the system
 * reports its death, its removal is posted to the scene so the layer sheds it later.
 */
package ru.elbevia.games.effects.tower;

import android.graphics.Color;
import android.opengl.GLES10;

import java.util.Random;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

import ru.elbevia.games.effects.tower.particle.OnParticleSystemDieListener;
import ru.elbevia.games.effects.tower.particle.OneStepParticleSystem;
import ru.elbevia.games.effects.tower.particle.RectangleSideParticleEmitter;

public class PerfectDropEffectBuilder
{
	private static final float EPS = 0.01f;
    /**
     * At 300000 per second even a 1/60 s frame asks for 5000 particles, far above the 50 or 100
     * maxima TowerGameActivity passes.
     */
    private static final float BIG_SPAWN_RATE = 300000;
	
    private static final float FIELD_BIG_SIZE = 1000;
    /**
     * Random direction offsets are drawn within ±500 on each axis.
     */
    private static final float FIELD_BIG_HALF_SIZE = FIELD_BIG_SIZE * 0.5f;
    
    private TextureRegion mParticleTextureRegion;
    private Scene mScene;
    private Random mRandom = new Random();
    
    public PerfectDropEffectBuilder(Scene scene, TextureRegion particleTextureRegion)
    {
    	mScene = scene;
    	mParticleTextureRegion = particleTextureRegion;
    }
    
	public void createEffect(IEntity layer, float x, float y, float width, float height, PerfectDropEffectSettings settings) 
	{
		final CircleParticleEmitter particleEmitter = new CircleParticleEmitter(x, y, 5);
		final OneStepParticleSystem particleSystem = new OneStepParticleSystem(
	            particleEmitter, 
	            BIG_SPAWN_RATE, BIG_SPAWN_RATE, 
	            settings.maxParticleCount, 
	            mParticleTextureRegion, new OnParticleSystemDieListener() 
	            {
					@Override
					public void onParticleSystemDie(
							final ParticleSystem particleSystem) 
					{
						// The detach is posted to the scene rather than done inside the callback,
						// so the layer's children change outside it; mScene is read when the
						// system dies, so a later setScene changes where this is posted.
						mScene.postRunnable(new Runnable()
						{
							@Override
							public void run() 
							{
								particleSystem.setParticlesSpawnEnabled(false);
								layer.detachChild(particleSystem);
							}
						});
					}
	            });
		
		int startColor = settings.startColor;
		int middleColor = settings.middleColor;
		int finishColor = settings.finishColor;
		
		final float startTime = 0.0f; 
		final float middleTime = settings.particleAliveTime * 0.5f;
		final float finishTime = settings.particleAliveTime; 
		
		// Color.red and its siblings return 0–255, and dividing by 255 maps them to 0–1, e.g.
		// rgb(147, 210, 13) gives 0.576, 0.824, 0.051.
		particleSystem.addParticleInitializer(new ColorInitializer(
				1f * Color.red(startColor) / 255, 
				1f * Color.green(startColor) / 255, 
				1f * Color.blue(startColor) / 255));
	    particleSystem.addParticleInitializer(new AlphaInitializer(0f));
	    
	    // Source-alpha, one blending adds each particle onto what is behind it, so overlapping
	    // particles brighten.
	    particleSystem.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
	        
	        // The two color spans meet at middleTime: with particleAliveTime 0.77 the first runs
	        // 0–0.385 s from startColor to middleColor and the second runs 0.385–0.77 s on to
	        // finishColor.
	        particleSystem.addParticleModifier(new ColorModifier(
	        		1f * Color.red(startColor) / 255, 
	        		1f * Color.red(middleColor) / 255, 
	        		1f * Color.green(startColor) / 255, 
	        		1f * Color.green(middleColor) / 255, 
	        		1f * Color.blue(startColor) / 255, 
	        		1f * Color.blue(middleColor) / 255, 
	        		startTime, 
	        		middleTime));
	        
	        particleSystem.addParticleModifier(new ColorModifier(
	        		1f * Color.red(middleColor) / 255, 
	        		1f * Color.red(finishColor) / 255, 
	        		1f * Color.green(middleColor) / 255, 
	        		1f * Color.green(finishColor) / 255, 
	        		1f * Color.blue(middleColor) / 255, 
	        		1f * Color.blue(finishColor) / 255, 
	        		middleTime, 
	        		finishTime));
	        
	        // Alpha rises from 0 to 1 over the first 15% of life (0.1155 s for 0.77) and falls
	        // back to 0 from middleTime to the end; no alpha span is set between those two.
	        particleSystem.addParticleModifier(new AlphaModifier(0.0f, 1.0f, startTime, finishTime * 0.15f));
	        particleSystem.addParticleModifier(new AlphaModifier(1.0f, 0.0f, middleTime, finishTime));
	        
	        particleSystem.addParticleModifier(new ExpireModifier(finishTime));
	        
	        particleSystem.addParticleModifier(new IParticleModifier() {
				
				@Override
				public void onUpdateParticle(Particle particle) {
					// Adds 1 to vertical velocity on every update call, not per second, so the
					// pull grows with the number of frames and bends paths toward larger y.
					particle.getPhysicsHandler().setVelocityY(particle.getPhysicsHandler().getVelocityY() + 1);
				}
				
				@Override
				public void onInitializeParticle(Particle particle) {
					// Adding and then subtracting the particle's position leaves a random offset
					// within ±FIELD_BIG_HALF_SIZE per axis; normalizing it and scaling by the
					// speed gives the velocity, e.g. offset (300, -400) has length 500 and with
					// speed 100 becomes (60, -80). Offsets of 0 on both axes would make length 0
					// and the velocity NaN.
					float velocityX = particle.getX() + MathUtils.randomSign() * MathUtils.RANDOM.nextFloat() * FIELD_BIG_HALF_SIZE;
					float velocityY = particle.getY() + MathUtils.randomSign() * MathUtils.RANDOM.nextFloat() * FIELD_BIG_HALF_SIZE;
					
					velocityX -= particle.getX();
					velocityY -= particle.getY();
					
					float length = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
					
					velocityX /= length;
					velocityY /= length;
					
					// settings is read here on every particle initialization, so changing its
					// public fields after createEffect alters the speed of later particles.
					float speed = generateSpeed(settings);
					velocityX *= speed;
					velocityY *= speed;
					
					// Shifts by half the region's size so the sprite's center, not its top-left
					// corner, sits at the emitted point; the region is read from the field at this
					// moment.
					particle.setPosition(particle.getX() - mParticleTextureRegion.getWidth() / 2f, particle.getY() - mParticleTextureRegion.getHeight() / 2f);
					
					PhysicsHandler physicsHandler = new PhysicsHandler(particle);
					particle.registerUpdateHandler(physicsHandler);
					physicsHandler.setVelocity(velocityX, velocityY);
				}

				// Returns speedConstantPart plus a value below speedRandomPart; 50 and 80 give
				// 80–129. speedRandomPart must be positive, or nextInt throws.
				private int generateSpeed(PerfectDropEffectSettings settings) {
					return mRandom.nextInt(settings.speedRandomPart) + settings.speedConstantPart;
				}
			});
	        
	        layer.attachChild(particleSystem);
	}
	
	/**
	 * Mutable holder for one effect's colors, speed parts, particle cap and lifetime; createEffect
	 * reads colors and times once but keeps the object itself for speeds.
	 */
	public static class PerfectDropEffectSettings
	{
		public int startColor, middleColor, finishColor;
		public int speedRandomPart, speedConstantPart;
		public int maxParticleCount;
		public float particleAliveTime;
		public RectangleSideParticleEmitter.EnableSides enableSides;
		
		public PerfectDropEffectSettings(int startColor, int middleColor,
				int finishColor, int speedRandomPart, int speedConstantPart,
				int maxParticleCount, float particleAliveTime, 
				RectangleSideParticleEmitter.EnableSides enableSides) 
		{
			this.startColor = startColor;
			this.middleColor = middleColor;
			this.finishColor = finishColor;
			this.speedRandomPart = speedRandomPart;
			this.speedConstantPart = speedConstantPart;
			this.maxParticleCount = maxParticleCount;
			this.particleAliveTime = particleAliveTime;
			this.enableSides = enableSides;
		}
	}
	
	public TextureRegion getParticleTextureRegion() {
		return mParticleTextureRegion;
	}
	public void setParticleTextureRegion(TextureRegion particleTextureRegion) {
		this.mParticleTextureRegion = particleTextureRegion;
	}
	public Scene getScene() {
		return mScene;
	}
	public void setScene(Scene scene) {
		this.mScene = scene;
	}
}
