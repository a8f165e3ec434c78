/*
 * Checked exception that carries only the error message passed to its constructor.
 */
package com.renraria.cn;

public class MMSenderException extends Exception {

	public MMSenderException(String errormsg){
		super(errormsg);
	}
}
