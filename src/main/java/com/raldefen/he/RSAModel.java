/*
 * Wraps raw RSA without padding, through the BouncyCastle provider, and adds Base64 and hex
 * helpers for the byte results. The constructor registers the provider, generates a key pair and
 * creates one reusable Cipher. The instance encrypt and decrypt methods use that instance's own
 * pair, while the static overloads build a fresh Cipher on each call with keys passed in by the
 * caller. The static methods request the provider by name, so it must already be registered, for
 * example by constructing an instance first.
 */
package com.raldefen.he;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 使用BouncyCastle提供者的RSA加解密工具（无填充）。
 */
public class RSAModel {

	/**
	 * 填充方式："RSA/NONE/NoPadding"，加解密时把被处理数据视为整数，然后进行指数运算。
	 */
	public static final String PROVIDER = "BC";
	
	public static final String ALGORITHM = "RSA";
	
	public static final String PADDING = ALGORITHM
			+ "/NONE/NoPadding";

	/**
	 * This cipher is reinitialized on every instance encrypt or decrypt call, so its mode is
	 * whatever the last call set.
	 */
	public final Cipher cipher;
	// 存放密钥
	public static  KeyPair keyPair;
	// 本实例的密钥对，不随新实例改变
	private final KeyPair instanceKeyPair;
	
	/**
	 * Security.addProvider leaves the provider list unchanged when BC is already installed, so
	 * building several instances registers it only once.
	 */
	public RSAModel(int keySize) throws NoSuchAlgorithmException,
			NoSuchProviderException, NoSuchPaddingException {
		// 添加BouncyCastle作为安全提供者
		Security.addProvider(new BouncyCastleProvider());
		// 通过RSA密钥对生成器生成密钥对KeyPair
		KeyPairGenerator keyGen = KeyPairGenerator.getInstance(ALGORITHM,
				PROVIDER);
		keyGen.initialize(keySize);// 设置密钥长度
		// Each construction replaces the shared static keyPair, so it holds the pair of the most
		// recently built instance.
		keyPair = keyGen.genKeyPair();// 产生密钥对
		instanceKeyPair = keyPair;
		// 根据填充方式创建Cipher对象
		cipher = Cipher.getInstance(PADDING, PROVIDER);
	}

	/**
	 * 公钥加密字节数据
	 * 
	 * @param plainData
	 *            明文数据
	 * @param pubKey
	 *            公钥
	 * @throws Exception
	 */
	public static byte[] encrypt(byte[] plainData, PublicKey pubKey)
			throws Exception {
		// 根据填充方式创建Cipher对象
		Cipher staticCipher = Cipher.getInstance(PADDING, PROVIDER);
		staticCipher.init(Cipher.ENCRYPT_MODE, pubKey);// 设置工作模式为加密模式
		// Without padding the input is handled as one integer, so it has to fit within the key's
		// modulus.
		byte[] encryptedData = staticCipher.doFinal(plainData);
		return encryptedData;
	}

	/**
	 * 使用 私钥 解密字节数据
	 * 
	 * @param encryptedData
	 *            密文数据
	 * @param privKey
	 *            私钥
	 * @throws Exception
	 */
	public static byte[] decrypt(byte[] encryptedData, PrivateKey privKey)
			throws Exception {
		// 根据填充方式创建Cipher对象
		Cipher staticCipher = Cipher.getInstance(PADDING, PROVIDER);
		staticCipher.init(Cipher.DECRYPT_MODE, privKey);// 设置工作模式为解密模式
		byte[] plainData = staticCipher.doFinal(encryptedData);
		return plainData;
	}

	/**
	 * 公钥加密字节数据 base64结果
	 * 
	 * @param plainData
	 *            明文
	 * @param pubKey
	 *            公钥
	 * @return base64结果
	 * @throws Exception
	 */
	public static String encrypt(String plainData, PublicKey pubKey)
			throws Exception {
		// 根据填充方式创建Cipher对象
		Cipher staticCipher = Cipher.getInstance(PADDING, PROVIDER);
		staticCipher.init(Cipher.ENCRYPT_MODE, pubKey);// 设置工作模式为加密模式
		byte[] encryptedData = staticCipher.doFinal(plainData.getBytes("UTF-8"));
		// Base64.DEFAULT breaks long output into lines; decrypt(String) decodes with the same
		// flag, which accepts them.
		String cipherTextBase64 = Base64.encodeToString(encryptedData,
				Base64.DEFAULT);// base64编码
		return cipherTextBase64;
	}

