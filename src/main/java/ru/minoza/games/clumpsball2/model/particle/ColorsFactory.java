/*
 * Maps an element type to its pair of particle colours and builds a new ColorsEntity on each call.
 * LineTextureSource takes the first colour from it to paint lines.
 */
package ru.minoza.games.clumpsball2.model.particle;

import android.graphics.Color;

import ru.minoza.games.clumpsball2.model.ElementType;

public class ColorsFactory {
    private static ColorsFactory ourInstance = new ColorsFactory();

    public static ColorsFactory getInstance() {
        return ourInstance;
    }

    private ColorsFactory() {
    }

    /**
     * A distinct pair for each type; the boxes and lines of a type are drawn in its first colour.
     */
    public ColorsEntity createColors(ElementType pType) {
        // SIMPLE, ELASTIC, SLIPPERY and BASKET have their own pairs; any other type gets the
        // default pair.
        switch (pType) {
            case SIMPLE:
                return new ColorsEntity(Color.rgb(60, 140, 255), Color.rgb(0, 40, 200));
            case ELASTIC:
                return new ColorsEntity(Color.rgb(90, 230, 60), Color.rgb(0, 150, 0));
            case SLIPPERY:
                return new ColorsEntity(Color.rgb(170, 240, 250), Color.rgb(40, 180, 200));
            case BASKET:
                return new ColorsEntity(Color.rgb(255, 170, 0), Color.rgb(220, 80, 0));
            default:
                return new ColorsEntity(Color.rgb(255, 60, 110), Color.rgb(170, 0, 60));
        }
    }
}
