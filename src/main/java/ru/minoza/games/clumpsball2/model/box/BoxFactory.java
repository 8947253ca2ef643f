/*
 * Creates box obstacles from a center point and an element type. Each box gets a sprite centered
 * on the point, using the texture Resources supplies for that type. It also gets a static Box2D
 * body whose fixture comes from LineFactory.createFixtureDef, so a box shares bounce and friction
 * with lines of the same type. A PhysicsConnector ties the body to the sprite, and both are stored
 * in a BoxEntity.
 */
package ru.minoza.games.clumpsball2.model.box;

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
import ru.minoza.games.clumpsball2.model.line.LineFactory;
import ru.minoza.games.clumpsball2.resource.Resources;

public class BoxFactory {

    private static BoxFactory ourInstance = new BoxFactory();
    private static final FixtureDef SIMPLE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.5f, 2f);

    public static BoxFactory getInstance() {
        return ourInstance;
    }

    private BoxFactory() {
    }

    public Sprite createBoxSprite(Vector2 pCenterPosition, ElementType pBoxType, Resources pResources) {
        TextureRegion textureRegion = pResources.getBoxTextureRegion(pBoxType);

        // Subtracting half the texture size puts pCenterPosition at the sprite's center. For
        // example, a 64 by 64 region centered at (100, 100) is placed at (68, 68).
        return new DitherSprite(
                pCenterPosition.x - textureRegion.getWidth() / 2,
                pCenterPosition.y - textureRegion.getHeight() / 2,
                textureRegion);
    }

    public BoxEntity createBox(Vector2 pCenterPosition,
                               ElementType pBoxType, Resources pResources,
                               PhysicsWorld pPhysicsWorld) {

        BoxEntity boxEntity = new BoxEntity();
        boxEntity.setType(pBoxType);

        Sprite sprite = createBoxSprite(pCenterPosition, pBoxType, pResources);
        boxEntity.setSprite(sprite);

        // The body is sized from the sprite's scaled width and height. Shrinking the sprite to 0.7
        // first makes the collision box smaller than the drawn box. The scale goes back to 1 once
        // the body exists.
        sprite.setScale(0.7f);
        final Body body = PhysicsFactory.createBoxBody(pPhysicsWorld, sprite, BodyDef.BodyType.StaticBody,
                LineFactory.getInstance().createFixtureDef(pBoxType));

        boxEntity.setBody(body);

        pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body, true, true));
        sprite.setScale(1);

        return boxEntity;
    }
}
