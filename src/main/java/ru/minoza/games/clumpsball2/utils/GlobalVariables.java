package ru.minoza.games.clumpsball2.utils;

import android.content.Context;

import java.util.Random;

/**
 * Shared by the activities: the current context and one random generator.
 */
public class GlobalVariables {
    public static Context context;
    public static Random random = new Random();
}
