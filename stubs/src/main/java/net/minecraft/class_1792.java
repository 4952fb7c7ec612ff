/* Stand-in for the game's Item (intermediary name class_1792); the game cannot be had here. */
package net.minecraft;

public class class_1792 {
}
