/*
 * Lists the three printer command set choices: ESC, TSC and CPCL.
 */
package com.solnevo.clothing.manaer;

public enum  PrinterCommand {
    ESC, TSC, CPCL;
}
