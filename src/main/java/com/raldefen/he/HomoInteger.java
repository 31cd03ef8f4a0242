/*
 * Holds a ciphertext as a pair (y1, y2) taken modulo n^(s+1) and computes on it without
 * decrypting. The public constructor encrypts m as y1 = g^r and y2 = h^r·(n+1)^m, where h is the
 * public key and r is fresh randomness. plus/add multiply the pairs part by part, so the hidden
 * values add. multiply raises both parts to a factor, so the hidden value is scaled. decrypt
 * removes h^r with the secret key, which works when h is g raised to that key, and solveExponent
 * recovers m from (n+1)^m. The inherited BigInteger value is always zero.
 */
package com.raldefen.he;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.SecureRandom;

public class HomoInteger extends BigInteger implements Serializable  
{
	private static final long serialVersionUID = 1L;
	private String ID = "";
    /**
     * These are the ciphertext parts, plus n and s, which fix the working modulus n^(s+1); after
     * the no-argument constructor they are null or zero.
     */
    private BigInteger y1, y2, n;
    private int s;
    /**
     * Constructor privado para crear un nuevo homointeger a partir de las
     * caracteristicas que llegan
     */
    private HomoInteger(BigInteger y1, BigInteger y2, BigInteger n, int s)
    {    	
    	super("0");
        this.y1 = y1;
        this.y2 = y2;
        this.n = n;
        this.s = s;
    }

    /**
     * Construye la instancia teniendo en cuenta los parametros que vengan
     */
    public HomoInteger(BigInteger value, EncryptionParameters param)
    {    	
    	super("0");
    	BigInteger anillo = param.getAnillo();
    	//generar el valor aleatorio r
    	SecureRandom rnd = new SecureRandom();
    	// r gets as many bits as the modulus, so it lies in [0, 2^bitLength) and can exceed the
    	// modulus.
    	BigInteger r =  new BigInteger(anillo.bitLength() , rnd);
    	//generar el valor u = n + 1
        BigInteger u = param.n.add(BigInteger.ONE);
        BigInteger s1 = u.modPow(value, anillo);
        BigInteger s2 = param.getPublicKey().modPow(r, anillo);

        y1 = param.g.modPow(r, anillo);
        y2 = s2.multiply(s1).mod(anillo);
        n = param.n;
        s = param.s;
    }

    /**
     * y1, y2 and n stay null here, so plus, decrypt or toString on such an instance throw
     * NullPointerException.
     */
    public HomoInteger()
    {    	
    	super("0");
    }
    
    public HomoInteger plus(HomoInteger value2)
    {
        // The products are not reduced here; decrypt reduces modulo n^(s+1), so the parts grow
        // with each addition.
        BigInteger first = y1.multiply(value2.y1);
        BigInteger second = y2.multiply(value2.y2);
        return new HomoInteger(first, second, n, s);
    }

    /**
     * Returns homomorphic encrypted product with the BigInteger argument
     */
       
    public HomoInteger multiply_1(BigInteger factor)
    {
        BigInteger first = y1.modPow(factor, getAnillo());
        BigInteger second = y2.modPow(factor, getAnillo());
        return new HomoInteger(first, second, n, s);
    }

    /**
     * This is the inherited method from BigInteger, returning the homomorphic
     * encrypted product with the BigInteger argument.
     */
	@Override
	public BigInteger multiply(BigInteger factor)
	{
		// A negative factor needs y1 and y2 to be invertible modulo n^(s+1), or modPow throws
		// ArithmeticException.
		BigInteger first = y1.modPow(factor, getAnillo());
		BigInteger second = y2.modPow(factor, getAnillo());
		return new HomoInteger(first, second, n, s);
	}

	@Override
	public BigInteger add(BigInteger value) 
	{
		
		// Any argument that is not a HomoInteger, including a plain BigInteger, yields null.
		if(value instanceof HomoInteger)
		{
		HomoInteger homoVal = (HomoInteger) value;
		BigInteger first = y1.multiply(homoVal.y1);
		BigInteger second = y2.multiply(homoVal.y2);
		return new HomoInteger(first, second, n, s);
		} else
			return null;

	}
    
    public BigInteger decrypt(BigInteger secretKey)
    {
        // Decrypting C
        BigInteger ret = y1.modPow(secretKey.negate(), getAnillo());
        ret = ret.multiply(y2);
        ret = ret.mod(getAnillo());
        return solveExponent(ret, n, s);
               
    }

    private BigInteger solveExponent(BigInteger wm, BigInteger n, int s) {
        BigInteger i = BigInteger.ZERO;

        // Each pass lifts i from modulo n^(j-1) to modulo n^j by subtracting the terms
        // C(i,k)·n^(k-1), which are built in t2 with k! inverted modulo n^j. With s = 1 the inner
        // loop never runs, and the result is MathUtils.D(n, wm mod n^2).
        for (int j = 1; j < s + 1; j++) {
            BigInteger t1 = MathUtils.D(n, wm.mod(n.pow(j+1)));
            BigInteger t2 = i;
            for (int k = 2; k < j + 1; k++) {
                i = i.subtract(BigInteger.ONE);
                t2 = t2.multiply(i).mod(n.pow(j));
                t1 = t1.subtract(t2.multiply(n.pow(k - 1)).multiply(MathUtils.factorial(k).modInverse(n.pow(j)))).mod(n.pow(j));
            }
            i = t1;
        }
        return i;
    }

    private BigInteger getAnillo()
    {
        // For example, n = 5 and s = 1 give 25.
        return n.pow(s + 1);
    }
    public String toString() 
    {
    	return y1.toString() + ":" + y2.toString();
    }
}
