// Stand-in for the engine's Box2D extension (old gdx API): two touching fixtures and their point.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class Contact {
    private final Fixture mFixtureA;
    private final Fixture mFixtureB;
    private final WorldManifold mWorldManifold;

    public Contact(Fixture pFixtureA, Fixture pFixtureB, Vector2 pPoint) {
        mFixtureA = pFixtureA;
        mFixtureB = pFixtureB;
        mWorldManifold = new WorldManifold(pPoint);
    }

    public Fixture getFixtureA() {
        return mFixtureA;
    }

    public Fixture getFixtureB() {
        return mFixtureB;
    }

    public WorldManifold GetWorldManifold() {
        return mWorldManifold;
    }
}
