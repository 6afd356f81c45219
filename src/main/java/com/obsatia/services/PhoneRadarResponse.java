/*
 * Wraps a call's result in Model with failure details; Error sets HasError and Message, optionally
 * the exception, and leaves Model as it was.
 */
package com.obsatia.services;

public class PhoneRadarResponse<TModel> {

	public PhoneRadarResponse(TModel model)
	{
		Model = model;
	}
	
	public void Error(String message)
	{
		Message = message;
		HasError = true;
	}
	
	public void Error(String message, Exception e)
	{
		Message = message;
		HasError = true;
		Exception = e;
	}
	
	public TModel Model;
	public boolean HasError;
	public String Message;
	public Exception Exception;
}
