// Stand-in for the Chainway device API (not served): one bank read of a tag.
package com.rscja.deviceapi.entity;

public class SimpleRFIDEntity {
    private final String id;
    private final String type;
    private final String data;

    public SimpleRFIDEntity(String id, String type, String data) {
        this.id = id;
        this.type = type;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
