/*
 * Holds the request; only amount has a getter.
 */
package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK's payment request. */
public class PaymentInfo {
	private String customInfo;
	private String transactionNumCP;
	private float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return "customInfo=" + customInfo + ",transactionNumCP=" + transactionNumCP + ",amount=" + amount;
	}
}
