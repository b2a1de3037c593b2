/*
 * Lays out one Target widget per fish role that can be used as a target. There are 13 roles, in a
 * row 30 units apart over a 300 x 100 bordered background with a caption. getTargets and
 * getTargetsNum walk the list in the same order and keep only targets whose count is above 0.
 * Index i of one result therefore matches index i of the other. recover writes saved counts back
 * onto the widgets with matching roles.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;

import java.util.ArrayList;
import java.util.List;

public class Targets extends Group {
    private Label mLabel;
    private List<Target> targets;
    public Targets(){
        Image background = new Image(GameSource.getInstance().effectAtlas.findRegion("levelDesign_border"));
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameSource.getInstance().fontScore;
        mLabel = new Label("Targets:", labelStyle);
        mLabel.setPosition(-25, 100);
        mLabel.setTouchable(Touchable.disabled);
        addActor(background);
        addActor(mLabel);
        targets = new ArrayList<Target>();
        // The roles offered as targets, in display order. Position i is placed at x = i * 30.
        int[] roles = {1,2,3,4,5,6,7,9,15,20,23,27,28};
        int size = 30;

        for(int i=0;i!=roles.length;i++){
            Target target = new Target(roles[i]);
            targets.add(target);
            target.setPosition(i*size,20);;
            addActor(target);
        }

        int h = 100,w = 300;
        background.setSize(w, h);
        background.setImageWidth(w);
        background.setImageHeight(h);
        background.setPosition(-30, 27);
    }

    /**
     * Returns null rather than an empty array when no count is above 0.
     * ParameterPanel.putTargetAndNum treats that null as a failed save.
     */
    public int[] getTargets(){
        List<Integer> list = new ArrayList<Integer>();
        for (Target target:targets){
            if (target.getTargetNum()>0){
                list.add(target.getRole());
            }
        }

        int[] result = null;

        if (list.isEmpty()) return null;

        result = new int[list.size()];

        for (int i=0;i!=result.length;i++){
            result[i] = list.get(i);
        }


        return result;
    }


    /**
     * Uses the same filter and order as getTargets, so the counts line up with those roles.
     */
    public int[] getTargetsNum(){
        List<Integer> list = new ArrayList<Integer>();
        for (Target target:targets){
            if (target.getTargetNum()>0){
                list.add(target.getTargetNum());
            }
        }

        int[] result = null;

        if (list.isEmpty()) return null;

        result = new int[list.size()];

        for (int i=0;i!=result.length;i++){
            result[i] = list.get(i);
        }

        return result;
    }

    /**
     * Each saved role sets the count of the widget with the same role. Roles not in the list keep
     * their current text. num must be at least as long as roles.
     */
    public void recover(int[] roles,int[] num){
        final int size = roles.length;
        for (int i=0;i!=size;i++){
            int role = roles[i];
            for (Target target:targets){
                if (target.getRole() == role)
                    target.setTargetNum(num[i]);
            }
        }
    }
}
