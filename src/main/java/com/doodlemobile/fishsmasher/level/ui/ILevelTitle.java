/*
 * Abstract actor whose subclasses must implement update taking one integer.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class ILevelTitle extends Actor {
    public abstract void update(int data);
}
