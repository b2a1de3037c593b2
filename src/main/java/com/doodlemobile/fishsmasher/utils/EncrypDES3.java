/*
 * Declares a public class with no fields or methods.
 */
package com.doodlemobile.fishsmasher.utils;

public class EncrypDES3 {
}
