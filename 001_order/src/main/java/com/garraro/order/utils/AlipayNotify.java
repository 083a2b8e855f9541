/*
 * Verifies Alipay notifications: the parameters without sign and sign_type are laid out by
 * OrderInfoUtil.signContent, and the Base64 sign must be their SHA256withRSA signature under
 * AlipayConfig.alipayPublicKey, which is Base64 X509.
 */
package com.garraro.order.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks an Alipay notification's RSA2 signature against Alipay's public key.
 */
public class AlipayNotify {

    /**
     * Whether sign is Alipay's signature of the other parameters but sign_type.
     */
    public static boolean verify(Map<String, String> params) {
        // Works on a copy, so the caller's map keeps sign and sign_type.
        Map<String, String> signed = new HashMap<>(params);
        String sign = signed.remove("sign");
        signed.remove("sign_type");
        // With no sign there is nothing to check.
        if (sign == null) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(AlipayConfig.alipayPublicKey))));
            signature.update(OrderInfoUtil.signContent(signed).getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Text that is not Base64, in the key or the sign, and any key or signature error
            // answer false rather than throwing.
            return false;
        }
    }
}
