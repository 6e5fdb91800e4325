/*
 * Carries a message and a list of version entries, each with id, update time, version, a type
 * code, content and a URL, all serializable with Lombok-generated accessors.
 */
package com.telritro.wsdj.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ZwUpdateVersionBean implements Serializable {
    private String msg;
    private List<VersionInfo> list;

    @Data
    public class VersionInfo implements Serializable {
        private String id;
        private String updatetime;
        private String version;
        private int code;//更新类型
        private String content;
        private String url;

    }
}
