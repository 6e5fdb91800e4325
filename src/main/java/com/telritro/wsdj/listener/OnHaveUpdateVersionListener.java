/*
 * Callback contract that takes a boolean flag and returns a boolean answer.
 */
package com.telritro.wsdj.listener;

public interface OnHaveUpdateVersionListener {

       boolean onHaveUpdateVersion(boolean isHave);
}
