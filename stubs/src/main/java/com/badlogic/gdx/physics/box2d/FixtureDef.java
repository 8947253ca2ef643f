// Stand-in for the engine's Box2D extension (old gdx API).
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
    public float density;
    public float restitution;
    public float friction;
}
