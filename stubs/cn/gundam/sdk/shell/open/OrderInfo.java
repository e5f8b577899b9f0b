/*
 * Stand-in for UC's SDK order result (the vendor's SDK is not served): the game's order id and
 * the amount.
 */
package cn.gundam.sdk.shell.open;

public class OrderInfo {
    private final Object orderId;
    private final Object amount;

    public OrderInfo(Object orderId, Object amount) {
        this.orderId = orderId;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "OrderInfo{orderId=" + orderId + ", amount=" + amount + "}";
    }
}
