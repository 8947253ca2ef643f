// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ColorModifier extends SpanModifier {
    private final float[] mFrom;
    private final float[] mTo;

    public ColorModifier(float pFromRed, float pToRed, float pFromGreen, float pToGreen, float pFromBlue, float pToBlue, float pStartTime, float pEndTime) {
        super(pStartTime, pEndTime);
        mFrom = new float[]{pFromRed, pFromGreen, pFromBlue};
        mTo = new float[]{pToRed, pToGreen, pToBlue};
    }

    @Override
    protected void apply(Particle pParticle, float pProgress) {
        pParticle.setColor(interpolate(mFrom[0], mTo[0], pProgress), interpolate(mFrom[1], mTo[1], pProgress), interpolate(mFrom[2], mTo[2], pProgress));
    }
}
