// Stand-in for the engine's Box2D extension (old gdx API): a plain 2D vector.
package com.badlogic.gdx.math;

public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float pX, float pY) {
        x = pX;
        y = pY;
    }

    public Vector2(Vector2 pVector) {
        this(pVector.x, pVector.y);
    }

    public Vector2 set(float pX, float pY) {
        x = pX;
        y = pY;
        return this;
    }

    public float len() {
        return (float) Math.sqrt(len2());
    }

    public float len2() {
        return x * x + y * y;
    }

    public float dst(Vector2 pVector) {
        return (float) Math.hypot(pVector.x - x, pVector.y - y);
    }

    public Vector2 nor() {
        float length = len();
        if (length != 0) {
            x /= length;
            y /= length;
        }
        return this;
    }

    public Vector2 mul(float pScalar) {
        x *= pScalar;
        y *= pScalar;
        return this;
    }
}
