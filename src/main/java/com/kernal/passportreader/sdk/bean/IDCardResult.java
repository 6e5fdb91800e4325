/*
 * Holds one recognized field as a mutable pair of a field name and its recognized text, which
 * toString prints together.
 */
package com.kernal.passportreader.sdk.bean;

public class IDCardResult {

    private String fieldName;
    private String recogResult;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getRecogResult() {
        return recogResult;
    }

    public void setRecogResult(String recogResult) {
        this.recogResult = recogResult;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null, because Java string concatenation turns a null
        // reference into "null".
        return "IDCardResult{" +
                "fieldName='" + fieldName + '\'' +
                ", recogResult='" + recogResult + '\'' +
                '}';
    }
}
