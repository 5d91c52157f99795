/*
 * Carries an IABResult built from the same code and message, so getMessage and
 * GetResult().GetMessage() agree; the two-argument form has no cause.
 */
package com.solvotec.inappbilling;

// 인앱결제 작업 실패 (IABResult를 가짐).
public class IABException extends Exception
{
	private static final long serialVersionUID = 1L;

	private IABResult m_result = null;

	public IABException( int response, String message )
	{
		this( response, message, null );
	}

	public IABException( int response, String message, Exception cause )
	{
		super( message, cause );
		m_result = new IABResult( response, message );
	}

	public IABResult getResult( )
	{
		return m_result;
	}
}
