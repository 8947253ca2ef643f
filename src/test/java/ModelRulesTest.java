/*
 * Checks model rules and the factories that build game elements. The rules cover a part's best
 * score, a Rectangle that keeps signed sizes, and an Arrow whose three lines move together.
 * Sprites from LineFactory must reach their end points in every direction, and each element type
 * has its own fixture values. Bodies of baskets, boxes and balls are checked too. Every body
 * builds into one shared world. resources() creates a GameActivity only as far as create and loads
 * the menu resources that the factories draw from. Expected body coordinates are pixel values
 * divided by 32.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.minoza.games.clumpsball2.activity.GameActivity;
import ru.minoza.games.clumpsball2.math.Rectangle;
import ru.minoza.games.clumpsball2.model.Arrow;
import ru.minoza.games.clumpsball2.model.ElementType;
import ru.minoza.games.clumpsball2.model.PartEntity;
import ru.minoza.games.clumpsball2.model.ball.BallEntity;
import ru.minoza.games.clumpsball2.model.ball.BallFactory;
import ru.minoza.games.clumpsball2.model.basket.BasketEntity;
import ru.minoza.games.clumpsball2.model.basket.BasketFactory;
import ru.minoza.games.clumpsball2.model.box.BoxEntity;
import ru.minoza.games.clumpsball2.model.box.BoxFactory;
import ru.minoza.games.clumpsball2.model.line.LineEntity;
import ru.minoza.games.clumpsball2.model.line.LineFactory;
import ru.minoza.games.clumpsball2.resource.Resources;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
    /**
     * A fixed-step world running 25 steps per second, with gravity (0, 10).
     */
    private final PhysicsWorld world = new FixedStepPhysicsWorld(25, new Vector2(0, 10), true);

    /**
     * Only create runs, which is enough to get the engine for Resources.
     */
    private static Resources resources() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).create().get();
        Resources resources = new Resources(activity.getEngine(), activity);
        resources.loadMenuResources();
        return resources;
    }

    /** The two ends of a turned sprite, turning about its centre clockwise on screen. */
    private static Vector2[] ends(Sprite pSprite) {
        // The centre uses the unscaled size and the half-length uses the scaled width, as scaling
        // works about the centre. The angle turns clockwise because screen y grows downwards. For
        // a 140-wide sprite at rotation 0, the ends are the centre ∓ (70, 0).
        float half = pSprite.getWidthScaled() / 2;
        double angle = Math.toRadians(pSprite.getRotation());
        float cx = pSprite.getX() + pSprite.getWidth() / 2;
        float cy = pSprite.getY() + pSprite.getHeight() / 2;
        float dx = (float) Math.cos(angle) * half;
        float dy = (float) Math.sin(angle) * half;
        return new Vector2[]{new Vector2(cx - dx, cy - dy), new Vector2(cx + dx, cy + dy)};
    }

    private static void assertPoint(Vector2 pExpected, Vector2 pActual) {
        // Coordinates must agree within 0.01.
        assertEquals(pExpected.x, pActual.x, 0.01);
        assertEquals(pExpected.y, pActual.y, 0.01);
    }

    @Test
    public void partKeepsItsBestScoreAndRectangleIsSigned() {
        PartEntity part = new PartEntity();
        // setCurrentScore raises the best score only when it is higher: 50 then 30 keeps 50, and
        // 70 replaces it.
        part.setCurrentScore(50);
        part.setCurrentScore(30);
        assertEquals(50, part.getScore());
        part.setCurrentScore(70);
        assertEquals(70, part.getScore());

        // The corners are not reordered: width 0 − 4 = −4, height 6 − 2 = 4 and centre (2, 4).
        Rectangle rectangle = new Rectangle(new Vector2(4, 2), new Vector2(0, 6));
        assertPoint(new Vector2(2, 4), rectangle.getCenter());
        assertEquals(-4, rectangle.getWidth(), 0);
        assertEquals(4, rectangle.getHeight(), 0);
    }

    @Test
    public void arrowKeepsItsLinesTogether() {
        Line body = new Line(0, 0, 10, 0);
        Line left = new Line(10, 0, 5, 5);
        Line right = new Line(10, 0, 5, -5);
        Arrow arrow = new Arrow(body, left, right, android.graphics.Color.rgb(255, 0, 51));
        // The colour's blue of 51 out of 255 becomes 0.2 on the line.
        assertEquals(0.2f, right.getBlue(), 0.001);
        Entity layer = new Entity();
        // The arrow attaches all three lines to the layer, hides them together and removes all of
        // them.
        arrow.addToLayer(layer);
        assertSame(layer, left.getParent());
        arrow.setVisible(false);
        assertFalse(arrow.isVisible() || body.isVisible() || left.isVisible() || right.isVisible());
        arrow.removeFromLayer(layer);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void lineEndsLieOnItsPointsInEveryDirectionAndBodyIsTrimmed() {
        Resources resources = resources();
        // The cases are a diagonal, the same diagonal reversed, a vertical and a horizontal pair,
        // so the rotation must hold for opposite directions too.
        Vector2[][] directions = {
                {new Vector2(100, 100), new Vector2(250, 180)},
                {new Vector2(250, 180), new Vector2(100, 100)},
                {new Vector2(300, 50), new Vector2(300, 400)},
                {new Vector2(60, 500), new Vector2(400, 500)}};
        for (Vector2[] points : directions) {
            Sprite sprite = LineFactory.getInstance().createLine(points[0], points[1], resources.getLineTexture(ElementType.SIMPLE, 64),
                    ElementType.SIMPLE, 1, null, 1).getSprite();
            // The computed ends of the sprite must fall on the two input points.
            Vector2[] ends = ends(sprite);
            assertPoint(points[0], ends[0]);
            assertPoint(points[1], ends[1]);
        }

        Vector2 start = new Vector2(100, 300);
        LineEntity line = LineFactory.getInstance().createLine(start, new Vector2(200, 300), ElementType.ELASTIC, resources, null, world, 1, false);
        assertSame(ElementType.ELASTIC, line.getType());
        // The sprite is 140 wide for a 100-unit gap, while the body centre sits at the midpoint, x
        // 150/32.
        assertEquals(140, line.getSprite().getWidthScaled(), 0.01);
        assertEquals(150 / 32f, line.getBody().getPosition().x, 0.01);
        // Body vertex 3 lies at x 100/32, on the start point itself, so the body is shorter than
        // the sprite. Its y of 9.53125 is 305/32, 5 units below the line.
        assertPoint(new Vector2(100 / 32f, 9.53125f), line.getBody().getWorldVertices()[3]);

        LineFactory factory = LineFactory.getInstance();
        // Elastic lines bounce with restitution 1.3, simple lines have friction 2 and restitution
        // 0.3, and slippery lines have no friction. SLIPPERY and BASKET get the very same
        // definition object.
        assertEquals(1.3f, factory.createFixtureDef(ElementType.ELASTIC).restitution, 0);
        assertEquals(2f, factory.createFixtureDef(ElementType.SIMPLE).friction, 0);
        assertEquals(0.3f, factory.createFixtureDef(ElementType.SIMPLE).restitution, 0);
        assertEquals(0f, factory.createFixtureDef(ElementType.SLIPPERY).friction, 0);
        assertSame(factory.createFixtureDef(ElementType.SLIPPERY), factory.createFixtureDef(ElementType.BASKET));
    }

    @Test
    public void basketBoxAndBallBodies() {
        Resources resources = resources();
        BasketEntity basket = BasketFactory.getInstance().createBasket(new Vector2(200, 300), resources, null, world);
        assertEquals(3, basket.getSides().size());
        for (LineEntity side : basket.getSides()) {
            assertSame(ElementType.BASKET, side.getType());
        }
        // A basket at (200, 300) has three sides of type BASKET and a win rectangle 50 × 40 around
        // that point, from (175, 280) to (225, 320).
        assertPoint(new Vector2(175, 280), basket.getWinRectangle().getLeftTopPoint());
        assertPoint(new Vector2(225, 320), basket.getWinRectangle().getRightBottomPoint());

        BoxEntity box = BoxFactory.getInstance().createBox(new Vector2(100, 100), ElementType.SLIPPERY, resources, world);
        Body boxBody = box.getBody();
        assertSame(BodyDef.BodyType.StaticBody, boxBody.getType());
        assertEquals(1, box.getSprite().getScaleX(), 0);
        // The first vertex sits 48 × 0.35 = 16.8 units up and left of (100, 100), at 83.2 / 32 =
        // 2.6 on both axes.
        assertPoint(new Vector2((100 - 48 * 0.35f) / 32, (100 - 48 * 0.35f) / 32), boxBody.getWorldVertices()[0]);

        BallEntity ball = BallFactory.getInstance().createBall(new Vector2(50, 60), resources, world);
        assertSame(ElementType.BALL, ball.getType());
        assertSame(BodyDef.BodyType.DynamicBody, ball.getBody().getType());
        // The ball is a dynamic body whose radius is 15 pixels, 15/32 in world units, with linear
        // damping 1.
        assertEquals(15 / 32f, ball.getBody().getRadius(), 0.0001);
        assertEquals(1, ball.getBody().getLinearDamping(), 0);
        assertEquals(1, ball.getSprite().getScaleX(), 0);
        // The connector manager maps the ball's sprite to its body; a sprite with no connection
        // gives null.
        assertSame(ball.getBody(), world.getPhysicsConnectorManager().findBodyByShape(ball.getSprite()));
        assertNull(world.getPhysicsConnectorManager().findBodyByShape(new Sprite(0, 0, resources.getBallTexture())));
    }
}
