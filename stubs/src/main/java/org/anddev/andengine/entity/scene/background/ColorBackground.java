// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public ColorBackground(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public float[] getColor() {
        return new float[]{mRed, mGreen, mBlue};
    }
}
