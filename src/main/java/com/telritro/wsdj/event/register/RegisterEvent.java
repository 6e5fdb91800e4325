/*
 * Has no members, so an instance carries meaning only through its class type.
 */
package com.telritro.wsdj.event.register;

public class RegisterEvent {
}
