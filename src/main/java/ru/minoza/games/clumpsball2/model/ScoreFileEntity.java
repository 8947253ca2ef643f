/*
 * Serializable score record holding the current score, the best score and a saved-on-server flag.
 * Unlike PartEntity, its setters are independent, so callers must keep the best score up to date
 * themselves.
 */
package ru.minoza.games.clumpsball2.model;

import java.io.Serializable;

public class ScoreFileEntity implements Serializable {
    private int mCurrentScore = 0;
    private int mBestScore = 0;
    private boolean mSavedOnServer = false;

    public int getCurrentScore() {
        return mCurrentScore;
    }

    public void setCurrentScore(int pCurrentScore) {
        mCurrentScore = pCurrentScore;
    }

    public int getBestScore() {
        return mBestScore;
    }

    public void setBestScore(int pBestScore) {
        mBestScore = pBestScore;
    }

    public boolean isSavedOnServer() {
        return mSavedOnServer;
    }

    public void setSavedOnServer(boolean pSavedOnServer) {
        mSavedOnServer = pSavedOnServer;
    }
}
