package com.lorrovia.sdk.ubform.screenshot.tools;

/** The buttons a tool needs next to its menu. */
public enum ActionType {
    DONE_AND_UNDO
}
