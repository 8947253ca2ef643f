// Stand-in for the engine's Box2D extension: bodies at a shape's centre with its scaled size.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsFactory {
    public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static Body createCircleBody(PhysicsWorld pPhysicsWorld, Shape pShape, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
        return createBody(pPhysicsWorld, pShape, pShape.getWidthScaled() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO, null, pBodyType, pFixtureDef);
    }

    public static Body createBoxBody(PhysicsWorld pPhysicsWorld, Shape pShape, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
        float halfWidth = pShape.getWidthScaled() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO;
        float halfHeight = pShape.getHeightScaled() / 2 / PhysicsWorld.PIXEL_TO_METER_RATIO;
        Vector2[] vertices = {
                new Vector2(-halfWidth, -halfHeight),
                new Vector2(halfWidth, -halfHeight),
                new Vector2(halfWidth, halfHeight),
                new Vector2(-halfWidth, halfHeight)
        };
        return createBody(pPhysicsWorld, pShape, 0, vertices, pBodyType, pFixtureDef);
    }

    public static Body createPolygonBody(PhysicsWorld pPhysicsWorld, Shape pShape, Vector2[] pVertices, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
        return createBody(pPhysicsWorld, pShape, 0, pVertices, pBodyType, pFixtureDef);
    }

    private static Body createBody(PhysicsWorld pPhysicsWorld, Shape pShape, float pRadius, Vector2[] pVertices, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
        // Position plus half the unscaled size, in the shape's own coordinates, while AndEngine
        // takes the shape's scene centre.
        Vector2 center = new Vector2((pShape.getX() + pShape.getWidth() / 2) / PhysicsWorld.PIXEL_TO_METER_RATIO,
                (pShape.getY() + pShape.getHeight() / 2) / PhysicsWorld.PIXEL_TO_METER_RATIO);
        // Box2D makes bodies only through World.createBody and createFixture; this stub constructs
        // Body itself and registers it with addBody.
        Body body = new Body(pBodyType, center, (float) Math.toRadians(pShape.getRotation()), pRadius, pVertices, pFixtureDef);
        pPhysicsWorld.addBody(body);
        return body;
    }
}
