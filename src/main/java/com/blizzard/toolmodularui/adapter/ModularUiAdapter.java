package com.blizzard.toolmodularui.adapter;

/** The adapter of a modular UI list. */
public class ModularUiAdapter {
}
