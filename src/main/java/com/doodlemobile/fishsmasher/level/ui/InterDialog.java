/*
 * Dialog contract: show, hide (optionally immediately), close, deal, report show-animation
 * completion and name.
 */
package com.doodlemobile.fishsmasher.level.ui;

public interface InterDialog {

    public void deal();

    public void close();

    public void show();

    public void hide(boolean immediately);

    public boolean isShowAnimationFinished();

    public String getDialogName();

}
