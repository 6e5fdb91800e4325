/*
 * Base data model carrying a long _id with getter and setter.
 */
package com.telritro.coremodule.base;

public class BaseModel {
    public long _id;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
