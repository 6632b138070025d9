package cn.lorrolix.petsystem.enums;

public enum ClothingState {
    /**
     * The three states of a clothing item, from not owned to currently worn.
     */
    notOwn,//没有拥有
    own,//拥有
    wearing,//正在穿戴
    ;
}
