package ru.minoza.games.clumpsball2.service;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.Text;

import ru.minoza.games.clumpsball2.resource.Resources;

public class GraphService {
    private static GraphService ourInstance = new GraphService();

    public static GraphService getInstance() {
        return ourInstance;
    }

    private GraphService() {
    }

    /**
     * Returns the text's width in the resources' font; the text is attached at pPosition only when
     * pDraw is set.
     */
    public float drawText(IEntity pLayer, Resources pResources, Vector2 pPosition, String pText, boolean pDraw) {
        Text text = new Text(pPosition.x, pPosition.y, pResources.getFont(), pText);
        if (pDraw) {
            pLayer.attachChild(text);
        }
        return text.getWidth();
    }
}
