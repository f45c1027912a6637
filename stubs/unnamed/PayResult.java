package unnamed;

/**
 * Stand-in for the ICBC bank pay SDK's pay reply (the SDK is not served): the transaction code,
 * its message and the order number.
 */
public class PayResult {
    public String tranCode;
    public String tranMsg;
    public String orderNo;
}
