/*
 * Four pet kinds, each carrying its own lowercase name as code.
 */
package cn.lorrolix.petsystem.enums;

public enum PetType {
    dog("dog"),
    cat("cat"),
    rabbit("rabbit"),
    pig("pig");

    public String code;

    PetType(String code) {
        this.code = code;
    }
}
