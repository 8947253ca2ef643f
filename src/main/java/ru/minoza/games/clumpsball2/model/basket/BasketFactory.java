/*
 * Builds a basket around a center point from three static line entities: a left wall, a floor and
 * a right wall. Each is created through LineFactory with the BASKET type, which also registers its
 * physics body in the given world. A win rectangle covers the whole outline. The walls lean
 * outward because the top corners sit 25 units from the center while the floor ends sit 20. The
 * returned BasketEntity only stores the lines and the rectangle.
 */
package ru.minoza.games.clumpsball2.model.basket;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

import ru.minoza.games.clumpsball2.math.Rectangle;
import ru.minoza.games.clumpsball2.model.ElementType;
import ru.minoza.games.clumpsball2.model.line.LineEntity;
import ru.minoza.games.clumpsball2.model.line.LineFactory;
import ru.minoza.games.clumpsball2.resource.Resources;

public class BasketFactory {

    private static BasketFactory ourInstance = new BasketFactory();

    public static BasketFactory getInstance() {
        return ourInstance;
    }

    private BasketFactory() {
    }

    /**
     * For a center of (100, 100) this makes a left wall (75, 80)-(80, 120), a floor (80,
     * 120)-(120, 120), a right wall (120, 120)-(125, 80) and a win rectangle (75, 80)-(125, 120).
     * Passing false for pEdit makes LineFactory build each wall texture from a new
     * LineTextureSource.
     */
    public BasketEntity createBasket(Vector2 pPosition, Resources pResources, Context pContext, PhysicsWorld pPhysicsWorld) {

        LineFactory lineFactory = LineFactory.getInstance();

        BasketEntity basket = new BasketEntity();

        ArrayList<LineEntity> lines = new ArrayList<LineEntity>();
        lines.add(lineFactory.createLine(
                new Vector2(pPosition.x - HALF_BASKET_WIDTH, pPosition.y - HALF_BASKET_HEIGHT),
                new Vector2(pPosition.x - HALF_BASKET_FLOOR_WIDTH, pPosition.y + HALF_BASKET_HEIGHT),
                ElementType.BASKET, pResources, pContext, pPhysicsWorld, BASKET_SIDE_SCALE, false));

        lines.add(lineFactory.createLine(
                new Vector2(pPosition.x - HALF_BASKET_FLOOR_WIDTH, pPosition.y + HALF_BASKET_HEIGHT),
                new Vector2(pPosition.x + HALF_BASKET_FLOOR_WIDTH, pPosition.y + HALF_BASKET_HEIGHT),
                ElementType.BASKET, pResources, pContext, pPhysicsWorld, BASKET_SIDE_SCALE, false));

        lines.add(lineFactory.createLine(
                new Vector2(pPosition.x + HALF_BASKET_FLOOR_WIDTH, pPosition.y + HALF_BASKET_HEIGHT),
                new Vector2(pPosition.x + HALF_BASKET_WIDTH, pPosition.y - HALF_BASKET_HEIGHT),
                ElementType.BASKET, pResources, pContext, pPhysicsWorld, BASKET_SIDE_SCALE, false));

        Rectangle winRectangle = new Rectangle(
                new Vector2(pPosition.x - HALF_BASKET_WIDTH, pPosition.y - HALF_BASKET_HEIGHT),
                new Vector2(pPosition.x + HALF_BASKET_WIDTH, pPosition.y + HALF_BASKET_HEIGHT));

        basket.setSides(lines);
        basket.setWinRectangle(winRectangle);
        return basket;
    }

    public static final float BASKET_SIDE_WIDTH = 5;
    public static final float BASKET_SIDE_HEIGHT = 40;
    public static final float BASKET_FLOOR_WIDTH = 40;
    public static final float BASKET_SIDE_SCALE = 1;


    public static final float HALF_BASKET_FLOOR_WIDTH = BASKET_FLOOR_WIDTH / 2;
    public static final float HALF_BASKET_HEIGHT = BASKET_SIDE_HEIGHT / 2;
    /**
     * The side width widens the top of the basket past the floor: 40 / 2 + 5 = 25.
     */
    public static final float HALF_BASKET_WIDTH = BASKET_FLOOR_WIDTH / 2 + BASKET_SIDE_WIDTH;
}
