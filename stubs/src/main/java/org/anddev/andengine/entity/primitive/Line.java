// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class Line extends Shape {
    public Line(float pX1, float pY1, float pX2, float pY2) {
        this(pX1, pY1, pX2, pY2, 1);
    }

    /**
     * pLineWidth is ignored, unlike AndEngine, which stores it as the line's width.
     */
    public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth) {
        super(pX1, pY1, pX2 - pX1, pY2 - pY1);
    }
}
