/*
 * Lombok names the accessors isConnected() and setConnected(boolean), so the setter drops the is
 * prefix.
 */
package com.telritro.wsdj.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
 * 网络状态变化事件
 * */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class NetworkChangeEvent {
    private boolean isConnected;
}
