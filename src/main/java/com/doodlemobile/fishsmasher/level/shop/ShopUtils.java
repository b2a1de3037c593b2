/*
 * Holds the shop's price and quantity tables and a static notification hub. The pearl and shell
 * tables are parallel arrays indexed 0 to 5 by shop row, and PurchasePerl and PurchaseShell read
 * them. The second half keeps lists of StateReceiver callbacks for pearls, shells, lives and each
 * prop type. Callers register through the add methods, and the matching update method pushes a new
 * value to every registered receiver in registration order. updateLiveState also stores the count
 * in ArcadeState.remainingLives before notifying.
 */
package com.doodlemobile.fishsmasher.level.shop;

import com.doodlemobile.fishsmasher.states.ArcadeState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopUtils {
    /**
     * Pearls per shop row; bonus_perl and good use the same indices.
     */
    public static final int perlNum[] = {20, 42, 96, 125, 156, 270};
    public static final int bonus_perl[] = {0, 2, 16, 25, 36, 70};

    public static final String[] good = {"￥2", "￥4", "￥8", "￥10", "￥12", "￥20"};
    /**
     * Shells per shop row; bonus_shell and purchaseShellCostPearl use the same indices, so index 0
     * is 1200 shells for 20 pearls.
     */
    public static final int[] shellNum = {1200, 2520, 5760, 9360, 16200, 27000};
    public static final int[] bonus_shell = {0, 120, 960, 2160, 4200, 9000};

    public static final int[] purchaseShellCostPearl = {20, 40, 80, 120, 200, 300};

    public static final int[] livesNum = {5, 10, 20, 40, 80, 160};

    public static final float limittimeofferOriginalPrice = 9.99f;
    public static final int limittimeofferSalePrice = 130;
    /**
     * The limited-time offer's counts and prop types pair by index: three of type 4, three of type
     * 2, three of type 3, three of type 8 and five of type 6.
     */
    public static final int[] limitedTimeOfferPropNumber = {3, 3, 3, 3, 5};
    public static final int[] limitedTimeOfferPropType = {4, 2, 3, 8, 6};
    public static final int novicePackagePriceOriginal = 9;
    public static final int novicePackagePriceNow = 1;
    /**
     * Each package's PropNumber array pairs by index with its PropType array, so the novice
     * package holds one prop of type 2 and one of type 3.
     */
    public static final int[] novicePackagePropNumber = {1, 1};
    public static final int[] novicePackagePropType = {2, 3};
    public static final int novicePackagePearl = 5;
    public static final int novicePackageShell = 300;

    public static final int playPackagePriceOriginal = 23;
    public static final int playPackagePriceNow = 10;
    public static final int[] playPackagePropNumber = {1, 1, 1};
    public static final int[] playPackagePropType = {2, 4, 6};
    public static final int playPackagePearl = 20;
    public static final int playPackageShell = 1200;

    public static final int bigSalePackagePriceOriginal = 28;
    public static final int bigSalePackagePriceNow = 20;
    public static final int[] bigSalePackagePropNumber = {1, 1, 1, 1};
    public static final int[] bigSalePackagePropType = {2, 4, 8, 6};
    public static final int bigSalePackagePearl = 30;
    public static final int bigSalePackageShell = 1500;

    /**
     * Looks up a prop's shell price by the same type numbers the addProp methods use. Only types
     * 1, 3, 4, 5 and 7 have a price and any other type returns 0, so type 4 gives 800.
     */
    public static int propWithShellPrice(int type) {
        int result = 0;
        switch (type) {
            case 1:result = add5ShellPrice;break;
            case 3:result = shuffleShellPrice;break;
            case 4:result = switchShellPrice;break;
            case 5:result = omnipotentFishShellPrice;break;
            case 7:result = giftBoxShellPrice;break;
        }
        return result;
    }

    public static final int add5ShellPrice = 1500;
    public static final int shuffleShellPrice = 760;
    public static final int switchShellPrice = 800;
    public static final int omnipotentFishShellPrice = 1200;

    public static final int fistPerlPrice = 30;
    public static final int scissorPerlPrice = 15;
    public static final int cleanerPerlPrice = 15;
    public static final int netPerlPrice = 15;
    public static final int shufflePerlPrice = 12;
    public static final int switchPerlPrice = 12;

    public static final int add5PerlPrice = 30;

    public static final int add5RMBPrice = 1;

    public static final int sharkModePerlPrice = 30;
    public static final int torpedoModePerlPrice = 30;
    public static final int cuttlefishModePerlPrice = 30;

    public static final int sharkModeRMBPrice = 1;
    public static final int torpedoModeRMBPrice = 1;
    public static final int cuttltefishModeRMBPrice = 1;

    public static final int livePrice = 50;
    /**
     * Milliseconds per life: 15 * 60 * 1000 = 900000, which is fifteen minutes.
     */
    public static final long eachLiveTime = 15 * 60 * 1000;

    public static final int facebookShareReward = 100;
    public static final int giftBoxShellPrice = 800;

    /**
     * Shell reward for clearing a level. The base is 12 for two coins, 16 for three, and 10 for
     * one coin or any other count. The reward then adds 6 for every full 20 levels.
     */
    public static int completeRewardWithShell(int levelIndex, int coinNum, boolean isArcade) {
        int base = 10;
        if (coinNum == 1) {
            base = 10;
        } else if (coinNum == 2) {
            base = 12;
        } else if (coinNum == 3) {
            base = 16;
        }
        // Integer division, so levelIndex 45 with 3 coins gives 16 + 2 * 6 = 28.
        base += (levelIndex / 20) * 6;
        return base;
    }

/*********** callback mechanism ****************/
    public static final List<StateReceiver> sPerlStateRecievers;
    public static final List<StateReceiver> sShellStateReciever;
    public static final List<StateReceiver> sLiveStateReciever;

    /**
     * Prop receivers are keyed by prop type, and getPropStateReceiverContent creates each list on
     * first use.
     */
    public static final Map<Integer, List<StateReceiver>> sPropsStateReceiver;

    /**
     * The lists allow duplicates, so a receiver registered twice receives each update twice.
     */
    public static void addPerlStateReceiver(StateReceiver perlStateReceiver) {
        sPerlStateRecievers.add(perlStateReceiver);
    }

    public static void addShellStateReceiver(StateReceiver shellStateReceiver) {
        sShellStateReciever.add(shellStateReceiver);
    }

    public static void addLiveStateReceiver(StateReceiver liveStateReceiver) {
        sLiveStateReciever.add(liveStateReceiver);
    }

    /**
     * Each named prop method fixes the type key: scissor 8, cleaner 9, fist 6, add5 1, omnipotent
     * 5, shuffle 3, fishing net 2, switch 4 and gift 7.
     */
    public static void addPropScissor(StateReceiver propStateReceiver) {
        getPropStateReceiverContent(8).add(propStateReceiver);
    }

    public static void addPropCleaner(StateReceiver propStateReceiver) {
        getPropStateReceiverContent(9).add(propStateReceiver);
    }

    public static void addPropFist(StateReceiver propStateReceiver) {
        getPropStateReceiverContent(6).add(propStateReceiver);
    }

    public static void addPropAdd5(StateReceiver propStateReceiver) {
        getPropStateReceiverContent(1).add(propStateReceiver);
    }

    public static void addPropOmnipotent(StateReceiver propStateReceiver) {
        getPropStateReceiverContent(5).add(propStateReceiver);
    }

    public static void addPropShuffle(StateReceiver propStateReceiver) {
        getPropStateReceiverContent(3).add(propStateReceiver);
    }

    public static void addPropFishingNet(StateReceiver propStateReceiver) {
        getPropStateReceiverContent(2).add(propStateReceiver);
    }

    public static void addPropSwitch(StateReceiver propStateReceiver) {
        getPropStateReceiverContent(4).add(propStateReceiver);
    }

    public static void addPropGift(StateReceiver propStateReceiver) {
        getPropStateReceiverContent(7).add(propStateReceiver);
    }

    public static void addProp(int type, StateReceiver propStateReceiver) {
        getPropStateReceiverContent(type).add(propStateReceiver);
    }

    /**
     * An unknown type notifies nobody but still leaves an empty list in the map.
     */
    public static void updatePropState(int type, int newData) {
        List<StateReceiver> content = getPropStateReceiverContent(type);
        for (StateReceiver stateReceiver : content) {
            stateReceiver.update(newData);
        }
    }

    /**
     * Get-or-create, so add and update never receive a null list for any type.
     */
    private static List<StateReceiver> getPropStateReceiverContent(int type) {
        List<StateReceiver> stateRecievers = sPropsStateReceiver.get(type);
        if (stateRecievers == null) {
            stateRecievers = new ArrayList<StateReceiver>();
            sPropsStateReceiver.put(type, stateRecievers);
        }

        return stateRecievers;
    }

    /**
     * ArrayList.remove drops only the first matching entry by equals, so a receiver registered
     * twice needs two removes.
     */
    public static void removePerlStateReceiver(StateReceiver perlStateReceiver) {
        sPerlStateRecievers.remove(perlStateReceiver);
    }

    public static void removeShellStateReceiver(StateReceiver shellStateReceiver) {
        sShellStateReciever.remove(shellStateReceiver);
    }

    public static void removeLiveStateReceiver(StateReceiver liveStateReceiver) {
        sLiveStateReciever.remove(liveStateReceiver);
    }

    static {
        // Runs when the class loads, so the final collections exist before any add or update call.
        sPerlStateRecievers = new ArrayList<StateReceiver>();
        sShellStateReciever = new ArrayList<StateReceiver>();
        sLiveStateReciever = new ArrayList<StateReceiver>();
        sPropsStateReceiver = new HashMap<Integer, List<StateReceiver>>();
    }

    public static void updatePerlState(int newData) {
        // Receivers must not add or remove pearl receivers from inside update, because the
        // ArrayList iterator is fail-fast and throws ConcurrentModificationException.
        for (StateReceiver rpErlStateReciever : sPerlStateRecievers) {
            rpErlStateReciever.update(newData);
        }
    }

    public static void updateShellState(int newData) {
        for (StateReceiver StateReceiver : sShellStateReciever) {
            StateReceiver.update(newData);
        }
    }

    public static void updateLiveState(int newData) {
        // The count is stored before notifying, so receivers that read ArcadeState.remainingLives
        // see the new value.
        ArcadeState.remainingLives = newData;
        for (StateReceiver stateReceiver : sLiveStateReciever) {
            stateReceiver.update(newData);
        }
    }
}
