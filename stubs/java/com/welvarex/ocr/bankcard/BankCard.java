// Stand-in for the bank-card scanner SDK's scan result (vendor library, not on Maven).
package com.welvarex.ocr.bankcard;

public class BankCard {

    private final byte[] cardResult;

    public BankCard(byte[] cardResult) {
        this.cardResult = cardResult;
    }

    /**
     * The vendor OCR payload that the recognition server decodes.
     */
    public byte[] getCardResult() {
        return cardResult;
    }
}
