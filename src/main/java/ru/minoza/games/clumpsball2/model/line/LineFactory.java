/*
 * Turns a pair of end points into a stretched, rotated line sprite, plus a static Box2D polygon
 * body when a physics world is given. The eight-argument createLine picks or builds a texture and
 * pushes both end points outward along the line. It then hands off to the seven-argument
 * createLine, which scales the sprite along X, places and rotates it with rotateBlock, sets its Y
 * scale and calls createLineBody. createFixtureDef maps element types to shared fixture
 * definitions and is also used by BoxFactory.
 */
package ru.minoza.games.clumpsball2.model.line;

import android.content.Context;
import android.graphics.Bitmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

import ru.minoza.games.clumpsball2.math.MathFunctions;
import ru.minoza.games.clumpsball2.model.ElementType;
import ru.minoza.games.clumpsball2.model.engine.DitherSprite;
import ru.minoza.games.clumpsball2.resource.Resources;
import ru.minoza.games.clumpsball2.source.LineTextureSource;

public class LineFactory {

    private static LineFactory ourInstance = new LineFactory();

    public static LineFactory getInstance() {
        return ourInstance;
    }

    private LineFactory() {
    }

    /**
     * This variant builds only a sprite. For example, a texture 50 wide placed between points 150
     * apart gets X scale 3. rotateBlock runs before the Y scale of 2 is set, so it measures with
     * the sprite's earlier Y scale.
     */
    public Sprite createLineSprite(Vector2 startPoint, Vector2 finalPoint, TextureRegion textureRegion, Resources pResource, Context pContext) {

        Sprite sprite = new DitherSprite(startPoint.x, startPoint.y, textureRegion);

        // Масштабируем спрайт по X.
        float scale = startPoint.dst(finalPoint) / sprite.getWidth();
        sprite.setScaleX(scale);

        // Приводим спрайт к виду палки.
        rotateBlock(sprite, startPoint, finalPoint);
        sprite.setScaleY(2);

        return sprite;
    }

    private Body createLineBody(PhysicsWorld pPhysicsWorld, Sprite pSprite, ElementType pType, float pFactor) {
        float angle = pSprite.getRotation();

        // The half length is in meters at 32 pixels per meter, with 20 * pFactor pixels taken off
        // each end to undo the margin the eight-argument createLine added. For example, a scaled
        // width of 140 with factor 1 gives (70 - 20) / 32 = 1.5625 m. The half thickness of
        // 0.15625 m is 5 pixels.
        final float hwidth = (pSprite.getWidthScaled() * 0.5f - 20 * pFactor) / 32f ;
        final float hheight = 0.3125f / 2;

        final Vector2[] vertices = {
                new Vector2(-hwidth, -hheight),
                new Vector2(hwidth, -hheight),
                new Vector2(hwidth, hheight),
                new Vector2(-hwidth, hheight)
        };

        final Body body = PhysicsFactory.createPolygonBody(pPhysicsWorld, pSprite, vertices,
                BodyDef.BodyType.StaticBody, createFixtureDef(pType));

        // The sprite rotation is in degrees, so it is converted to radians for Box2D.
        body.setTransform(body.getPosition(), (float) Math.toRadians(angle));

        return body;
    }

