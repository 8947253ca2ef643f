/*
 * Holds a basket as plain state: the list of line entities that form its walls and the rectangle
 * used as its win area. BasketFactory fills both through the setters, which store the given
 * references as they are.
 */
package ru.minoza.games.clumpsball2.model.basket;

import java.util.ArrayList;

import ru.minoza.games.clumpsball2.math.Rectangle;
import ru.minoza.games.clumpsball2.model.line.LineEntity;

public class BasketEntity {
    private ArrayList<LineEntity> mSides;
    protected Rectangle mWinRectangle;

    public ArrayList<LineEntity> getSides() {
        return mSides;
    }

    public void setSides(ArrayList<LineEntity> pSides) {
        this.mSides = pSides;
    }

    public Rectangle getWinRectangle() {
        return mWinRectangle;
    }

    public void setWinRectangle(Rectangle pWinRectangle) {
        this.mWinRectangle = pWinRectangle;
    }
}
