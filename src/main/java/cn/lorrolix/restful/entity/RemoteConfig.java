/*
 * Read-only name/value pair; value stays raw text with no parsing here, and id is used only by
 * toString.
 */
package cn.lorrolix.restful.entity;

/**
 * One name/value pair of the remote configuration table (URL_REMOTE_CONFIG).
 */
public class RemoteConfig {
    private Integer id;
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "RemoteConfig{"
                + "id=" + id
                + ", name=" + name
                + ", value=" + value + "}";
    }
}
