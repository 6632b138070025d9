/*
 * Names four categories, each paired with an image path under dress/.
 */
package cn.lorrolix.petsystem.enums;

/**
 * 服装，食物，宠物用品
 *
 */
public enum CategoryType {
    eat("dress/eatOn"),
    dress("dress/dressOn"),
    bathe("dress/batheOn"),
    game("dress/gameOn");

    public String imageName;

    CategoryType(String imageName) {
        this.imageName = imageName;
    }
}
