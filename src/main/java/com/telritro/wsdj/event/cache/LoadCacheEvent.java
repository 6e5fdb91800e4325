/*
 * Has no fields or behaviour, so an instance carries meaning only through its class type.
 */
package com.telritro.wsdj.event.cache;

public class LoadCacheEvent {

    public LoadCacheEvent (){}

}
