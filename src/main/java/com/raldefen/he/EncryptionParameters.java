package com.raldefen.he;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Parametros de cifrado de HomoInteger: el modulo n (producto de dos primos),
 * el exponente s, el generador g, la clave secreta x y la clave publica g^x,
 * todos en el anillo n^(s+1).
 */
public class EncryptionParameters
{
    public final BigInteger n;
    public final BigInteger g;
    public final int s;
    private final BigInteger secretKey;
    private final BigInteger publicKey;

    /**
     * @param bitLength tamano de n en bits
     * @param s exponente: se cifran valores 0 <= m < n^s
     */
    public EncryptionParameters(int bitLength, int s)
    {
        SecureRandom rnd = new SecureRandom();
        BigInteger p, q, product;
        // Retries until p and q differ and n has exactly bitLength bits. Two halves can multiply
        // to one bit short: two 64-bit primes give a 127- or 128-bit product.
        do {
            p = BigInteger.probablePrime(bitLength / 2, rnd);
            q = BigInteger.probablePrime(bitLength - bitLength / 2, rnd);
            product = p.multiply(q);
        } while (p.equals(q) || product.bitLength() != bitLength);
        this.n = product;
        this.s = s;
        BigInteger anillo = getAnillo();
        //g es un cuadrado aleatorio invertible en el anillo
        BigInteger a;
        do {
            // The draw is reduced into the ring and kept only if coprime to n, so g = a^2 is
            // invertible modulo n^(s+1).
            a = new BigInteger(anillo.bitLength(), rnd).mod(anillo);
        } while (!a.gcd(n).equals(BigInteger.ONE));
        this.g = a.modPow(BigInteger.TWO, anillo);
        // The secret key is a random value below 2^(ring bit length) and is not reduced modulo the
        // ring.
        this.secretKey = new BigInteger(anillo.bitLength(), rnd);
        this.publicKey = g.modPow(secretKey, anillo);
    }

    public BigInteger getAnillo()
    {
        // With s = 1 the ring is n^2. With s = 2 it is n^3.
        return n.pow(s + 1);
    }

    public BigInteger getPublicKey()
    {
        return publicKey;
    }

    public BigInteger getSecretKey()
    {
        return secretKey;
    }
}
