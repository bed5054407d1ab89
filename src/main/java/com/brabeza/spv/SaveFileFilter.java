/*
 * Gives ExtensionFileFilter the .lst extension and the label shown for result lists.
 */
package com.brabeza.spv;

/**
 * The files a result is saved to.
 */
class SaveFileFilter extends ExtensionFileFilter {
    SaveFileFilter() {
        super(".lst", "Result lists (*.lst)");
    }
}
