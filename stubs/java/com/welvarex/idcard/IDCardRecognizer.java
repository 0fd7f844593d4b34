// Stand-in for the ID-card scanner SDK's recognizer (vendor library, not on Maven): only its Mode.
package com.welvarex.idcard;

public class IDCardRecognizer {

    public enum Mode {
        FRONT, BACK
    }
}
