/*
 * Sends tool, currency and level data to the server on daemon background threads and reports each
 * result through an IDoodleNetCallBack. Each kind of data has its own inner poster with an
 * executing flag. While a request of one kind is in flight, a second post of that kind is dropped,
 * and its callback is never called. All three pass their data to the shared connection's postTools
 * with an empty user id. The callback runs on the worker thread with a null exception, and a
 * failed request shows up as a null result.
 */
package com.doodlemobile.fishsmasher.client;

import java.util.concurrent.ThreadFactory;

/**
 * 同步数据
 */
public class SynchronizeData {
	
	private IDoodleConnect mDoodleConnect = new DefaultDoodleConnect();
	private SynchronizeToolData mSynchronizeToolData = new SynchronizeToolData();
	private SynchronizeCurrencyData mSynchronizeCurrencyData = new SynchronizeCurrencyData();
	private SynchronizeLevelData mSynchronizeLevelData = new SynchronizeLevelData();

	private ThreadFactory mtThreadFactory = new ThreadFactory() {
		
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r);
			// Daemon threads do not keep the JVM alive when the rest of the program exits.
			thread.setDaemon(true);
			return thread;
		}
	};
	
	private SynchronizeData(){

	}
	
	/**
	 * 同步道具数据
	 */
	public void updateTools(String toolData, IDoodleNetCallBack callBack) {
		mSynchronizeToolData.post(toolData, callBack);
	}
	
	/**
	 * 同步货币数据
	 */
	public void updateCurrency(String currency, IDoodleNetCallBack callBack) {
		mSynchronizeCurrencyData.post(currency, callBack);
	}
	
	/**
	 * 同步关卡数据
	 */
	public void updateLevel(String levelData, IDoodleNetCallBack callBack) {
		mSynchronizeLevelData.post(levelData, callBack);
	}
	
	public String fetchData(String whichUser, IDoodleNetCallBack callBack) {
		
		return null;
	}
	
	/**
	 * executing is set while a request is in flight, so posts made while it runs are ignored.
	 */
	private class SynchronizeCurrencyData {

		private volatile boolean executing = false;
		
		/**
		 * synchronized makes the check and set of executing atomic between callers, and volatile
		 * lets the worker thread's reset become visible to them.
		 */
		public synchronized void post(final String currencData, final IDoodleNetCallBack callBack){
			if (executing == false) {
				executing = true;
				mtThreadFactory.newThread(new Runnable() {
					
					@Override
					public void run() {
						String result = mDoodleConnect.postTools("",currencData);
						// The flag is cleared before the callback runs, so the callback itself may
						// post the next update of this kind.
						executing = false;
						callBack.completed(result,null);
					}
				}).start();
			}
		}
	}
	
	private class SynchronizeToolData {

		private volatile boolean executing = false;
		
		public synchronized void post(final String toolData, final IDoodleNetCallBack callBack){
			if (executing == false) {
				executing = true;
				mtThreadFactory.newThread(new Runnable() {
					
					@Override
					public void run() {
						String result = mDoodleConnect.postTools("",toolData);
						executing = false;
						callBack.completed(result,null);
					}
				}).start();
			}
		}
	}
	
	private class SynchronizeLevelData {
		
		private volatile boolean executing = false;
		
		public synchronized void post(final String levelData, final IDoodleNetCallBack callBack){
			if (executing == false) {
				executing = true;
				mtThreadFactory.newThread(new Runnable() {
					
					@Override
					public void run() {
						String result = mDoodleConnect.postTools("",levelData);
						executing = false;
						callBack.completed(result,null);
					}
				}).start();
			}
		}
	}
}
