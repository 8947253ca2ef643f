// Stand-in for the AndEngine GLES1 engine: a sized entity that scales and turns about its centre;
// nothing is drawn, so the draw set-up and blend function only take their arguments.
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

public abstract class Shape extends Entity implements Scene.ITouchArea {
    protected float mWidth;
    protected float mHeight;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mRotation;

    protected Shape(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getWidthScaled() {
        return mWidth * mScaleX;
    }

    public float getHeightScaled() {
        return mHeight * mScaleY;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScale(float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public void setScaleX(float pScaleX) {
        mScaleX = pScaleX;
    }

    public void setScaleY(float pScaleY) {
        mScaleY = pScaleY;
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
    }

    protected void onInitDraw(GL10 pGL) {
    }

    @Override
    public boolean contains(float pX, float pY) {
        // Tests the unscaled, unrotated box at mX, mY, while AndEngine checks the scaled and
        // rotated shape in scene coordinates.
        return pX >= mX && pX <= mX + mWidth && pY >= mY && pY <= mY + mHeight;
    }
}
