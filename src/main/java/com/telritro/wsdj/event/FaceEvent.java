/*
 * Carries a photo and its face recognition result; two events with the same photo and result
 * compare equal whatever their type.
 */
package com.telritro.wsdj.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class FaceEvent {
    // 照片
    private String imgData ;

    // 人脸识别结果
    private String resultFile ;

    // 类型，不参与比较和输出
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String type;

    /**
     * Leaves type null until setType is called.
     */
    public FaceEvent(String imgData, String resultFile) {
        this.imgData = imgData;
        this.resultFile = resultFile;
    }
}
