/*
 * Holds one static switch, false until it is set, shared by every class that reads it.
 */
package com.brabeza.spv;

/**
 * Switches that the dialogs' loops read.
 */
class ControlFlags {
    static boolean singlePass = false;
}