	/**
	 * 使用 私钥 解密base64结果
	 * 
	 * @throws Exception
	 */
	public static String decrypt(String encryptedData, PrivateKey privKey)
			throws Exception {
		// 根据填充方式创建Cipher对象
		Cipher staticCipher = Cipher.getInstance(PADDING, PROVIDER);
		staticCipher.init(Cipher.DECRYPT_MODE, privKey);// 设置工作模式为解密模式
		byte[] bytes =  Base64.decode(encryptedData, Base64.DEFAULT);
		byte[] plainData = staticCipher.doFinal(bytes);
		// The text is rebuilt with the platform default charset.
		String plainStr = new String(plainData);
		return plainStr;
	}

	/**
	 * 使用 公钥 加密数据字节
	 * 
	 * @param plainData
	 *            明文数据
	 * @throws Exception
	 */
	public byte[] encrypt(byte[] plainData) throws Exception {
		// This uses the instance's own pair, so the results do not change when later instances
		// replace the static keyPair.
		cipher.init(Cipher.ENCRYPT_MODE, instanceKeyPair.getPublic());// 设置工作模式为加密模式
		byte[] encryptedData = cipher.doFinal(plainData);
		return encryptedData;
	}

	/**
	 * 使用 私钥 解密字节
	 * 
	 * @param encryptedData
	 *            密文数据
	 * @throws Exception
	 */
	public byte[] decrypt(byte[] encryptedData) throws Exception {
		cipher.init(Cipher.DECRYPT_MODE, instanceKeyPair.getPrivate());// 设置工作模式为解密模式
		byte[] plainData = cipher.doFinal(encryptedData);
		return plainData;
	}

	public String byte2str(byte[] data) {
		// It uses the same Base64.DEFAULT flag as the static String methods, so str2byte reverses
		// it.
		String cipherTextBase64 = Base64.encodeToString(data, Base64.DEFAULT);// base64编码
		return cipherTextBase64;
	}

	/**
	 * base64结果转为byte
	 * 
	 * @param encoded
	 *            base64字符串
	 */
	public byte[] str2byte(String encoded) {
		byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
		return bytes;
	}

	/**
	 * 将二进制转换成16进制
	 * 
	 * @param buf
	 *            字节数据
	 */
	public String byte2hex(byte buf[]) {
		StringBuilder sb = new StringBuilder(buf.length * 2);
		String tmp = "";
		for (byte element : buf) {
			// Masking gives two hex digits per byte: byte -1 becomes 255, which is "ff", and byte
			// 10 becomes "a", padded to "0a", so the output is "FF0A".
			tmp = Integer.toHexString(element & 0XFF);
			if (tmp.length() == 1) {
				sb.append("0");// 单个字符时前面补上一个0
			}
			sb.append(tmp);
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * 将16进制转换为二进制
	 * 
	 * @param inputString
	 *            16进制字符串
	 */
	public byte[] hex2byte(String inputString) {
		// Null input, or input shorter than two characters, yields an empty array rather than an
		// exception.
		if (inputString == null || inputString.length() < 2) {
			return new byte[0];
		}
		inputString = inputString.toLowerCase();
		// An odd length drops the last character, so "0A1" gives the single byte 10; a pair that
		// is not hex makes parseInt throw NumberFormatException.
		int l = inputString.length() / 2;
		byte[] result = new byte[l];
		for (int i = 0; i < l; ++i) {
			String tmp = inputString.substring(2 * i, 2 * i + 2);
			result[i] = (byte) (Integer.parseInt(tmp, 16) & 0xFF);
		}
		return result;
	}
	
	
}
