/*
 * Contract for saving a named level body and loading a level by part and level number.
 */
package ru.minoza.games.clumpsball2.levelbuilder.service;

import android.content.Context;

public interface LevelBuildService {
    public boolean save(String pLevelName, String pLevelBody);

    public String load(Context pContext, int pPartId, int pLevelId);
}
