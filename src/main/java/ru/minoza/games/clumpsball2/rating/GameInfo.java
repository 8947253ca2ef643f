/*
 * Loads all progress from a private SharedPreferences file when constructed and keeps it in
 * memory. Changes made through getPartEntity's objects and setActivePart stay in memory until save
 * writes every key back. Keys are per part, named "part" + id + field, with ids from 1 to
 * PARTS_COUNT.
 */
package ru.minoza.games.clumpsball2.rating;

import android.content.Context;
import android.content.SharedPreferences;

import ru.minoza.games.clumpsball2.model.PartEntity;

/**
 * The stored progress: the active part and each part's scores, level and tries. Callers that read
 * and write it across activities lock on GameInfo.class.
 */
public class GameInfo {
    public static final int PARTS_COUNT = 13;
    private static final String PREFERENCES_NAME = "gameInfo";

    private final SharedPreferences mPreferences;
    /**
     * Part id n is stored at index n - 1.
     */
    private final PartEntity[] mParts = new PartEntity[PARTS_COUNT];
    private int mActivePart;

    public GameInfo(Context pContext) {
        mPreferences = pContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        load();
    }

    public void load() {
        // A fresh install reads as active part 1, with each part at level 1 and no score or tries.
        mActivePart = mPreferences.getInt("activePart", 1);
        for (int partId = 1; partId <= PARTS_COUNT; partId++) {
            PartEntity part = new PartEntity();
            part.setScore(mPreferences.getInt("part" + partId + "Score", 0));
            part.setCurrentScore(mPreferences.getInt("part" + partId + "CurrentScore", 0));
            part.setCurrentLevelId(mPreferences.getInt("part" + partId + "CurrentLevelId", 1));
            part.setTry(mPreferences.getInt("part" + partId + "Try", 0));
            // load builds new PartEntity objects, so references handed out before a reload no
            // longer reach storage.
            mParts[partId - 1] = part;
        }
    }

    public void save() {
        SharedPreferences.Editor editor = mPreferences.edit().putInt("activePart", mActivePart);
        for (int partId = 1; partId <= PARTS_COUNT; partId++) {
            PartEntity part = mParts[partId - 1];
            editor.putInt("part" + partId + "Score", part.getScore())
                    .putInt("part" + partId + "CurrentScore", part.getCurrentScore())
                    .putInt("part" + partId + "CurrentLevelId", part.getCurrentLevelId())
                    .putInt("part" + partId + "Try", part.getTry());
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public int getActivePart() {
        return mActivePart;
    }

    public void setActivePart(int pActivePart) {
        mActivePart = pActivePart;
    }

    public PartEntity getPartEntity(int pPartId) {
        // Ids outside 1..PARTS_COUNT throw ArrayIndexOutOfBoundsException.
        return mParts[pPartId - 1];
    }
}
