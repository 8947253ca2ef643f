package ru.minoza.games.clumpsball2.model.particle;

/**
 * The two colours of an element type's particles, packed as from Color.rgb.
 */
public class ColorsEntity {
    private final int mFirstColor;
    private final int mSecondColor;

    public ColorsEntity(int pFirstColor, int pSecondColor) {
        mFirstColor = pFirstColor;
        mSecondColor = pSecondColor;
    }

    public int getFirstColor() {
        return mFirstColor;
    }

    public int getSecondColor() {
        return mSecondColor;
    }
}
