/*
 * Parses the level text once in initialize. Balls are built there, while box and line entries are
 * queued as raw fields for the create methods, which build entities, attach their sprites to a
 * layer and then clear the queue. initialize must run before any create method, because it stores
 * the resources, physics world and context they use. The body lookups map Box2D bodies back to
 * balls or barriers, so contact handling can tell which entities touched.
 */
package ru.minoza.games.clumpsball2.level;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.Locale;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

import ru.minoza.games.clumpsball2.model.ElementType;
import ru.minoza.games.clumpsball2.model.WorldEntity;
import ru.minoza.games.clumpsball2.model.ball.BallEntity;
import ru.minoza.games.clumpsball2.model.ball.BallFactory;
import ru.minoza.games.clumpsball2.model.basket.BasketEntity;
import ru.minoza.games.clumpsball2.model.basket.BasketFactory;
import ru.minoza.games.clumpsball2.model.box.BoxEntity;
import ru.minoza.games.clumpsball2.model.box.BoxFactory;
import ru.minoza.games.clumpsball2.model.line.LineEntity;
import ru.minoza.games.clumpsball2.model.line.LineFactory;
import ru.minoza.games.clumpsball2.resource.Resources;

/**
 * A level read from its body: ';'-separated entries "B x y" (a ball centred there), "X x y TYPE"
 * (a box), "L x1 y1 x2 y2 TYPE" (a line) and "K x y" (the basket's centre), in camera pixels,
 * with four SIMPLE lines along the edges of the width x height field. The balls are built at once;
 * the create methods build the rest.
 */
public class Level {
    /**
     * Filled in initialize; the first ball is the active one.
     */
    private final ArrayList<BallEntity> mBalls = new ArrayList<BallEntity>();
    private final ArrayList<LineEntity> mLines = new ArrayList<LineEntity>();
    private final ArrayList<BoxEntity> mBoxes = new ArrayList<BoxEntity>();
    private BasketEntity mBasket;

    /**
     * Split fields of each "L" and "X" entry, kept until createLines or createBox turns them into
     * entities.
     */
    private final ArrayList<String[]> mLineEntries = new ArrayList<String[]>();
    private final ArrayList<String[]> mBoxEntries = new ArrayList<String[]>();
    /**
     * The last "K" entry wins; it stays null when there is none, and then createBasket builds
     * nothing.
     */
    private Vector2 mBasketCenter;

    private Resources mResources;
    private PhysicsWorld mPhysicsWorld;
    private Context mContext;

    public void initialize(String pBody, Resources pResources, PhysicsWorld pPhysicsWorld, Context pContext, int pWidth, int pHeight) {
        mResources = pResources;
        mPhysicsWorld = pPhysicsWorld;
        mContext = pContext;

        // Worked example for 480 x 640: ";L 0 0 480 0 SIMPLE;L 480 0 480 640 SIMPLE;L 480 640 0
        // 640 SIMPLE;L 0 640 0 0 SIMPLE". The leading ';' keeps the first wall apart from the
        // body's last entry, and Locale.US keeps the digits ASCII for Float.parseFloat.
        String walls = String.format(Locale.US, ";L 0 0 %1$d 0 SIMPLE;L %1$d 0 %1$d %2$d SIMPLE;L %1$d %2$d 0 %2$d SIMPLE;L 0 %2$d 0 0 SIMPLE", pWidth, pHeight);
        // An empty body still yields the four walls; its leading empty entry splits to the field
        // [""], which matches no case.
        for (String entry : (pBody + walls).split(";")) {
            // trim() stops leading spaces from producing an empty first field, and \\s+ treats any
            // run of whitespace as one separator.
            String[] fields = entry.trim().split("\\s+");
            // Entries with an unknown tag are skipped without error.
            switch (fields[0]) {
                case "B":
                    mBalls.add(BallFactory.getInstance().createBall(point(fields, 1), pResources, pPhysicsWorld));
                    break;
                case "X":
                    mBoxEntries.add(fields);
                    break;
                case "L":
                    mLineEntries.add(fields);
                    break;
                case "K":
                    mBasketCenter = point(fields, 1);
                    break;
            }
        }
    }

