/*
 * Defines four job constants; their ordinals follow declaration order, with HUNTER at 0.
 */
package mainPackage.Jobs;

public enum Jobs {
    HUNTER, MINER, WOODCUTTER, FARMER;
}
