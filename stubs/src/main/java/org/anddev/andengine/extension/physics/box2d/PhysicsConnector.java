// Stand-in for the engine's Box2D extension: copies its body's place and angle to its shape.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnector {
    private final Shape mShape;
    private final Body mBody;
    private final boolean mUpdatePosition;
    private final boolean mUpdateRotation;

    public PhysicsConnector(Shape pShape, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
        mShape = pShape;
        mBody = pBody;
        mUpdatePosition = pUpdatePosition;
        mUpdateRotation = pUpdateRotation;
    }

    public Shape getShape() {
        return mShape;
    }

    public Body getBody() {
        return mBody;
    }

    /**
     * AndEngine's connector is an IUpdateHandler run through onUpdate; here only PhysicsWorld
     * calls this package-private method.
     */
    void update() {
        if (mUpdatePosition) {
            mShape.setPosition(mBody.getPosition().x * PhysicsWorld.PIXEL_TO_METER_RATIO - mShape.getWidth() / 2,
                    mBody.getPosition().y * PhysicsWorld.PIXEL_TO_METER_RATIO - mShape.getHeight() / 2);
        }
        if (mUpdateRotation) {
            mShape.setRotation((float) Math.toDegrees(mBody.getAngle()));
        }
    }
}
