/*
 * Holds a fixed per-level table of task targets and counts, packed into ints when the class loads
 * and unpacked by the getters.
 */
package com.doodlemobile.fishsmasher.taskManagement;

public class TaskData {
	public static final int[][] tasksNum = 
		{
		{20, 30, 40},
		{20, 30, 40},
		{20, 30, 40},
		{20, 30, 40},
		{20, 30, 40},
		{20, 30, 40},
		{20, 30, 40},
		{20, 30, 40},
		{20, 30, 40},
		{20, 30, 40},
		};
	
	public static final int[][] targets = 
		{
		{1, 2, 3},
		{1, 2, 3},
		{1, 2, 3},
		{1, 2, 3},
		{1, 2, 3},
		{1, 2, 3},
		{1, 2, 3},
		{1, 2, 3},
		{2, 3, 4},
		{2, 3, 4},
		};
	
	// Each entry packs the target in the high 16 bits and the count in the low 16 bits
	public static int[][] tasks = caculate(targets, tasksNum);
	
	/**
	 * Takes a 0-based level, unlike the 1-based getters below, and returns the shared row itself,
	 * so changing it alters the table.
	 */
	public static int[] getTaskInfo(int level) {
		assert(level >= 0 && level < tasks.length);
		return tasks[level];
	}
	
	public static int[] getTaskNum(int level) {
		assert(level >=1 && level <= tasks.length);
		int[] ans = new int[tasks[level-1].length];
		for (int i = 0; i != ans.length; i++) {
			// Shifting left then arithmetically right keeps the low 16 bits. For example, target 2
			// and count 30 pack to 131102, which yields 30 here and 2 in getTaskType.
			ans[i] = ((tasks[level-1][i]<<16)>>16);
		}
		return ans;
	}
	public static int[] getTaskType(int level) {
		assert(level >=1 && level <= tasks.length);
		int[] ans = new int[tasks[level-1].length];
		for (int i = 0; i != ans.length; i++) {
			ans[i] = (tasks[level-1][i]>>16);
		}
		return ans;
	}
	
	public static int[][] getTargets(int[][] tasks) {
		// Rows have a fixed width of 3, so a task row longer than 3 would throw.
		int[][] ans = new int[tasks.length][3];
		for (int i = 0; i != tasks.length; i++) {
			int[] task = tasks[i];
			for (int j = 0; j != task.length; j++) {
				ans[i][j] = (task[j]>>16);
			}
		}
		
		return ans;
	}
	
	public static int[][] gettaskNum(int[][] tasks) {
		int[][] ans = new int[tasks.length][3];
		for (int i = 0; i != tasks.length; i++) {
			int[] task = tasks[i];
			for (int j = 0; j != task.length; j++) {
				ans[i][j] = ((task[j]<<16)>>16);
			}
		}
		
		return ans;
	}
	
	public static int[][] caculate(int[][] targets, int[][] taskNum) {
		int[][] ans = new int[targets.length][3];
		for (int i = 0; i != targets.length; i++) {
			int[] bubble = targets[i];
			int[] taN = taskNum[i];
			for (int j = 0; j != bubble.length; j++) {
				// Needs taskNum to have matching rows. Counts above 32767 would read back negative
				// through the sign-extending unpack.
				ans[i][j] = (bubble[j]<<16) | taN[j];
			}
		}
		
		return ans;
	}
}
