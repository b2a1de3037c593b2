/*
 * Maintenance routine that rewrites the JSON files of levels 1 to 160 so each level's target roles
 * are listed by descending target count. For each level it reads the file, resets ProxyRules and
 * ArcadeState to that level to get its targets and counts, and sorts the two parallel arrays
 * together. It then puts them back under "targetNum" and "target", prints them and writes the JSON
 * to the same path.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.doodlemobile.fishsmasher.data.level.LevelDataUtils;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.FileUtils;
import com.doodlemobile.fishsmasher.utils.LevelFileData;
import com.doodlemobile.fishsmasher.utils.PrintUtils;

public class LevelDataOperationUtils {

	/**
	 * 将关卡数据的target任务目标按照从大到小排序
	 */
	public static void sortTask() {
		int maxLevel = 160;
		for (int level = 1; level <= maxLevel; level++) {
			// The path is the level directory prefix followed by the bare level number.
			String fileName = LevelFileData.FILE_DIRECTORY + level;
			String data = FileUtils.readFile(Gdx.files
					.internal(fileName));
			JSONObject currentLevelData = JSONObject.parseObject(data);
			FileHandle file = Gdx.files.internal(fileName);
			
			// 新建一个proxy来提供关卡信息
			ProxyRules.reset(level);
			ArcadeState.setLevel(level);
			// These are read only after the reset above, so they belong to the current level.
			int[] targets = LevelDataUtils.getTargetRoles();
			int[] targetNums = LevelDataUtils.getTargetNum();

			//按目标数量从大到小排序
			for (int j = 0; j < targetNums.length; j++) {
				for (int k = j + 1; k < targetNums.length; k++) {
					// Counts and roles are swapped together so each role stays paired with its
					// count: counts {10,30} with roles {2,5} become {30,10} with {5,2}.
					if (targetNums[k] > targetNums[j]) {
						int tmp = targetNums[k];
						targetNums[k] = targetNums[j];
						targetNums[j] = tmp;
						tmp = targets[k];
						targets[k] = targets[j];
						targets[j] = tmp;
					}
				}
			}
			ParameterPanel.putIntArr(targetNums, currentLevelData, "targetNum");
			ParameterPanel.putIntArr(targets, currentLevelData, "target");
			
			//打印check
			PrintUtils.printObject(targetNums);
			PrintUtils.printObject(targets);
			// The updated JSON goes back to the same file it was read from.
			FileUtils.writeBytesToFile(
					currentLevelData.toJSONString().getBytes(), file.file(),
					false);

		}
	}
}
