/*
 * The three keys are final and set by the constructor. Only scene is mutable, and it stays null
 * until a caller assigns it.
 */
package unnamed;

/**
 * The keys of an SDK config query: merchant, app and prepay id, and an optional scene (null: none sent).
 */
public final class PaymentInfo {
    public final String merchantId;
    public final String appId;
    public final String prepayId;
    public String scene;

    public PaymentInfo(String merchantId, String appId, String prepayId) {
        this.merchantId = merchantId;
        this.appId = appId;
        this.prepayId = prepayId;
    }
}
