/*
 * Implements five unrelated callback interfaces in one class with no fields: it turns AES-GCM-SIV
 * parameters into a key template, rebuilds an RSA-SSA-PSS private key from its serialized proto,
 * builds an RSA-SSA-PSS verifier from a public key, copies window insets into view padding, and
 * ignores monitoring events. No method reads or writes shared state, so the overrides can be
 * called in any order. The companion adds a value-to-flag table and two compare-and-set retry
 * loops over atomic field updaters.
 */
package crypto

import aead.AesGcmSivParameters
import aeadproto.AesGcmSivProtoSerialization
import android.view.View
import androidx.datastore.preferences.protobuf.n_2
import app.cancel.TaskCoordinator
import app.coroutines.context.CompletedState
import com.google.android.gms.common.internal.m0_2
import crypto.params.AesGcmSivKeyFormatProto
import crypto.params.KeyTemplateProto
import crypto.params.RsaSsaPssPrivateKeyProto
import crypto.params.RsaSsaPssPublicKeyProto
import insets.InsetsListener
import insets.WindowInsetsState
import java.security.GeneralSecurityException
import java.security.NoSuchProviderException
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPublicKeySpec
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import keys.Monitoring
import keys.Parameters
import kotlinx.coroutines.c_2
import segments.Segment
import serialization.KeyParser
import serialization.KeySerialization
import serialization.KeysetKey
import serialization.ParametersSerializer
import serialization.PrimitiveConstructor
import serialization.Serialization
import signature.RsaSsaPssProtoSerialization
import signature.RsaSsaPssVerifierFactory
import subtle.EngineFactory
import subtle.RsaSsaPssVerification

