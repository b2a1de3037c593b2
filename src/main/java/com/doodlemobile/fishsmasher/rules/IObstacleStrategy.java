package com.doodlemobile.fishsmasher.rules;

/**
 * Each method updates one obstacle kind; nothing here fixes the order in which they are called.
 */
public interface IObstacleStrategy {
	/**
	 * 白萝卜包 龟壳包 特殊材料包 的更新
	 */
	public void updateGift();
	
	/**
	 * 毒物消灭倒计时更新
	 */
	public void updatePoison();
	
	/**
	 * 皮艇打开和关闭
	 */
	public void updateBoat();
	
	/**
	 * 海草包更新
	 */
	public void updateSeaWeed();
	
	/**
	 * 海星层更新 
	 */
	public void updateStarFishLayer();
	
	/**
	 * 大瓶子
	 */
	public void updateBottle();
	
	/**
	 * 龟壳更新
	 */
	public void updateShell();
}
