/*
 * Holds a contact's name and phone number as plain strings; it is Serializable, so instances can
 * go through Java object serialization.
 */
package com.drasato.mlc.model.contact;

import java.io.Serializable;

public class Contact implements Serializable {

    private String name,number;

    public String getName() {
        return this.name;
    }

    public String getNumber() {
        return this.number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
