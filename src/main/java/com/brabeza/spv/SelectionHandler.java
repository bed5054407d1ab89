package com.brabeza.spv;

/**
 * A handler of the toolbar's selection; nothing sets one.
 */
interface SelectionHandler {
}
