// Stand-in for the ID-card scanner SDK's scan result (vendor library, not on Maven).
package com.welvarex.ocr.idcard;

public class IDCard {

    private final byte[] cardResult;

    public IDCard(byte[] cardResult) {
        this.cardResult = cardResult;
    }

    /**
     * The vendor OCR payload that the recognition server decodes.
     */
    public byte[] getCardResult() {
        return cardResult;
    }
}
