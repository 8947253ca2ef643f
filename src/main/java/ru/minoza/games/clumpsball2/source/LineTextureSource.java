/*
 * Supplies AndEngine with a line bitmap on demand. getWidth and getHeight report the size so the
 * texture can reserve space, and onLoadBitmap then paints a filled rectangle in the type's first
 * colour. clone builds a new source from the same four fields.
 */
package ru.minoza.games.clumpsball2.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

import ru.minoza.games.clumpsball2.model.ElementType;
import ru.minoza.games.clumpsball2.model.particle.ColorsFactory;

/**
 * A line's bitmap in its type's colour: the length plus 16 px at each end, which LineFactory
 * counts on when it works out its factor.
 */
public class LineTextureSource implements ITextureSource {
    private static final int END_WIDTH = 16;
    private static final int HEIGHT = 16;

    private final ElementType mType;
    private final int mLength;
    private final Context mContext;
    private final boolean mRoundEnds;

    public LineTextureSource(ElementType pType, int pLength, Context pContext, boolean pRoundEnds) {
        mType = pType;
        mLength = pLength;
        mContext = pContext;
        mRoundEnds = pRoundEnds;
    }

    public int getWidth() {
        // Worked example: a length of 100 gives a bitmap 132 pixels wide.
        return mLength + 2 * END_WIDTH;
    }

    public int getHeight() {
        return HEIGHT;
    }

    public ITextureSource clone() {
        return new LineTextureSource(mType, mLength, mContext, mRoundEnds);
    }

    public Bitmap onLoadBitmap() {
        // ARGB_8888 keeps the alpha channel, so the areas outside rounded corners stay
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ColorsFactory.getInstance().createColors(mType).getFirstColor());
        // A radius of half the height (8) turns each end into a semicircle; 0 keeps square
        // corners.
        float radius = mRoundEnds ? HEIGHT / 2f : 0;
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        return bitmap;
    }
}
