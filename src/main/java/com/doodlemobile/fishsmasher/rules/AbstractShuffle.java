/*
 * Empty abstract base with no members, so it defines no behaviour.
 */
package com.doodlemobile.fishsmasher.rules;

public abstract class AbstractShuffle {
}
