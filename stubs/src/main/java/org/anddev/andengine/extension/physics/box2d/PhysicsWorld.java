// Stand-in for the engine's Box2D extension: dynamic bodies fall with gravity, keep their
// velocity, lose it to linear damping and take impulses; a circle that starts or stops overlapping
// another body is told to the ContactListener with one point between them. A dynamic circle that
// overlaps a static body is moved out until it just touches, and the part of its velocity into the
// body is reversed and scaled by the body's restitution; there is no friction, spin or
// dynamic-dynamic response. Bodies move in parts of at most MAX_MOVE, so a fast ball meets thin
// lines.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.Shape;

public class PhysicsWorld implements IUpdateHandler {
    public static final float PIXEL_TO_METER_RATIO = 32;
    private static final float MAX_MOVE = 0.25f;

    public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
        public Body findBodyByShape(Shape pShape) {
            for (PhysicsConnector connector : this) {
                if (connector.getShape() == pShape) {
                    return connector.getBody();
                }
            }
            return null;
        }
    }

    private final Vector2 mGravity;
    private final ArrayList<Body> mBodies = new ArrayList<Body>();
    private final ArrayList<Contact> mContacts = new ArrayList<Contact>();
    private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
    private ContactListener mContactListener;

    public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
        // pAllowSleep is ignored, so bodies never sleep, unlike Box2D, where resting bodies may
        // sleep when it is true.
        mGravity = new Vector2(pGravity);
    }

    void addBody(Body pBody) {
        mBodies.add(pBody);
    }

    public void setContactListener(ContactListener pContactListener) {
        mContactListener = pContactListener;
    }

    public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectorManager.add(pPhysicsConnector);
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return mPhysicsConnectorManager;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        step(pSecondsElapsed);
        updateConnectors();
    }

    @Override
    public void reset() {
    }

    protected void updateConnectors() {
        for (PhysicsConnector connector : mPhysicsConnectorManager) {
            connector.update();
        }
    }

    protected void step(float pTimeStep) {
        float longestMove = 0;
        for (Body body : mBodies) {
            if (body.getType() == BodyDef.BodyType.DynamicBody) {
                Vector2 velocity = body.getLinearVelocity();
                float damping = 1 / (1 + pTimeStep * body.getLinearDamping());
                velocity.set((velocity.x + mGravity.x * pTimeStep) * damping, (velocity.y + mGravity.y * pTimeStep) * damping);
                longestMove = Math.max(longestMove, velocity.len() * pTimeStep);
            }
        }
        int parts = Math.max(1, (int) Math.ceil(longestMove / MAX_MOVE));
        for (int part = 0; part < parts; part++) {
            for (Body body : mBodies) {
                // Only dynamic bodies move, while Box2D also moves kinematic bodies by their
                // velocity.
                if (body.getType() == BodyDef.BodyType.DynamicBody) {
                    Vector2 velocity = body.getLinearVelocity();
                    body.getPosition().set(body.getPosition().x + velocity.x * pTimeStep / parts, body.getPosition().y + velocity.y * pTimeStep / parts);
                }
            }
            for (int i = 0; i < mBodies.size(); i++) {
                for (int j = i + 1; j < mBodies.size(); j++) {
                    Body a = mBodies.get(i);
                    Body b = mBodies.get(j);
                    // No collision filter is checked, unlike Box2D, whose category and mask bits
                    // can keep a pair apart.
                    if (a.getType() == BodyDef.BodyType.DynamicBody || b.getType() == BodyDef.BodyType.DynamicBody) {
                        updateContact(a, b);
                    }
                }
            }
        }
    }

    private void updateContact(Body pBodyA, Body pBodyB) {
        Contact contact = null;
        for (Contact existing : mContacts) {
            if (existing.getFixtureA().getBody() == pBodyA && existing.getFixtureB().getBody() == pBodyB) {
                contact = existing;
            }
        }
        // With no circle in the pair the second body counts as the circle, separation is never
        // computed and no contact begins, unlike Box2D, which also reports polygon-polygon
        // contacts.
        Body circle = pBodyA.getWorldVertices() == null ? pBodyA : pBodyB;
        Body other = circle == pBodyA ? pBodyB : pBodyA;
        Vector2 move = circle.getWorldVertices() == null ? separation(circle, other) : null;
        Vector2 center = circle.getPosition();
        Vector2 normal = move == null ? null : new Vector2(move).nor();
        if (move != null && contact == null) {
            Vector2 point = new Vector2(center.x + move.x - normal.x * circle.getRadius(), center.y + move.y - normal.y * circle.getRadius());
            contact = new Contact(pBodyA.getFixture(), pBodyB.getFixture(), point);
            mContacts.add(contact);
            if (mContactListener != null) {
                mContactListener.beginContact(contact);
            }
        } else if (move == null && contact != null) {
            mContacts.remove(contact);
            if (mContactListener != null) {
                mContactListener.endContact(contact);
            }
        }
        // No sensor flag is checked, while Box2D gives sensors contacts but no response.
        if (move != null && circle.getType() == BodyDef.BodyType.DynamicBody && other.getType() == BodyDef.BodyType.StaticBody) {
            center.set(center.x + move.x, center.y + move.y);
            Vector2 velocity = circle.getLinearVelocity();
            float into = velocity.x * normal.x + velocity.y * normal.y;
            if (into < 0) {
                // Only the static body's restitution counts, while Box2D mixes the two fixtures'
                // values by taking the larger.
                float change = (1 + other.getFixture().getRestitution()) * into;
                velocity.set(velocity.x - normal.x * change, velocity.y - normal.y * change);
            }
        }
    }

    /** How far the circle pCircle must move to just touch pOther, or null where they do not overlap. */
    private static Vector2 separation(Body pCircle, Body pOther) {
        Vector2 center = pCircle.getPosition();
        Vector2[] vertices = pOther.getWorldVertices();
        if (vertices == null) {
            Vector2 away = new Vector2(center.x - pOther.getPosition().x, center.y - pOther.getPosition().y);
            float overlap = pCircle.getRadius() + pOther.getRadius() - away.len();
            return overlap > 0 ? away.nor().mul(overlap) : null;
        }
        boolean inside = true;
        float side = 0;
        Vector2 closest = null;
        float closestDistance = Float.MAX_VALUE;
        for (int i = 0; i < vertices.length; i++) {
            Vector2 p = vertices[i];
            Vector2 q = vertices[(i + 1) % vertices.length];
            float ex = q.x - p.x;
            float ey = q.y - p.y;
            float cross = ex * (center.y - p.y) - ey * (center.x - p.x);
            inside &= side == 0 || Math.signum(cross) == Math.signum(side) || cross == 0;
            if (side == 0) {
                side = cross;
            }
            float t = Math.max(0, Math.min(1, ((center.x - p.x) * ex + (center.y - p.y) * ey) / (ex * ex + ey * ey)));
            Vector2 candidate = new Vector2(p.x + ex * t, p.y + ey * t);
            if (candidate.dst(center) < closestDistance) {
                closestDistance = candidate.dst(center);
                closest = candidate;
            }
        }
        Vector2 outwards = new Vector2(closest.x - center.x, closest.y - center.y).nor();
        if (inside) {
            return outwards.mul(closestDistance + pCircle.getRadius());
        }
        return closestDistance < pCircle.getRadius() ? outwards.mul(closestDistance - pCircle.getRadius()) : null;
    }
}
