package cn.com.landania.mbank.activity.financialassistant;

/**
 * 还款明细的一期: period number, interest, principal, the period's payment and the principal
 * left after it.
 */
final class LoanScheduleRow {

	/** 期次 */
	private String period;

	/** 偿还利息 */
	private Double interest;

	/** 偿还本金 */
	private Double principal;

	/** 偿还本息 */
	private Double payment;

	/** 剩余本金 */
	private Double remaining;

	String getPeriod() {
		return period;
	}

	void setPeriod(String period) {
		this.period = period;
	}

	Double getInterest() {
		return interest;
	}

	void setInterest(Double interest) {
		this.interest = interest;
	}

	Double getPrincipal() {
		return principal;
	}

	void setPrincipal(Double principal) {
		this.principal = principal;
	}

	Double getPayment() {
		return payment;
	}

	void setPayment(Double payment) {
		this.payment = payment;
	}

	Double getRemaining() {
		return remaining;
	}

	void setRemaining(Double remaining) {
		this.remaining = remaining;
	}
}
