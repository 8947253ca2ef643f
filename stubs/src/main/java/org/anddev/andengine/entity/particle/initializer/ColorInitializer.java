// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public class ColorInitializer implements IParticleInitializer {
    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public ColorInitializer(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    @Override
    public void onInitializeParticle(Particle pParticle) {
        pParticle.setColor(mRed, mGreen, mBlue);
    }
}
