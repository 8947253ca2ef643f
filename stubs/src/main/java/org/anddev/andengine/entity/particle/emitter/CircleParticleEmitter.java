// Stand-in for the AndEngine GLES1 engine: emits at random points inside a circle.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class CircleParticleEmitter {
    protected float mCenterX;
    protected float mCenterY;
    protected final float mRadius;

    public CircleParticleEmitter(float pCenterX, float pCenterY, float pRadius) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
        mRadius = pRadius;
    }

    public void setCenter(float pCenterX, float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }

    public void getPositionOffset(float[] pOffset) {
        place(pOffset, mRadius * (float) Math.sqrt(MathUtils.RANDOM.nextFloat()));
    }

    protected void place(float[] pOffset, float pDistance) {
        double angle = MathUtils.RANDOM.nextFloat() * 2 * Math.PI;
        pOffset[0] = mCenterX + (float) Math.cos(angle) * pDistance;
        pOffset[1] = mCenterY + (float) Math.sin(angle) * pDistance;
    }
}
