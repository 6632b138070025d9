/*
 * Catalogue of two soaps, codes c1 and c2, sharing one bubble image; each gives 10 happiness,
 * costs 200 and has a width and height of 60. getSoapType returns the soap for a code, or null for
 * an unknown or null code.
 */
package cn.lorrolix.petsystem.enums;

public enum SoapType {

    soap1("c1","dress/soap1","dress/bubble", 10, 200,60,60),
    soap2("c2","dress/soap2","dress/bubble", 10, 200,60,60);

    public String code;
    public String imageName;
    public String bubbleImageName;//气泡
    public int happyValue;//幸福度
    public int price;
    public float width;
    public float height;

    SoapType(String code, String imageName, String bubbleImageName, int happyValue, int price, float width, float height) {
        this.code = code;
        this.imageName = imageName;
        this.bubbleImageName = bubbleImageName;
        this.happyValue = happyValue;
        this.price = price;
        this.width = width;
        this.height = height;
    }

    public static SoapType getSoapType(String code) {
        for (SoapType soapType : SoapType.values()) {
            if (soapType.code.equals(code)) {
                return soapType;
            }
        }
        return null;
    }
}
