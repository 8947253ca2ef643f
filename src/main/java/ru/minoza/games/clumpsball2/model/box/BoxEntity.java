/*
 * Marks a box element; all of its state comes from WorldEntity.
 */
package ru.minoza.games.clumpsball2.model.box;

import ru.minoza.games.clumpsball2.model.WorldEntity;

public class BoxEntity extends WorldEntity {
}
