// Stand-in for the engine's Box2D extension (old gdx API): the one fixture of a body.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
    private final Body mBody;

    public Fixture(Body pBody) {
        mBody = pBody;
    }

    public Body getBody() {
        return mBody;
    }
}
