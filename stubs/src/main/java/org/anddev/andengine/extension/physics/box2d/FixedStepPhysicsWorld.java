// Stand-in for the engine's Box2D extension: steps the world at a fixed rate.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private final float mTimeStep;
    private float mSecondsElapsedAccumulator;

    public FixedStepPhysicsWorld(int pStepsPerSecond, Vector2 pGravity, boolean pAllowSleep) {
        super(pGravity, pAllowSleep);
        mTimeStep = 1f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        mSecondsElapsedAccumulator += pSecondsElapsed;
        while (mSecondsElapsedAccumulator >= mTimeStep) {
            step(mTimeStep);
            mSecondsElapsedAccumulator -= mTimeStep;
        }
        updateConnectors();
    }
}
