/*
 * Eager singleton that builds balls from three parts: a sprite centred on a point, a dynamic Box2D
 * circle body, and a connector that makes the sprite follow the body's position and rotation.
 * createBall calls createBallSprite first, then sizes the body, then links the two.
 */
package ru.minoza.games.clumpsball2.model.ball;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import ru.minoza.games.clumpsball2.model.ElementType;
import ru.minoza.games.clumpsball2.model.engine.DitherSprite;
import ru.minoza.games.clumpsball2.resource.Resources;

public class BallFactory {
    /**
     * Density 1.0, elasticity 0.3 and friction 2.0, shared by every ball this factory creates.
     */
    private static final FixtureDef BALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.3f, 2.0f);
    private static final float LINEAR_DAMPING = 1.0F;

    private static BallFactory ourInstance = new BallFactory();

    public static BallFactory getInstance() {
        return ourInstance;
    }

    private BallFactory() {
    }

    public Sprite createBallSprite(Vector2 pPosition, Resources pResources) {
        TextureRegion texture = pResources.getBallTexture();

        // Offsets by half the texture size so that pPosition becomes the sprite's centre; for
        // example, position (100,200) with a 40x40 texture gives top-left (80,180).
        return new DitherSprite(pPosition.x - texture.getWidth() / 2,
                pPosition.y - texture.getHeight() / 2, texture);
    }

    public BallEntity createBall(Vector2 pPosition, Resources pResources, PhysicsWorld pPhysicsWorld) {
        BallEntity ballEntity = new BallEntity();
        ballEntity.setType(ElementType.BALL);

        Sprite ballSprite = createBallSprite(pPosition, pResources);
        ballEntity.setSprite(ballSprite);

        // Gives the sprite a scaled width of 30 before the body is made, so the circle body takes
        // that width; for example, a 60-wide texture gives scale 0.5.
        float scale = 30 / ballSprite.getWidth();

        ballSprite.setScale(scale);
        Body ballBody = PhysicsFactory.createCircleBody(pPhysicsWorld, ballSprite, BodyDef.BodyType.DynamicBody, BALL_FIXTURE_DEF);
        ballBody.setLinearDamping(LINEAR_DAMPING);
        ballEntity.setBody(ballBody);

        pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ballSprite, ballBody, true, true));
        // Restores full size once the body exists, so the sprite is drawn at texture size while
        // the body keeps the 30-wide circle.
        ballSprite.setScale(1.0f);

        return ballEntity;
    }
}
