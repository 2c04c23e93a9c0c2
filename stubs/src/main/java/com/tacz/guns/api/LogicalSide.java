// Stand-in for TaCZ's LogicalSide.
package com.tacz.guns.api;

public enum LogicalSide {
    CLIENT, SERVER
}
