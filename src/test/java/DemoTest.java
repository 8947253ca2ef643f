/*
 * Robolectric tests that run PartSelectActivity and drive its demo level. start replaces the
 * shared random generator with a stub that counts each nextInt call and returns queued numbers,
 * then builds the activity; the tests step time with Screen.run and read private fields through
 * ReflectionHelpers. They check the layout of the built level, when kicks happen, bounces and the
 * field bounds, bursts on barrier hits, and which contacts make no burst.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Random;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ru.elbevia.games.effects.tower.particle.OneStepParticleSystem;
import ru.minoza.games.clumpsball2.activity.PartSelectActivity;
import ru.minoza.games.clumpsball2.level.Level;
import ru.minoza.games.clumpsball2.model.WorldEntity;
import ru.minoza.games.clumpsball2.model.ball.BallEntity;
import ru.minoza.games.clumpsball2.utils.GlobalVariables;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {
    /** Hands out the queued kick targets (x - 1, y - 1), then the ball's own place. */
    private final ArrayDeque<Integer> targets = new ArrayDeque<Integer>();
    /**
     * Goes up by one for each nextInt call. Each kick draws two numbers, one per axis, so the
     * assertions expect 2 after the first kick and 4 after the second.
     */
    private int kicks;
    private PartSelectActivity menu;
    private BallEntity ball;

    /**
     * The stub is installed before the activity is built, so the activity's first draws already
     * reach it.
     */
    private void start(Integer... pTargets) {
        targets.addAll(Arrays.asList(pTargets));
        GlobalVariables.random = new Random() {
            @Override
            public int nextInt(int pBound) {
                kicks++;
                // With the queue empty, bound 480 returns 199 and any other bound returns 599,
                // which is the ball's starting centre (200, 600) minus one.
                return targets.isEmpty() ? (pBound == 480 ? 199 : 599) : targets.poll();
            }
        };
        menu = Robolectric.buildActivity(PartSelectActivity.class).setup().get();
        // mLevel is private, so it is read by reflection.
        ball = ((Level) ReflectionHelpers.getField(menu, "mLevel")).getActiveBall();
    }

    private Vector2 ballCenter() {
        // Adds 16 on each axis, half of a 32-pixel ball sprite, to turn the sprite's corner into
        // its centre.
        return new Vector2(ball.getSprite().getX() + 16, ball.getSprite().getY() + 16);
    }

    private int bursts() {
        // Counts only the one-step burst systems on the game layer.
        return Screen.count(menu.getGameLayer(), OneStepParticleSystem.class);
    }

    @Test
    public void demoLevelIsBuiltAndBallIsKickedWhenSlowOrAfterTwoSeconds() {
        // Queues one kick towards (300, 500); the asserts below show the ball starts centred at
        // (200, 600).
        start(299, 499);
        assertEquals(200, ballCenter().x, 0.5);
        assertEquals(600, ballCenter().y, 0.5);
        Screen.run(0.1);
        // After 0.1 s exactly one kick has happened, using two draws.
        assertEquals(2, kicks);
        Level level = ReflectionHelpers.getField(menu, "mLevel");
        String boxes = "";
        for (PhysicsConnector connector : ReflectionHelpers.<PhysicsWorld>getField(menu, "mPhysicsWorld").getPhysicsConnectorManager()) {
            WorldEntity barrier = level.getBarrierByBody(connector.getBody());
            Vector2 center = connector.getBody().getPosition();
            // Body positions are in metres; times 32 gives pixels. Worked example: the top wall
            // from (0, 0) to (480, 0) has its centre at "240 0". Bodies that are not barriers add
            // nothing.
            boxes += barrier == null ? "" : String.format("%.0f %.0f %s;", center.x * 32, center.y * 32, barrier.getType());
        }
        // The first four entries are the wall midpoints of the 480 x 640 field; the other five are
        // the level's own barriers with their types.
        assertEquals("240 0 SIMPLE;480 320 SIMPLE;240 640 SIMPLE;0 320 SIMPLE;100 100 SIMPLE;400 300 ELASTIC;100 500 SLIPPERY;300 350 ELASTIC;300 200 SLIPPERY;", boxes);
        // len2 > 1 means the kick has already moved the ball.
        assertTrue(ball.getBody().getLinearVelocity().len2() > 1);
        assertEquals(6, Screen.count(menu.getGameLayer(), Sprite.class));
        // Up to 1.9 s in total there is still only the first kick.
        Screen.run(1.8);
        assertEquals(2, kicks);
        Screen.run(0.3);
        // Between 1.9 s and 2.2 s a second kick follows.
        assertEquals(4, kicks);
        Vector2 center = ballCenter();
        ParticleSystem trail = (ParticleSystem) menu.getGameLayer().getChild(0);
        // The last particle in the list is the newest one; it must lie within 40 pixels of the
        // ball centre, so the trail follows the ball.
        Particle newest = trail.getParticles().get(trail.getParticles().size() - 1);
        assertTrue(center.dst(new Vector2(newest.getX(), newest.getY())) < 40);
    }

    @Test
    public void fastBallTurnsBackOffAnElasticBoxAndWallsKeepItInTheField() {
        // Targets at the field corners, (1, 1), (480, 1), (1, 640) and (480, 640), by the x - 1, y
        // - 1 rule.
        start(0, 0, 479, 0, 0, 639, 479, 639);
        // setTransform takes metres: 300 / 32 places the body at 300 pixels on both axes.
        ball.getBody().setTransform(new Vector2(300 / 32f, 300 / 32f), 0);
        ball.getBody().getLinearVelocity().set(20, 0);
        Screen.run(0.25);
        // With no bounce, 0.25 s at 20 m/s would carry the centre to 300 + 20 * 32 * 0.25 = 460
        // pixels; a fast leftward speed and a centre left of 340 show it bounced back off the
        // ELASTIC barrier at (400, 300).
        assertTrue(ball.getBody().getLinearVelocity().x < -15 && ballCenter().x < 340);
        for (int second = 0; second < 20; second++) {
            Screen.run(1);
            Vector2 center = ballCenter();
            // Checked every second for 20 seconds: the centre stays strictly inside the 480 x 640
            // field.
            assertTrue(center.x > 0 && center.x < 480 && center.y > 0 && center.y < 640);
        }
    }

    @Test
    public void fastHitOnBarrierBurstsInItsColours() {
        // Kicks towards (150, 520), close to the SLIPPERY barrier centred at (100, 500).
        start(149, 519);
        Screen.run(0.5);
        assertEquals(1, bursts());
        OneStepParticleSystem burst = (OneStepParticleSystem) menu.getGameLayer().getChild(menu.getGameLayer().getChildCount() - 1);
        Particle particle = burst.getParticles().get(0);
        // All 15 particles exist at once, since the system emits its whole maximum in its first
        // step.
        assertEquals(15, burst.getParticles().size());
        // SLIPPERY's first colour is Color.rgb(170, 240, 250): red 170/255 is about 0.67 and green
        // 240/255 is about 0.94, which frame these bounds.
        assertTrue(particle.getRed() > 0.5f && particle.getRed() <= 170 / 255f && particle.getGreen() > 0.85f);
        // The particle centre (corner plus 16) must lie within 40 pixels of the SLIPPERY barrier
        // at (100, 500).
        assertEquals(100, particle.getX() + 16, 40);
        assertEquals(500, particle.getY() + 16, 40);
    }

    @Test
    public void contactWithoutBallOrBarrierOrSpeedMakesNoBurst() {
        // An empty queue kicks the ball towards its own place.
        start();
        Screen.run(0.1);
        Level level = ReflectionHelpers.getField(menu, "mLevel");
        Body box = null;
        for (PhysicsConnector connector : ReflectionHelpers.<PhysicsWorld>getField(menu, "mPhysicsWorld").getPhysicsConnectorManager()) {
            // Keeps the last body that the level recognises as a barrier.
            box = level.getBarrierByBody(connector.getBody()) != null ? connector.getBody() : box;
        }
        // A body the level does not know, so it is neither a ball nor a barrier.
        Body other = new Body(ball.getBody().getType(), new Vector2(), 0, 1, null, new FixtureDef());
        ball.getBody().getLinearVelocity().set(3, 3);
        // A barrier touching itself involves no ball, and a ball touching an unknown body involves
        // no barrier; neither must burst.
        menu.beginContact(new Contact(box.getFixture(), box.getFixture(), new Vector2()));
        menu.beginContact(new Contact(other.getFixture(), ball.getBody().getFixture(), new Vector2()));
        assertEquals(0, bursts());
        // A barrier against the ball at speed |(3, 3)| of about 4.24 makes one burst.
        menu.beginContact(new Contact(box.getFixture(), ball.getBody().getFixture(), new Vector2(3, 4)));
        assertEquals(1, bursts());
        ball.getBody().getLinearVelocity().set(1, 0.9f);
        // At speed |(1, 0.9)| of about 1.35 the same pair makes no new burst, so the count stays
        // at 1.
        menu.beginContact(new Contact(ball.getBody().getFixture(), box.getFixture(), new Vector2(3, 4)));
        assertEquals(1, bursts());
    }
}
