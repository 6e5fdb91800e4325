/*
 * Constructor takes image data, then the result array, as declared.
 */
package com.telritro.wsdj.event;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ZwCameraScanEvent {
    private String imgData;
    private String[] result;
}
