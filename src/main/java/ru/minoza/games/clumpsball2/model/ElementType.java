/*
 * Kinds stored on world entities; BallFactory.createBall assigns BALL.
 */
package ru.minoza.games.clumpsball2.model;

public enum ElementType {
    SIMPLE,
    ELASTIC,
    SLIPPERY,
    BASKET,
    BALL
}
