/*
 * Progress within one part: the best score, the latest score, the current level (starting at 1)
 * and a try count.
 */
package ru.minoza.games.clumpsball2.model;

public class PartEntity {
    private int mScore = 0;
    private int mCurrentScore = 0;
    private int mCurrentLevelId = 1;
    private int mTry = 0;

    public int getScore() {
        return mScore;
    }

    public void setScore(int pScore) {
        mScore = pScore;
    }

    public int getCurrentLevelId() {
        return mCurrentLevelId;
    }

    public void setCurrentLevelId(int pCurrentLevelId) {
        mCurrentLevelId = pCurrentLevelId;
    }

    public int getCurrentScore() {
        return mCurrentScore;
    }

    /**
     * Also raises the best score when it is exceeded. With a best of 50, a current score of 30
     * keeps 50, and a current score of 70 sets both to 70. setScore bypasses this check.
     */
    public void setCurrentScore(int pCurrentScore) {
        mCurrentScore = pCurrentScore;
        this.mScore = Math.max(mScore, mCurrentScore);
    }

    public int getTry() {
        return mTry;
    }

    public void setTry(int pTry) {
        mTry = pTry;
    }
}
