/*
 * Holds one int status value, which stays zero until setPaystaus is called.
 */
package com.ralvobex.beans;

public class PayResult {
	private int paystaus ;
	public int getPaystaus() {
		return paystaus;
	}
	public void setPaystaus(int paystaus) {
		this.paystaus = paystaus;
	}
}
