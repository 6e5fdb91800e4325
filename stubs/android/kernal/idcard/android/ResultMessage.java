// Stand-in for the Kernal ID-card / passport OCR SDK: no engine, every licence is refused.
package kernal.idcard.android;

import java.io.Serializable;

/** One recognition result: field names with their values; IsIDCopy is 1 for a photocopy, else 0. */
public class ResultMessage implements Serializable {
    public String[] fieldNames = new String[0];
    public String[] recogResults = new String[0];
    public int IsIDCopy;
}
