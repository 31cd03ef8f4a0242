package com.raldefen.he;

import java.math.BigInteger;

/**
 * Funciones auxiliares de la extraccion de Damgard-Jurik.
 */
public class MathUtils
{
    /**
     * La funcion L: (u - 1) / n
     */
    public static BigInteger D(BigInteger n, BigInteger u)
    {
        // Integer division, exact only when u - 1 is a multiple of n.
        return u.subtract(BigInteger.ONE).divide(n);
    }

    /**
     * k!
     */
    public static BigInteger factorial(int k)
    {
        BigInteger ret = BigInteger.ONE;
        // Starts at 2, so k = 0, 1 or any negative k returns 1.
        for (int i = 2; i <= k; i++) {
            ret = ret.multiply(BigInteger.valueOf(i));
        }
        return ret;
    }
}
