/*
 * Pairs a path with a type string; Lombok generates its accessors.
 */
package com.telritro.wsdj.bean;

import lombok.Data;

@Data
public class ZwAdBean {
    private String path;
    private String type;
}
