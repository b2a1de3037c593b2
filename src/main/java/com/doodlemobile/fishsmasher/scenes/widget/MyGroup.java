/*
 * Group with transform off, so its rotation and scale don't reach its children.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.scenes.scene2d.Group;

public class MyGroup extends Group {

    public MyGroup() {
        super();
        setTransform(false);
    }
}
