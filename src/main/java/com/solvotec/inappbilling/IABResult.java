/*
 * Success means exactly code 0, so every nonzero code, including the negative ones, counts as a
 * failure.
 */
package com.solvotec.inappbilling;

// 인앱결제 작업의 결과 (리스폰스 코드와 메시지).
public class IABResult
{
	private int m_response = 0;
	private String m_message = "";

	public IABResult( int response, String message )
	{
		m_response = response;
		m_message = message;
	}

	public boolean IsSuccess( )
	{
		return m_response == 0;
	}

	public int GetResponse( )
	{
		return m_response;
	}

	public String GetMessage( )
	{
		return m_message;
	}
}
