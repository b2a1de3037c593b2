/*
 * Callback that ShopUtils's update methods call with a new pearl, shell, life or prop count.
 */
package com.doodlemobile.fishsmasher.level.shop;

public interface StateReceiver {
    void update(int newData);
    void minus(int decrease);
}
