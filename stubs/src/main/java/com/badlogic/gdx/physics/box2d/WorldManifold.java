// Stand-in for the engine's Box2D extension (old gdx API): contact points in metres.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class WorldManifold {
    private final Vector2[] mPoints;

    public WorldManifold(Vector2... pPoints) {
        mPoints = pPoints;
    }

    public Vector2[] getPoints() {
        return mPoints;
    }
}