    private static Vector2 point(String[] pFields, int pIndex) {
        // Reads two consecutive fields as x and y. Too few fields throw
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        return new Vector2(Float.parseFloat(pFields[pIndex]), Float.parseFloat(pFields[pIndex + 1]));
    }

    /**
     * Gives the entity its layer and physics world, then puts its sprite on the layer so it is
     * drawn.
     */
    private void attach(WorldEntity pEntity, IEntity pLayer) {
        pEntity.setLayer(pLayer);
        pEntity.setPhysicsWorld(mPhysicsWorld);
        pLayer.attachChild(pEntity.getSprite());
    }

    /**
     * With pEdit the lines take their textures from Resources, as LineFactory does.
     */
    public void createLines(Scene pScene, IEntity pLayer, boolean pEdit) {
        for (String[] fields : mLineEntries) {
            // Fields 1-2 are the start, 3-4 the end and 5 the type name; ElementType.valueOf
            // throws IllegalArgumentException for an unknown name.
            LineEntity line = LineFactory.getInstance().createLine(point(fields, 1), point(fields, 3),
                    ElementType.valueOf(fields[5]), mResources, mContext, mPhysicsWorld, 1, pEdit);
            mLines.add(line);
            attach(line, pLayer);
        }
        // Clearing the queue makes a second call add no duplicate lines.
        mLineEntries.clear();
    }

    public void createBasket(Scene pScene, IEntity pLayer) {
        // Builds the basket only once, and only if the level text placed it.
        if (mBasketCenter != null && mBasket == null) {
            mBasket = BasketFactory.getInstance().createBasket(mBasketCenter, mResources, mContext, mPhysicsWorld);
            // Each side is attached as its own line entity, so each one gets its own sprite and
            // physics link.
            for (LineEntity side : mBasket.getSides()) {
                attach(side, pLayer);
            }
        }
    }

    public void createBox(Scene pScene, IEntity pLayer, boolean pEdit) {
        for (String[] fields : mBoxEntries) {
            // Box entries are "X x y TYPE", so the type is field 3.
            BoxEntity box = BoxFactory.getInstance().createBox(point(fields, 1), ElementType.valueOf(fields[3]), mResources, mPhysicsWorld);
            mBoxes.add(box);
            attach(box, pLayer);
        }
        mBoxEntries.clear();
    }

    public void createBalls(Scene pScene, IEntity pLayer) {
        // Attaches the balls already built in initialize.
        for (BallEntity ball : mBalls) {
            attach(ball, pLayer);
        }
    }

    public BallEntity getActiveBall() {
        // The first "B" entry is the active ball; null when the level has none.
        return mBalls.isEmpty() ? null : mBalls.get(0);
    }

    public ArrayList<LineEntity> getLines() {
        return mLines;
    }

    public BasketEntity getBasket() {
        return mBasket;
    }

    /**
     * Matches by reference, so only the exact Body instance of a level ball is found.
     */
    public BallEntity getBallByBody(Body pBody) {
        for (BallEntity ball : mBalls) {
            if (ball.getBody() == pBody) {
                return ball;
            }
        }
        return null;
    }

    /**
     * A box, line or basket side with this body; null for anything else.
     */
    public WorldEntity getBarrierByBody(Body pBody) {
        // Builds a fresh list on each call, searching boxes, then lines, then basket sides; the
        // first body match is returned.
        ArrayList<WorldEntity> barriers = new ArrayList<WorldEntity>(mBoxes);
        barriers.addAll(mLines);
        if (mBasket != null) {
            barriers.addAll(mBasket.getSides());
        }
        for (WorldEntity barrier : barriers) {
            if (barrier.getBody() == pBody) {
                return barrier;
            }
        }
        return null;
    }
}
