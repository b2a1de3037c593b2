/*
 * A ScissorGroup that adds nothing, so it clips its children the same way.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

public class FarmTab extends ScissorGroup {
}
