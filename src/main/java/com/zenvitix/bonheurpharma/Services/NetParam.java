/*
 * An immutable name and value pair. CallJson URL-encodes both and sends a null value as an empty
 * field.
 */
package com.zenvitix.bonheurpharma.Services;

/**
 * One form field of a web service request.
 */
public class NetParam {
    private String name;
    private String value;

    public NetParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
