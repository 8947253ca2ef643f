/*
 * Marks a line element; all of its state comes from WorldEntity.
 */
package ru.minoza.games.clumpsball2.model.line;

import ru.minoza.games.clumpsball2.model.WorldEntity;

public class LineEntity extends WorldEntity {
}
