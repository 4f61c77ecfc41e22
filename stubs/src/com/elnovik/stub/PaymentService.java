/*
 * Stand-in for the payment service (Alipay in the old app), which is not rebuilt here. It takes
 * an order and answers whether it was paid: it always answers unpaid, unless a test's own call has
 * set it to pay.
 */
package com.elnovik.stub;

public class PaymentService {

	private static boolean paid;

	/** For tests only: whether the next payments complete. */
	public static void setPaid(boolean willPay) {
		paid = willPay;
	}

	/** Pays the order; true when the payment completed. */
	public static boolean pay(String subject, String price) {
		return paid;
	}
}