    public LineEntity createLine(Vector2 startPoint, Vector2 finalPoint, TextureRegion textureRegion, ElementType pType,
                                 float scaleY, PhysicsWorld pPhysicsWorld, float pPhysFactor) {

        LineEntity lineEntity = new LineEntity();
        lineEntity.setType(pType);

        Sprite sprite =  new DitherSprite(startPoint.x, startPoint.y, textureRegion);
        lineEntity.setSprite(sprite);

        // Масштабируем спрайт по X.
        float scale = (float) (MathFunctions.getInstance().distance(startPoint, finalPoint) / sprite.getWidth());
        sprite.setScaleX(scale);

        // Приводим спрайт к виду палки.
        rotateBlock(sprite, startPoint, finalPoint);

        sprite.setScaleY(scaleY);

        // A body and its connector, which copies the body's position and rotation back to the
        // sprite, are added only when a world is given. Otherwise the entity holds just the
        // sprite.
        if (pPhysicsWorld != null) {
            final Body body = createLineBody(pPhysicsWorld, sprite, pType, pPhysFactor);
            pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite, body, true, true));
            lineEntity.setBody(body);
        }

        return lineEntity;
    }

    public LineEntity createLine(Vector2 startPoint, Vector2 finalPoint, ElementType pType, Resources pResource, Context pContext,
                                 PhysicsWorld pPhysicsWorld, float pScale, boolean pEdit) {

        TextureRegion textureRegion;

        // In edit mode the texture comes from Resources by type and whole-pixel length. Otherwise
        // a new LineTextureSource of that length is loaded into the shared buildable texture.
        if (pEdit) {
            textureRegion = pResource.getLineTexture(pType, (int) startPoint.dst(finalPoint));
        } else {
            ITextureSource textureSource = new LineTextureSource(pType, (int) startPoint.dst(finalPoint), pContext, true);

            textureRegion = TextureRegionFactory.createFromSource(pResource.getBuildableTexture(), textureSource);
        }

        float lineWidth = startPoint.dst(finalPoint);
        int spritesLineWidth = textureRegion.getWidth();

        spritesLineWidth = spritesLineWidth - 32;
        // For example, a length of 100 with a texture 132 wide gives factor 1. Each end then moves
        // 20 outward, so the sprite spans 140, and createLineBody trims 20 back from each end,
        // leaving a body 100 long.
        float factor = lineWidth / spritesLineWidth;


        Vector2 v = new Vector2(finalPoint.x - startPoint.x, finalPoint.y - startPoint.y);
        v = v.nor().mul(20f * factor);

        Vector2 newFinalPoint = new Vector2(finalPoint);
        newFinalPoint.x += v.x;
        newFinalPoint.y += v.y;

        Vector2 newStartPoint = new Vector2(startPoint);
        newStartPoint.x -= v.x;
        newStartPoint.y -= v.y;

        return createLine(newStartPoint, newFinalPoint, textureRegion, pType, pScale, pPhysicsWorld, factor);
    }

    /**
     * Positions and rotates the already X-scaled sprite so it starts at startPoint and points
     * toward finalPoint. The angle is measured from the X axis to the direction with Y negated, is
     * used as degrees, and falls back to 0 when the helper returns NaN. rotatedVector is the shift
     * of the left end-cap center, rotateRadius from the middle, when the sprite turns about its
     * center.
     */
    protected void rotateBlock(Sprite sprite, Vector2 startPoint, Vector2 finalPoint) {
        // Границы перемещения центра текстуры.
        float spriteWidth = sprite.getWidth();
        float littleRadius = sprite.getHeight() * sprite.getScaleY() / 2;
        float rotateRadius = spriteWidth / 2 - littleRadius;

        // Угол поворота текстуры.
        double rotateAngle = MathFunctions.getInstance().angleBetweenVectors(
                new Vector2(1, 0),
                new Vector2(finalPoint.x - startPoint.x, -(finalPoint.y - startPoint.y)));
        if (Double.isNaN(rotateAngle)) {
            rotateAngle = 0;
        }
        Vector2 vector = new Vector2(-rotateRadius, 0);
        // Поворачиваем вектор к текстуре.
        Vector2 rotatedVector = MathFunctions.getInstance().rotateVector(vector, rotateAngle);
        rotatedVector.x += rotateRadius;
        rotatedVector.y = -rotatedVector.y;

        sprite.setRotation((float) rotateAngle);

        // Длина вектора, на который смещается центр текстуры.
        float scaledChangeWidth = (spriteWidth - sprite.getScaleX() * spriteWidth) / 2 - littleRadius;

        float scaleChangeX = (float) (Math.cos(Math.toRadians(rotateAngle)) * scaledChangeWidth);
        float scaleChangeY = (float) (Math.sin(Math.toRadians(rotateAngle)) * scaledChangeWidth);

        // Устанавливаем спрайт на соответствующие координаты.
        sprite.setPosition(
                startPoint.x - rotatedVector.x - littleRadius - scaleChangeX,
                startPoint.y - rotatedVector.y - littleRadius - scaleChangeY
        );
    }

    /**
     * Each element type maps to a shared definition with density 1. SIMPLE has elasticity 0.3 and
     * friction 2. ELASTIC has elasticity 1.3, so it returns more speed than it receives. SLIPPERY
     * has friction 0, and every other type, BASKET included, gets the slippery one.
     */
    public FixtureDef createFixtureDef(ElementType pType){
        FixtureDef def;
        switch (pType) {
            case SIMPLE:
                def = SIMPLE_BLOCK_FIXTURE_DEF;
                break;
            case ELASTIC:
                def = ELASTIC_BLOCK_FIXTURE_DEF;
                break;
            case SLIPPERY:
                def = SLIPPERY_BLOCK_FIXTURE_DEF;
                break;
            default:
                def = SLIPPERY_BLOCK_FIXTURE_DEF;
                break;
        }
        return def;
    }

    private static final FixtureDef SIMPLE_BLOCK_FIXTURE_DEF =
            PhysicsFactory.createFixtureDef(1f, 0.3f, 2f);
    private static final FixtureDef ELASTIC_BLOCK_FIXTURE_DEF =
            PhysicsFactory.createFixtureDef(1f, 1.3f, 2f);
    private static final FixtureDef SLIPPERY_BLOCK_FIXTURE_DEF =
            PhysicsFactory.createFixtureDef(1f, 0.3f, 0f);

    /**
     * Serves a bitmap already in memory as a texture source. Its sizes come from the bitmap, and
     * onLoadBitmap returns the same held bitmap on every call.
     */
    public static class TextureSource implements ITextureSource {
        private Bitmap mBitmap;

        public TextureSource(Bitmap pBitmap) {
            this.mBitmap = pBitmap;
        }

        public int getWidth() {
            return this.mBitmap.getWidth();
        }

        public int getHeight() {
            return this.mBitmap.getHeight();
        }

        /**
         * Wraps the result of Bitmap.createBitmap called on the held bitmap.
         */
        public ITextureSource clone() {
            return new TextureSource(Bitmap.createBitmap(this.mBitmap));
        }

        public Bitmap onLoadBitmap() {
            return this.mBitmap;
        }
    }
}
