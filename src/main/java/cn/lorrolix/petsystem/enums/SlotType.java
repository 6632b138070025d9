/*
 * Three wearing slots, each with a code and a varargs list of slot names, here one equal to the
 * code.
 */
package cn.lorrolix.petsystem.enums;

public enum SlotType {
    clothes("clothes", "clothes"),
    glasses("glasses", "glasses"),
    headwear("headwear", "headwear");

    public String code;
    public String[] slotNames;

    SlotType(String code, String... slotNames) {
        this.code = code;
        this.slotNames = slotNames;
    }
}
