/*
 * Wraps one Android Uri, with generated Lombok accessors, equality and toString.
 */
package com.telritro.wsdj.event;

import android.net.Uri;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class UCropEvent {

    private Uri uri;

}
