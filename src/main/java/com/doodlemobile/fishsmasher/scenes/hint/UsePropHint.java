/*
 * An empty class with no fields, methods or behaviour.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

public class UsePropHint {

}
