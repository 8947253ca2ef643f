/*
 * Ball subtype that adds nothing; BallFactory.createBall builds and fills it.
 */
package ru.minoza.games.clumpsball2.model.ball;

import ru.minoza.games.clumpsball2.model.WorldEntity;

public class BallEntity extends WorldEntity {
}
