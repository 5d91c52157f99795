/*
 * Decodes with Android's Base64 in DEFAULT mode and turns a bad-input IllegalArgumentException
 * into the licensing library's checked Base64DecoderException.
 */
package com.solvotec.inappbilling;

import android.util.Base64;

import com.google.android.vending.licensing.util.Base64DecoderException;

// 서명 디코딩 (android.util.Base64 사용).
public class IABBase64
{
	public static byte[] decode( String source ) throws Base64DecoderException
	{
		try
		{
			return Base64.decode( source, Base64.DEFAULT );
		}
		catch( IllegalArgumentException e )
		{
			throw new Base64DecoderException( e.getMessage( ) );
		}
	}
}
