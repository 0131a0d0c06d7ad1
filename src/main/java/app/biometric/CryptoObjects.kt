package app.biometric

import android.hardware.biometrics.BiometricPrompt
import android.security.identity.IdentityCredential
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac

/** The platform BiometricPrompt's crypto objects, as androidx.biometric wraps them (API 28+). */
object CryptoObjects {
    @JvmStatic fun fromCipher(cipher: Cipher) = BiometricPrompt.CryptoObject(cipher)

    @JvmStatic fun fromSignature(signature: Signature) = BiometricPrompt.CryptoObject(signature)

    @JvmStatic fun fromMac(mac: Mac) = BiometricPrompt.CryptoObject(mac)
}

/** The same for an IdentityCredential (API 30+). */
object IdentityCryptoObjects {
    @Suppress("DEPRECATION")
    @JvmStatic fun fromIdentityCredential(credential: IdentityCredential) = BiometricPrompt.CryptoObject(credential)
}

/** Steps of the key spec for androidx.biometric's fake crypto object: an AES key for CBC with PKCS7 padding. */
object KeyGenSpecs {
    @JvmStatic fun newBuilder(name: String, purposes: Int) = KeyGenParameterSpec.Builder(name, purposes)

    @JvmStatic fun applyBlockMode(builder: KeyGenParameterSpec.Builder) {
        builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
    }

    @JvmStatic fun applyPadding(builder: KeyGenParameterSpec.Builder) {
        builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
    }

    @JvmStatic fun build(builder: KeyGenParameterSpec.Builder): KeyGenParameterSpec = builder.build()

    @JvmStatic fun initGenerator(generator: KeyGenerator, spec: KeyGenParameterSpec) = generator.init(spec)
}
