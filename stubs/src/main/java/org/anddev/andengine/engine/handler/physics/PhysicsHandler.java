// Stand-in for the AndEngine GLES1 engine: moves its entity by its velocity, in pixels a second.
package org.anddev.andengine.engine.handler.physics;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;

public class PhysicsHandler implements IUpdateHandler {
    private final IEntity mEntity;
    private float mVelocityX;
    private float mVelocityY;

    public PhysicsHandler(IEntity pEntity) {
        mEntity = pEntity;
    }

    public void setVelocity(float pVelocityX, float pVelocityY) {
        mVelocityX = pVelocityX;
        mVelocityY = pVelocityY;
    }

    public float getVelocityY() {
        return mVelocityY;
    }

    public void setVelocityY(float pVelocityY) {
        mVelocityY = pVelocityY;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        mEntity.setPosition(mEntity.getX() + mVelocityX * pSecondsElapsed, mEntity.getY() + mVelocityY * pSecondsElapsed);
    }

    /**
     * Empty here, while AndEngine's reset zeroes the velocity.
     */
    @Override
    public void reset() {
    }
}
