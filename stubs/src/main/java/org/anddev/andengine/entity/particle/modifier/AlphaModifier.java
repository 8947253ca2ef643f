// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class AlphaModifier extends SpanModifier {
    private final float mFromAlpha;
    private final float mToAlpha;

    public AlphaModifier(float pFromAlpha, float pToAlpha, float pStartTime, float pEndTime) {
        super(pStartTime, pEndTime);
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    @Override
    protected void apply(Particle pParticle, float pProgress) {
        pParticle.setAlpha(interpolate(mFromAlpha, mToAlpha, pProgress));
    }
}
