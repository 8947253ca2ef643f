/*
 * Checks the effects demo under Robolectric. A launcher button opens the tower screen. The tower's
 * top layer holds a changeable memory text and keeps gaining 100-particle bursts. A touch that is
 * lifted adds a 50-particle burst at the lift point. Bursts fly, fade and are detached once they
 * are empty. The tower and top fields are built again for each test, because JUnit makes a new
 * instance per test method. Game time passes only through Screen.run, so every assertion depends
 * on how many seconds have been run before it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.Button;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.elbevia.games.effects.Effects;
import ru.elbevia.games.effects.R;
import ru.elbevia.games.effects.tower.TowerGameActivity;
import ru.elbevia.games.effects.tower.particle.OneStepParticleSystem;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * The activity is fully set up here, so the scene and its top layer exist before any test
     * reads them.
     */
    private final TowerGameActivity tower = Robolectric.buildActivity(TowerGameActivity.class).setup().get();
    private final IEntity top = tower.getScene().getTopLayer();

    /**
     * Keeps, in child order, the particle systems whose current particle count equals pParticles.
     * Periodic bursts (100) and lift bursts (50) are told apart by this count alone, so a burst
     * that has begun to lose particles drops out of the result.
     */
    private ArrayList<OneStepParticleSystem> bursts(int pParticles) {
        ArrayList<OneStepParticleSystem> bursts = new ArrayList<OneStepParticleSystem>();
        for (int i = 0; i < top.getChildCount(); i++) {
            if (top.getChild(i) instanceof OneStepParticleSystem && ((OneStepParticleSystem) top.getChild(i)).getParticles().size() == pParticles) {
                bursts.add((OneStepParticleSystem) top.getChild(i));
            }
        }
        return bursts;
    }

    private static void assertNear(float pX, float pY, Particle pParticle, float pTolerance) {
        // The particle position is shifted by 16 on each axis before it is compared, so pX and pY
        // name the point 16 units right of and below the particle's origin.
        assertEquals(pX, pParticle.getX() + 16, pTolerance);
        assertEquals(pY, pParticle.getY() + 16, pTolerance);
    }

    @Test
    public void buttonStartsTowerScreen() {
        Effects effects = Robolectric.buildActivity(Effects.class).setup().get();
        Button button = effects.findViewById(R.id.towerPerfectDropEffect);
        assertFalse(button.getText().toString().isEmpty());
        // Reading getNextStartedActivityForResult requires that the click starts the tower screen
        // through startActivityForResult.
        button.performClick();
        assertEquals(TowerGameActivity.class.getName(), shadowOf(effects).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void towerShowsMemoryBurstsAndLiftBursts() {
        // The first child of the top layer must be the memory text, placed at (5, 75).
        ChangeableText memory = (ChangeableText) top.getChild(0);
        assertEquals(5, memory.getX(), 0);
        assertEquals(75, memory.getY(), 0);
        // The text is overwritten just before the one-second mark and must be digits again 0.02 s
        // later, so it is rewritten in that span.
        Screen.run(0.98);
        memory.setText("-");
        Screen.run(0.02);
        assertTrue(memory.getText().matches("\\d+"));
        // About one second in, exactly three full bursts exist, and index 2 is the newest in child
        // order.
        ArrayList<OneStepParticleSystem> periodic = bursts(100);
        assertEquals(3, periodic.size());
        Particle newest = periodic.get(2).getParticles().get(0);
        assertNear(200, 200, newest, 15);
        assertTrue(newest.getRed() > 0.9f);
        // The green channel must lie between 159 and 234 on the 0–255 scale while red stays near
        // full.
        assertTrue(newest.getGreen() >= 159 / 255f && newest.getGreen() <= 234 / 255f);

        // Coordinates are camera points of a 480×720 camera; a press and a move alone must not
        // produce a lift burst.
        Screen.touch(tower, MotionEvent.ACTION_DOWN, 100, 500, 720);
        Screen.touch(tower, MotionEvent.ACTION_MOVE, 110, 500, 720);
        Screen.run(0.02);
        assertEquals(0, bursts(50).size());
        Screen.touch(tower, MotionEvent.ACTION_UP, 110, 500, 720);
        Screen.run(0.02);
        // After the lift, the first 50-particle burst must sit within 10 of the lift point (110,
        // 500) and be pure green.
        Particle lift = bursts(50).get(0).getParticles().get(0);
        assertNear(110, 500, lift, 10);
        assertEquals(1, lift.getGreen(), 0.05f);
        assertEquals(0, lift.getRed(), 0.05f);
    }

    @Test
    public void burstFliesFadesAndIsDetachedOnceDead() {
        // Takes a burst that exists 0.32 s in and remembers where its first particle starts.
        Screen.run(0.32);
        OneStepParticleSystem burst = bursts(100).get(0);
        Particle particle = burst.getParticles().get(0);
        float x = particle.getX();
        float y = particle.getY();
        // 0.45 s later, the burst still has all 100 particles, but the particle has moved more
        // than 15 units, lost green and gained transparency.
        Screen.run(0.45);
        assertEquals(100, burst.getParticles().size());
        assertTrue(Math.hypot(particle.getX() - x, particle.getY() - y) > 15);
        assertTrue(particle.getGreen() < 200 / 255f);
        assertTrue(particle.getAlpha() < 1);
        Screen.run(0.4);
        // After another 0.4 s, the emptied burst must also have been detached from its parent.
        assertTrue(burst.getParticles().isEmpty());
        assertNull(((Entity) burst).getParent());
        // After a minute, the top layer holds at most 5 children, so dead bursts do not
        // accumulate.
        Screen.run(60);
        assertTrue(top.getChildCount() <= 5);
    }

    @Test
    public void removeEntityDetachesOnNextUpdate() {
        Entity entity = new Entity();
        top.attachChild(entity);
        // removeEntity only schedules the detach: the parent is unchanged right after the call and
        // is cleared once game time runs.
        tower.removeEntity(top, entity);
        assertSame(top, entity.getParent());
        Screen.run(0.02);
        assertNull(entity.getParent());
    }
}
