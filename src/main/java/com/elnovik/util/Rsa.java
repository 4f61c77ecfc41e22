/*
 * Encrypts text with an embedded X.509 RSA public key and returns Base64, and decrypts Base64
 * blocks with that same key. Both methods rebuild the key through getPublicKeyFromX509 on every
 * call and use RSA/ECB/PKCS1Padding. On any failure they print the stack trace and return null.
 */
package com.elnovik.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import android.util.Base64;

/**
 * 
 * 功能描述：RSA公钥加密<br/>
 *
 */
public class Rsa {
	
	private final static String ALGORITHM = "RSA";
	private final static String RSA_PUBLICE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNjTCISk43KfM4WdU29J3zjKkFCoikknJu69Dqu8VGOGh/yRVsBEfNM4XcGS2SFaYY1tQnhslXBmJNjtVIPrSE/Bu2l7MshXB+0QL6MLeLxjRKse31dsx7u7yl1QuQNqSNiQ0HQsQaTsF/kXxQYxCVxfl8Ticpqk5IsqBXRMc7/QIDAQAB";
	
	/**
	 * Base64-decodes the key text into X.509 SubjectPublicKeyInfo bytes and lets KeyFactory build
	 * the key. Malformed input throws, and callers turn that into null.
	 */
	private static PublicKey getPublicKeyFromX509(String algorithm,String bysKey) throws NoSuchAlgorithmException, Exception{
		 byte[] decodedKey = Base64.decode(bysKey, Base64.DEFAULT);
		 X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);

		 KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		 
		 return keyFactory.generatePublic(x509);
	}
	
	/**
	 * 
	 * <b>方法名：</b>：encryptByPublic<br/>
	 * <b>功能说明：</b>：RSA公钥加密<br/>
	 * <b>使用说明：</b>：1、公钥字符串放在字符常量中<br/>
	 *                2、内容用空格补齐后按117字节分段加密（PKCS1填充每段最多117字节）<br/>
	 *                3、Cipher.ENCRYPT_MODE:加密类型<br/>
	 *                4、将加密转换为base64<br/>
	 * @param content
	 * @return 加密结果，失败返回null
	 */
	public static String encryptByPublic(String content) 
	{
		try 
		{
			PublicKey pubkey = getPublicKeyFromX509(ALGORITHM,RSA_PUBLICE);

			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, pubkey);

			byte[] plaintext = content.getBytes("UTF-8");
			System.out.println("#######################"+content.length());
			System.out.println("====plaintext=>>>>>>>"+plaintext.length);
			
			// Pads with spaces until the UTF-8 byte length is a multiple of 128, and since each
			// space is one byte, the string padding and byte padding agree. For example, 100 bytes
			// gives ys = 100 and 28 spaces, for 128 bytes in total. An exact multiple such as 128
			// bytes still gets 128 more spaces.
			int ys=plaintext.length%128;
			System.out.println("**************************"+ys);
			String j="";
			for(int i=0;i<128-ys;i++){
				j+=" ";
			}
			String s2=content+j;
			System.out.println("==============s2====length======>>>>>>>>>>>>>"+s2.length());
			
			byte[] padded = s2.getBytes("UTF-8");
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// With PKCS1 padding on a 1024-bit key, each block can hold at most 117 input bytes.
			// So 128 bytes split into blocks of 117 and 11, and each yields a 128-byte ciphertext
			// block, appended in order.
			for (int i = 0; i < padded.length; i += 117) {
				output.write(cipher.doFinal(padded, i, Math.min(117, padded.length - i)));
			}
		     
			return new String(Base64.encode(output.toByteArray(), Base64.DEFAULT));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 
	 * <b>方法名：</b>：decryptByPublic<br/>
	 * <b>功能说明：</b>：公钥解密<br/>
	 * <b>使用说明：</b>: <br/>
	 * @param content
	 * @return 解密结果，失败返回null
	 */
	public static String decryptByPublic(String content) 
	{  
		try 
		{
			PublicKey pubkey = getPublicKeyFromX509(ALGORITHM,RSA_PUBLICE);
			
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, pubkey);
			
			byte[] b = Base64.decode(content, Base64.DEFAULT);
			InputStream ins = new ByteArrayInputStream(b);
			ByteArrayOutputStream writer = new ByteArrayOutputStream();
			//rsa解密的字节大小最多是128，将需要解密的内容，按128位拆开解密   
			byte[] buf = new byte[128];   
			int bufl;   
			// Each 128-byte read matches one ciphertext block. A shorter final read is copied into
			// an array of exact size, so doFinal sees only real bytes.
			while ((bufl = ins.read(buf)) != -1) {   
				byte[] block = null;   
				
				if (buf.length == bufl) {   
					block = buf;   
				} else {   
					block = new byte[bufl];   
					for (int i = 0; i < bufl; i++) {   
						block[i] = buf[i];  
					}  
				}  
				
				writer.write(cipher.doFinal(block));   
			}
			 
			// All decrypted blocks are joined before UTF-8 decoding, so a multi-byte character
			// split across two blocks still decodes correctly.
			return new String(writer.toByteArray(), "utf-8");
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	} 
    
}
