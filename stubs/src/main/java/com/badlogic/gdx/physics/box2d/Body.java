// Stand-in for the engine's Box2D extension (old gdx API): a body of one circle or convex polygon
// fixture, in metres; only dynamic bodies move.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class Body {
    private final BodyDef.BodyType mType;
    private final Vector2 mPosition;
    private final Vector2 mLinearVelocity = new Vector2();
    private float mAngle;
    private float mLinearDamping;
    private final float mRadius;
    private final Vector2[] mVertices;
    private final float mMass;
    private final Fixture mFixture;

    /** A circle when pVertices is null, else a polygon of local vertices. */
    public Body(BodyDef.BodyType pType, Vector2 pPosition, float pAngle, float pRadius, Vector2[] pVertices, FixtureDef pFixtureDef) {
        mType = pType;
        mPosition = new Vector2(pPosition);
        mAngle = pAngle;
        mRadius = pRadius;
        mVertices = pVertices;
        float area = 0;
        if (pVertices == null) {
            area = (float) Math.PI * pRadius * pRadius;
        } else {
            for (int i = 0; i < pVertices.length; i++) {
                Vector2 a = pVertices[i];
                Vector2 b = pVertices[(i + 1) % pVertices.length];
                area += (a.x * b.y - b.x * a.y) / 2;
            }
        }
        float mass = pFixtureDef.density * Math.abs(area);
        mMass = mass > 0 ? mass : 1;
        mFixture = new Fixture(this, pFixtureDef.restitution);
    }

    public BodyDef.BodyType getType() {
        return mType;
    }

    public Vector2 getPosition() {
        return mPosition;
    }

    /**
     * Returns the same vector as getPosition, so a polygon whose centroid is off its origin still
     * reports its origin; in Box2D this is the centre of mass.
     */
    public Vector2 getWorldCenter() {
        return mPosition;
    }

    public float getAngle() {
        return mAngle;
    }

    public void setTransform(Vector2 pPosition, float pAngle) {
        mPosition.set(pPosition.x, pPosition.y);
        mAngle = pAngle;
    }

    public Vector2 getLinearVelocity() {
        return mLinearVelocity;
    }

    public void setLinearDamping(float pLinearDamping) {
        mLinearDamping = pLinearDamping;
    }

    public float getLinearDamping() {
        return mLinearDamping;
    }

    /**
     * pPoint is ignored and only linear velocity changes, unlike Box2D, where an impulse off the
     * centre of mass also changes angular velocity.
     */
    public void applyLinearImpulse(Vector2 pImpulse, Vector2 pPoint) {
        if (mType == BodyDef.BodyType.DynamicBody) {
            mLinearVelocity.set(mLinearVelocity.x + pImpulse.x / mMass, mLinearVelocity.y + pImpulse.y / mMass);
        }
    }

    public Fixture getFixture() {
        return mFixture;
    }

    public float getRadius() {
        return mRadius;
    }

    /** The polygon's vertices placed and turned as the body is; null for a circle. */
    public Vector2[] getWorldVertices() {
        if (mVertices == null) {
            return null;
        }
        float cos = (float) Math.cos(mAngle);
        float sin = (float) Math.sin(mAngle);
        Vector2[] world = new Vector2[mVertices.length];
        for (int i = 0; i < world.length; i++) {
            Vector2 v = mVertices[i];
            world[i] = new Vector2(mPosition.x + v.x * cos - v.y * sin, mPosition.y + v.x * sin + v.y * cos);
        }
        return world;
    }
}
