/*
 * Catalogue of fifteen wearable items, each with a lookup code, image path, price, happiness value
 * and the slot it fills: five clothes, four glasses and six headwear. Every item gives 10
 * happiness, and prices run from 300 to 800.
 */
package cn.lorrolix.petsystem.enums;

public enum ClothingType {
     clothes1("b1","dress/clothes1",300,10,SlotType.clothes),
     clothes2("b2","dress/clothes2",300,10,SlotType.clothes),
     clothes3("b3","dress/clothes3",350,10,SlotType.clothes),
     clothes4("b4","dress/clothes4",350,10,SlotType.clothes),
     clothes5("b5","dress/clothes5",400,10,SlotType.clothes),
     glasses1("b6","dress/glasses1",300,10,SlotType.glasses),
     glasses2("b7","dress/glasses2",350,10,SlotType.glasses),
     glasses3("b8","dress/glasses3",350,10,SlotType.glasses),
     glasses4("b9","dress/glasses4",400,10,SlotType.glasses),
     headwear1("b10","dress/headwear1",300,10,SlotType.headwear),
     headwear2("b11","dress/headwear2",350,10,SlotType.headwear),
     headwear3("b12","dress/headwear3",400,10,SlotType.headwear),
     headwear4("b13","dress/headwear4",450,10,SlotType.headwear),
     headwear5("b14","dress/headwear5",600,10,SlotType.headwear),
     headwear6("b15","dress/headwear6",800,10,SlotType.headwear);

    public String code;
    public String imageName;
    public int price;
    public int happyValue;//幸福度
    public SlotType slotType;

    /**
     * Argument order is code, image, price, happiness, slot; FoodType takes happiness before
     * price.
     */
    ClothingType( String code,String imageName, int price, int happyValue, SlotType slotType) {
        this.code = code;
        this.imageName = imageName;
        this.price = price;
        this.happyValue = happyValue;
        this.slotType = slotType;
    }

    /**
     * Scans values() in declaration order; for example "b7" returns glasses2. An unknown or null
     * code returns null, since String.equals(null) is false, so callers must check the result.
     */
    public static ClothingType getClothingType(String code) {
        for (ClothingType clothingType : ClothingType.values()) {
            if (clothingType.code.equals(code)) {
                return clothingType;
            }
        }
        return null;
    }

}
