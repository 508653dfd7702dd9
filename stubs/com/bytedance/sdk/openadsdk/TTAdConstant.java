/*
 * Stand-in for the Pangle ad SDK (an ad service that no registry serves): it serves no real ads. Its constants.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    public enum RitScenes {
        CUSTOMIZE_SCENES, GAME_GIFT_BONUS
    }
}
