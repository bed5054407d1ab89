/*
 * One method that returns the records' highest level as an int.
 */
package com.brabeza.spv;

/**
 * Gives the highest level of the records.
 */
interface LevelProvider {
    int getLevelCount();
}
