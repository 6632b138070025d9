/*
 * Catalogue of five foods, codes a1 to a5, each costing 50 and giving 10 happiness; getFoodType
 * finds one by code.
 */
package cn.lorrolix.petsystem.enums;

public enum FoodType {

    food1("a1","dress/food1",10, 50),
    food2("a2","dress/food2",10, 50),
    food3("a3","dress/food3",10, 50),
    food4("a4","dress/food4",10, 50),
    food5("a5","dress/food5",10, 50);

    public String code;
    public String imageName;
    public int happyValue;//幸福度
    public int price;

    /**
     * Takes happiness before price, the reverse of ClothingType, so in food1 the 10 is happiness
     * and the 50 is price.
     */
    FoodType(String code, String imageName, int happyValue, int price) {
        this.code = code;
        this.imageName = imageName;
        this.happyValue = happyValue;
        this.price = price;
    }

    public static FoodType getFoodType(String code) {
        for (FoodType foodType : FoodType.values()) {
            if (foodType.code.equals(code)) {
                return foodType;
            }
        }
        return null;
    }
}
