/*
 * Defines four team constants; declaration order fixes their ordinals, from BLUE 0 to YELLOW 3.
 */
package me.Selvetra.Main;

public enum Teams {
    BLUE, RED, GREEN, YELLOW;
}
