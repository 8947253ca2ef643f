/*
 * Eager singleton that writes level text to external storage and reads levels bundled as app
 * assets. save creates the target directory when it is missing and writes the body as one line,
 * and load opens an asset chosen by part and level number. The two methods use different
 * locations, so a level written by save is not what load reads.
 */
package ru.minoza.games.clumpsball2.levelbuilder.service;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Scanner;

public class LevelBuildServiceImpl implements LevelBuildService {
    public static final String LEVEL_PATH = "/sdcard/clumpsball2";
    public static final String PART_LEVELS_PATH = "level/part";
    public static final String LEVEL_FILE_EXTENSION = ".level";

    private static LevelBuildServiceImpl ourInstance = new LevelBuildServiceImpl();

    public static LevelBuildServiceImpl getInstance() {
        return ourInstance;
    }

    private LevelBuildServiceImpl() {
    }

    @Override
    public boolean save(String pLevelName, String pLevelBody) {
        boolean saved = false;

        // Returns false without writing anything when the directory is missing and cannot be
        // created.
        File levelDirectory = new File(LEVEL_PATH);
        if (!levelDirectory.exists()) {
            boolean directoryExists = levelDirectory.mkdirs();
            if (!directoryExists) {
                return saved;
            }
        }

        PrintWriter out;
        try {
            // Opening the writer creates or truncates the file; for example, the name lvl1 gives
            // /sdcard/clumpsball2/lvl1.level. If the file cannot be opened, saved stays false.
            out = new PrintWriter(LEVEL_PATH + "/" + pLevelName + LEVEL_FILE_EXTENSION);
            out.println(pLevelBody);
            out.close();
            saved = true;
        } catch (FileNotFoundException pE) {
        }

        return saved;
    }

    @Override
    public String load(Context pContext, int pPartId, int pLevelId) {
        // Stays empty when the asset cannot be opened or read.
        String levelBody = "";

        try {
            // Example: part 2, level 5 opens asset level/part2/5.level. Only its first line is
            // read.
            InputStream istream = pContext.getAssets().open(PART_LEVELS_PATH + pPartId + "/" + pLevelId + LEVEL_FILE_EXTENSION);
            Scanner in = new Scanner(istream);
            levelBody = in.nextLine();
            in.close();
        } catch (IOException pE) {
        }

        return levelBody;
    }
}
