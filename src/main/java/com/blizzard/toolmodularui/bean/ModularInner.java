package com.blizzard.toolmodularui.bean;

/** An item of a modular UI list. */
public class ModularInner {
}
