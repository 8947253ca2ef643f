// Stand-in for the engine's Box2D extension (old gdx API): the one fixture of a body, with its
// restitution.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
    private final Body mBody;
    private final float mRestitution;

    public Fixture(Body pBody, float pRestitution) {
        mBody = pBody;
        mRestitution = pRestitution;
    }

    public Body getBody() {
        return mBody;
    }

    public float getRestitution() {
        return mRestitution;
    }
}
