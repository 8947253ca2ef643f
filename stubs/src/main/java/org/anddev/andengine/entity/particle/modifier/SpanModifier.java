// Stand-in for the AndEngine GLES1 engine: interpolates while a particle's age is within
// [start, end].
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

abstract class SpanModifier implements IParticleModifier {
    private final float mStartTime;
    private final float mEndTime;

    SpanModifier(float pStartTime, float pEndTime) {
        mStartTime = pStartTime;
        mEndTime = pEndTime;
    }

    protected abstract void apply(Particle pParticle, float pProgress);

    static float interpolate(float pFrom, float pTo, float pProgress) {
        return pFrom + (pTo - pFrom) * pProgress;
    }

    /**
     * Does nothing here, unlike AndEngine's span modifiers, which set the from-value when a
     * particle starts.
     */
    @Override
    public void onInitializeParticle(Particle pParticle) {
    }

    @Override
    public void onUpdateParticle(Particle pParticle) {
        float age = pParticle.getAge();
        if (age >= mStartTime && age <= mEndTime) {
            apply(pParticle, mEndTime > mStartTime ? (age - mStartTime) / (mEndTime - mStartTime) : 1);
        }
    }
}
