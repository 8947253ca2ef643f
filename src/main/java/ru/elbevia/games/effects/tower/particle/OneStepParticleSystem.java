package ru.elbevia.games.effects.tower.particle;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A burst: emits its whole maximum in its first step, then no more, and tells its listener once
 * when all its particles have died.
 */
public class OneStepParticleSystem extends ParticleSystem
{
	private final OnParticleSystemDieListener mDieListener;
	private boolean mEmitted = false;
	private boolean mDied = false;

	public OneStepParticleSystem(CircleParticleEmitter particleEmitter, float minRate, float maxRate,
			int maxParticleCount, TextureRegion textureRegion, OnParticleSystemDieListener dieListener)
	{
		super(particleEmitter, minRate, maxRate, maxParticleCount, textureRegion);
		mDieListener = dieListener;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		if (!mEmitted)
		{
			mEmitted = true;
			setParticlesSpawnEnabled(false);
		}
		else if (!mDied && mParticles.isEmpty())
		{
			mDied = true;
			mDieListener.onParticleSystemDie(this);
		}
	}
}
