/*
 * Built once in the browser fragment's onCreate from ARG_BANK and ARG_CARD_BRAND; both fields are
 * final, so the values never change after that.
 */
package in.dortarix.godel.core;

/**
 * The bank and card brand of the payment that the browser shows; either may be null.
 */
public class PaymentDetails {
    private final String bank;
    private final String cardBrand;

    public PaymentDetails(String bank, String cardBrand) {
        this.bank = bank;
        this.cardBrand = cardBrand;
    }

    public String getBank() {
        return bank;
    }

    public String getCardBrand() {
        return cardBrand;
    }
}
