// Stand-in for the AndEngine GLES1 engine: emits at random points on a circle's outline.
package org.anddev.andengine.entity.particle.emitter;

public class CircleOutlineParticleEmitter extends CircleParticleEmitter {
    public CircleOutlineParticleEmitter(float pCenterX, float pCenterY, float pRadius) {
        super(pCenterX, pCenterY, pRadius);
    }

    @Override
    public void getPositionOffset(float[] pOffset) {
        place(pOffset, mRadius);
    }
}
