// Stand-in for the AndEngine GLES1 engine: spawns particles at its rate up to its maximum at its
// emitter's points, initializes each once, then moves them and runs the modifiers every update;
// dead particles go.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class ParticleSystem extends Entity {
    private final CircleParticleEmitter mParticleEmitter;
    private final float mRateMinimum;
    private final float mRateMaximum;
    private final int mParticlesMaximum;
    private final TextureRegion mTextureRegion;
    private final ArrayList<IParticleInitializer> mInitializers = new ArrayList<IParticleInitializer>();
    private final ArrayList<IParticleModifier> mModifiers = new ArrayList<IParticleModifier>();
    protected final ArrayList<Particle> mParticles = new ArrayList<Particle>();
    private boolean mParticlesSpawnEnabled = true;
    private float mParticlesDueToSpawn;

    public ParticleSystem(CircleParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, TextureRegion pTextureRegion) {
        mParticleEmitter = pParticleEmitter;
        mRateMinimum = pRateMinimum;
        mRateMaximum = pRateMaximum;
        mParticlesMaximum = pParticlesMaximum;
        mTextureRegion = pTextureRegion;
    }

    public void addParticleInitializer(IParticleInitializer pInitializer) {
        mInitializers.add(pInitializer);
    }

    public void addParticleModifier(IParticleModifier pModifier) {
        mModifiers.add(pModifier);
    }

    /**
     * Empty body: the blend functions are dropped, while AndEngine stores them for drawing.
     */
    public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
    }

    public void setParticlesSpawnEnabled(boolean pParticlesSpawnEnabled) {
        mParticlesSpawnEnabled = pParticlesSpawnEnabled;
    }

    public ArrayList<Particle> getParticles() {
        return mParticles;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        for (Particle particle : mParticles) {
            particle.onUpdate(pSecondsElapsed);
            for (IParticleModifier modifier : mModifiers) {
                modifier.onUpdateParticle(particle);
            }
        }
        mParticles.removeIf(Particle::isDead);
        if (mParticlesSpawnEnabled) {
            float rate = mRateMinimum + MathUtils.RANDOM.nextFloat() * (mRateMaximum - mRateMinimum);
            mParticlesDueToSpawn += rate * pSecondsElapsed;
            float[] offset = new float[2];
            while (mParticlesDueToSpawn >= 1 && mParticles.size() < mParticlesMaximum) {
                mParticlesDueToSpawn--;
                mParticleEmitter.getPositionOffset(offset);
                Particle particle = new Particle(offset[0], offset[1], mTextureRegion);
                for (IParticleInitializer initializer : mInitializers) {
                    initializer.onInitializeParticle(particle);
                }
                for (IParticleModifier modifier : mModifiers) {
                    modifier.onInitializeParticle(particle);
                }
                mParticles.add(particle);
            }
            mParticlesDueToSpawn = Math.min(mParticlesDueToSpawn, 1);
        }
    }
}