class KeysetAdapter :
    ParametersSerializer.SerializationFunction, KeyParser.ParsingFunction,
    Monitoring.Event.Listener, PrimitiveConstructor.ConstructionFunction, InsetsListener {

    companion object {
        /** Maps the values 1 to 5 onto the single-bit flags 1, 2, 4, 8 and 16. */
        @JvmStatic
        fun toBitFlag(value: Int): Int {
            // Each result is 1 shifted left by value minus one, so 3 gives 4 and 5 gives 16. Any
            // value outside 1..5, including 0, throws NullPointerException instead of returning a
            // flag.
            return when (value) {
                1 -> 1
                2 -> 2
                3 -> 4
                4 -> 8
                5 -> 16
                else -> throw NullPointerException()
            }
        }

        /** Retries the swap while the field still holds the expected segment. */
        @JvmStatic
        fun compareAndSetSegment(
            updater: AtomicReferenceFieldUpdater<TaskCoordinator, Any?>,
            owner: TaskCoordinator,
            expected: Segment?,
            update: Segment?
        ): Boolean {
            // Retries whenever compareAndSet fails but the field still reads as the expected
            // reference by identity. It returns false only after reading a different reference,
            // meaning another writer got there first.
            do {
                if (updater.compareAndSet(owner, expected, update)) {
                    return true
                }
            } while (updater.get(owner) === expected)
            return false
        }

        /** Retries the swap while the field still holds the expected state. */
        @JvmStatic
        fun compareAndSetState(
            updater: AtomicReferenceFieldUpdater<c_2, Any?>,
            owner: c_2,
            expected: Any?,
            update: CompletedState?
        ): Boolean {
            // Same retry loop as compareAndSetSegment, except that expected may be any object and
            // the new value is a CompletedState or null.
            do {
                if (updater.compareAndSet(owner, expected, update)) {
                    return true
                }
            } while (updater.get(owner) === expected)
            return false
        }
    }

    override fun onEvent(listener: Monitoring.Event) {
        // Nothing to do for this event.
    }

    /**
     * The cast means any Parameters other than AesGcmSivParameters throws ClassCastException. The
     * template gets the AES-GCM-SIV type URL, a serialized format proto that carries only the key
     * size in bytes, and an output prefix type mapped from the parameters' variant.
     */
    override fun serializeParameters(keyData: Parameters): KeysetKey {
        val aesGcmSivKeyFormat = keyData as AesGcmSivParameters
        val keyProto = KeyTemplateProto.newBuilder()
        keyProto.setTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmSivKey")
        val keyFormatProto = AesGcmSivKeyFormatProto.newBuilder()
        keyFormatProto.h()
        // The key size must be on the format builder before the format is serialized into the
        // template value on the next step.
        AesGcmSivKeyFormatProto.setKeySize(
            keyFormatProto.c as AesGcmSivKeyFormatProto,
            aesGcmSivKeyFormat.keySizeBytes
        )
        keyProto.setValue((keyFormatProto.e() as AesGcmSivKeyFormatProto).j())
        keyProto.setOutputPrefixType(AesGcmSivProtoSerialization.toOutputPrefixType(aesGcmSivKeyFormat.variant))
        return KeysetKey.create(keyProto.e())
    }

    /**
     * The type-URL check sits outside the try, so a wrong URL surfaces as
     * IllegalArgumentException. Inside the try, proto parse errors and any
     * IllegalArgumentException from the builders are rethrown as GeneralSecurityException. Both
     * the private key and its embedded public key must be version 0. The public key is built first
     * because the private key builder takes it as an input.
     */
    override fun parseKey(serialized: Serialization): n_2 {
        val input = serialized as KeySerialization
        if (input.typeUrl != "type.googleapis.com/google.crypto.tink.RsaSsaPssPrivateKey") {
            throw IllegalArgumentException(
                "Wrong type URL in call to " + "RsaSsaPssProtoSerialization.parsePrivateKey: " + input.typeUrl
            )
        }
        try {
            val rsaSsaPssPrivateKeyProto: RsaSsaPssPrivateKeyProto =
                RsaSsaPssPrivateKeyProto.parseFrom(input.value, com.google.crypto.tink.shaded.protobuf.o_2.a())
            if (rsaSsaPssPrivateKeyProto.getVersion() != 0) {
                throw GeneralSecurityException(
                    "Only version 0 keys are accepted"
                )
            }
            val rsaSsaPssPublicKeyProto: RsaSsaPssPublicKeyProto =
                rsaSsaPssPrivateKeyProto.getPublicKey()
            if (rsaSsaPssPublicKeyProto.getVersion() != 0) {
                throw GeneralSecurityException(
                    "Only version 0 keys are accepted"
                )
            }
            // The modulus size is derived from the decoded modulus rather than read from a field,
            // so a 2048-bit modulus yields modulusSizeBits 2048.
            val rsaModulus =
                m0_2.g(rsaSsaPssPublicKeyProto.getN().s())
            val rsaModulusSizeInBits = rsaModulus.bitLength()
            val rsaPublicExponent =
                m0_2.g(rsaSsaPssPublicKeyProto.getE().s())
            val builder = RsaSsaPssParameters.builder()
            // Both hash types come from the public key's params, but the variant comes from the
            // serialization's output prefix type, not from the proto body.
            builder.sigHashType = RsaSsaPssProtoSerialization.hashTypeConverter.toObject(
                rsaSsaPssPublicKeyProto.getParams().getSigHash()
            )
            builder.mgf1HashType = RsaSsaPssProtoSerialization.hashTypeConverter.toObject(
                rsaSsaPssPublicKeyProto.getParams().getMgf1Hash()
            )
            builder.publicExponent = rsaPublicExponent
            builder.modulusSizeBits = rsaModulusSizeInBits
            builder.setSaltLengthBytes(rsaSsaPssPublicKeyProto.getParams().getSaltLength())
            builder.variant = RsaSsaPssProtoSerialization.variantConverter.toObject(
                input.outputPrefixType
            )
            val parameters = builder.build()
            val publicKeyBuilder = RsaSsaPssPublicKey.Builder()
            publicKeyBuilder.parameters = parameters
            publicKeyBuilder.modulus = rsaModulus
            // idRequirement comes from the serialization wrapper, not from the proto.
            publicKeyBuilder.idRequirement = input.idRequirement
            val publicKey = publicKeyBuilder.build()
            val privateKeyBuilder = RsaSsaPssPrivateKey.Builder()
            privateKeyBuilder.privateExponent = null
            privateKeyBuilder.primeP = null
            privateKeyBuilder.primeQ = null
            privateKeyBuilder.primeExponentP = null
            privateKeyBuilder.primeExponentQ = null
            privateKeyBuilder.crtCoefficient = null
            privateKeyBuilder.publicKey = publicKey
            // The private exponent, both primes, both prime exponents and the CRT coefficient are
            // each read from the proto through toSecretBigInteger.
            privateKeyBuilder.primeP =
                RsaSsaPssProtoSerialization.toSecretBigInteger(rsaSsaPssPrivateKeyProto.getP())
            privateKeyBuilder.primeQ =
                RsaSsaPssProtoSerialization.toSecretBigInteger(rsaSsaPssPrivateKeyProto.getQ())
            privateKeyBuilder.privateExponent =
                RsaSsaPssProtoSerialization.toSecretBigInteger(rsaSsaPssPrivateKeyProto.getD())
            privateKeyBuilder.primeExponentP =
                RsaSsaPssProtoSerialization.toSecretBigInteger(rsaSsaPssPrivateKeyProto.getDp())
            privateKeyBuilder.primeExponentQ =
                RsaSsaPssProtoSerialization.toSecretBigInteger(rsaSsaPssPrivateKeyProto.getDq())
            privateKeyBuilder.crtCoefficient =
                RsaSsaPssProtoSerialization.toSecretBigInteger(rsaSsaPssPrivateKeyProto.getCrt())
            return privateKeyBuilder.build()
        } catch (e: com.google.crypto.tink.shaded.protobuf.z_2) {
            throw GeneralSecurityException(
                "Parsing RsaSsaPssPrivateKey failed"
            )
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException(
                "Parsing RsaSsaPssPrivateKey failed"
            )
        }    }

    /**
     * The cast means only an RsaSsaPssPublicKey is accepted. A verifier is first requested from
     * RsaSsaPssVerifierFactory. Only a NoSuchProviderException leads to building one by hand from
     * an RSA KeyFactory; any other exception propagates.
     */
    override fun constructPrimitive(n: n_2): Any {
        val proto = n as RsaSsaPssPublicKey
        val kf = RsaSsaPssVerification.hashConverter
        try { return RsaSsaPssVerifierFactory.create(proto) }
        catch (e: NoSuchProviderException) {
            val protoParams = proto.parameters
            val generator =
                EngineFactory.KEY_FACTORY.policy.getInstance("RSA")
            // The JCA public key is rebuilt from the key's modulus and the public exponent stored
            // in its parameters.
            val spec = RSAPublicKeySpec(proto.modulus, protoParams.publicExponent)
            val pub: RSAPublicKey = generator.generatePublic(spec) as RSAPublicKey
            val sigHash = kf.fromObject(protoParams.sigHashType)
            val mgf1Hash = kf.fromObject(protoParams.mgf1HashType)
            val saltLength = protoParams.saltLengthBytes
            // The output prefix bytes go to the verifier together with a suffix. legacySuffix is
            // used only for the LEGACY variant, and emptySuffix for every other variant.
            val variant = proto.outputPrefix.toByteArray()
            val pssVariant = if (protoParams.variant == RsaSsaPssParameters.Variant.LEGACY)
                RsaSsaPssVerification.legacySuffix else RsaSsaPssVerification.emptySuffix
            return RsaSsaPssVerification.Verifier(
                pub, sigHash, mgf1Hash, saltLength,
                variant, pssVariant)
        }    }

    /**
     * The view's padding is replaced, not added to, on each call with the insets returned for type
     * argument 7. The insets object itself is returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val padding = insets.impl.getInsets(7)
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        return insets
    }


}
