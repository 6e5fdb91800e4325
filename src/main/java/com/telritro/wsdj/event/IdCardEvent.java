/*
 * Holds an ID card image, a result message and the image's media type, settable through three
 * constructors or Lombok setters.
 */
package com.telritro.wsdj.event;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/*
 * 身份证事件
 * */

@Data
@NoArgsConstructor
@ToString
public class IdCardEvent {
    /**
     * 结果信息
     */
    private String resultMsg;

    /**
     * 身份证图片
     */
    private String imgData;

    /**
     * mediaType
     */
    private String contentType;

    /**
     * Image comes first, then the message; contentType stays null.
     */
    public IdCardEvent(String imgData, String resultMsg) {
        this.imgData = imgData;
        this.resultMsg = resultMsg;
    }

    /**
     * Only the message is set; image and contentType stay null.
     */
    public IdCardEvent(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public IdCardEvent(String imgData, String resultMsg, String contentType) {
        this.imgData = imgData;
        this.resultMsg = resultMsg;
        this.contentType = contentType;
    }
}
