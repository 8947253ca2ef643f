/*
 * Four element kinds, kept separate from the kinds in ElementType.
 */
package ru.minoza.games.clumpsball2.model;

public enum Element {
    LINE,
    BAR,
    BASKET,
    BALL
}
