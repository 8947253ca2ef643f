// Stand-in for the AndEngine GLES1 engine: kills a particle at its lifetime.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ExpireModifier implements IParticleModifier {
    private final float mLifeTime;

    public ExpireModifier(float pLifeTime) {
        mLifeTime = pLifeTime;
    }

    @Override
    public void onInitializeParticle(Particle pParticle) {
    }

    @Override
    public void onUpdateParticle(Particle pParticle) {
        if (pParticle.getAge() >= mLifeTime) {
            pParticle.setDead(true);
        }
    }
}
