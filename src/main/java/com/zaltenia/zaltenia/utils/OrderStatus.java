/*
 * Order states, each with a display label and a numeric code from 0 to 7 in declaration order.
 */
package com.zaltenia.zaltenia.utils;

/**
 * {@link OrderStatus} 
 * 
 * This class contains all the  order  status
 * 
 */
public enum OrderStatus {
	InCart("InCart",0), 
	MakePayment("MakePayment",1), 
	Error("Error",2),
	Confirmed("Confirmed",3),
	DeliveryAssigned("DeliveryAssigned",4),
	Delivered("Delivered",5),
	Cancelled("Cancelled",6),
	DeliveryActivated("DeliveryActivated",7);
	
	private String label;
	private int code;
	private OrderStatus(String label, int code) {
		this.label = label;
		this.code = code;
	}
	
	@Override
	public String toString() {
		// Returns the label, which is the same text as the constant name for each value.
		return this.label;
	}
}
