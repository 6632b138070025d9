/*
 * Holds one user's pet-system record: its id, the owning user, a happiness value, a level, and
 * three strings for foods, owned dress items and soaps. All fields are boxed, so any of them can
 * be null, and the setters store values as given without checks.
 */
package cn.lorrolix.petsystem.restful.entities;

//宠物系统
public class PetSystem {
    private Integer id;//id
    private Integer userId;//uid 用户id
    private Integer happyValue;//快乐值
    private Integer level;//等级
    private String foods;
    private String dressOwnItems;
    private String soaps;

    public String getDressOwnItems() {
        return dressOwnItems;
    }

    public String getFoods() {
        return foods;
    }

    public Integer getHappyValue() {
        return happyValue;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLevel() {
        return level;
    }

    public String getSoaps() {
        return soaps;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setDressOwnItems(String dressOwnItems) {
        this.dressOwnItems = dressOwnItems;
    }

    public void setFoods(String foods) {
        this.foods = foods;
    }

    public void setHappyValue(Integer happyValue) {
        this.happyValue = happyValue;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setSoaps(String soaps) {
        this.soaps = soaps;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Prints every field, with null ones as the word null, and wraps the three string fields in
     * single quotes, so an empty string shows as '' and cannot be confused with null.
     */
    @Override
    public String toString() {
        return "PetSystem{" +
                "id=" + id +
                ", userId=" + userId +
                ", happyValue=" + happyValue +
                ", level=" + level +
                ", foods='" + foods + '\'' +
                ", dressOwnItems='" + dressOwnItems + '\'' +
                ", soaps='" + soaps + '\'' +
                '}';
    }
}
