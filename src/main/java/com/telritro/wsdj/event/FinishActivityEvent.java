/*
 * Holds one flag; Lombok names its accessors isFinish() and setFinish().
 */
package com.telritro.wsdj.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class FinishActivityEvent {

    private boolean isFinish;
}
