/*
 * Tink key plumbing for several key types, gathered behind one class whose kind field decides the
 * behaviour of each interface method. As an encoder it turns an XChaCha20-Poly1305 key or an RSA
 * PKCS1 public key into a SerializedKey. As a decoder it parses AES-CTR-HMAC AEAD or KMS envelope
 * keys and accepts only version 0. As a primitive factory it builds an HMAC primitive or an
 * Ed25519 signer after FIPS checks, and as a Task continuation it unwraps a result value. Static
 * helpers add a tri-state mapping, a category-name lookup and a compare-and-set used to store an
 * exception.
 */
package app.quran.ui;

import aead.AesCtrHmacKey;
import aead.AesCtrHmacParameters;
import aead.KmsEnvelopeKey;
import aead.KmsEnvelopeParameters;
import aead.XChaChaKey;

import androidx.datastore.preferences.protobuf.n_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.o_2;
import com.google.crypto.tink.shaded.protobuf.w_2;
import com.google.crypto.tink.shaded.protobuf.z_2;

import continuations.ContinuationState;
import convert.AesCtrHmacFormats;
import convert.XChaChaFormats;
import ed25519.Ed25519Signer;
import fips.FipsPolicy;
import hmac.HmacPrimitive;
import keyset.CurveMath;
import keyset.KeyDecoders;
import keyset.KeyEncoders;
import keyset.KeySerialization;
import keyset.PrimitiveFactories;
import keyset.SerializedKey;
import mac.HmacKey;
import markers.Sentinel;
import protos.AesCtrHmacKeyProto;
import protos.KeyMaterial;
import protos.KmsEnvelopeKeyProto;
import protos.XChaChaKeyProto;
import secret.Bytes;
import secret.SecretKeyBytes;
import signature.Ed25519Parameters;
import signature.Ed25519PrivateKey;
import signature.RsaPkcs1PublicKey;
import signing.Ed25519SignerFactory;
import signing.RsaPkcs1Protos;
import taskresult.ResultValue;
import app.model.TranslationTexts;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * One instance serves one role; which interface method it is used through, together with its kind,
 * settles the key type it expects.
 */
public final class TinkKeyAdapter
        implements KeyEncoders.Encoder, PrimitiveFactories.Factory, KeyDecoders.Decoder, Continuation {

    /**
     * toKeyData treats 3 as RSA PKCS1 public and anything else as XChaCha; parseKey treats 5 as
     * KMS envelope and anything else as AES-CTR-HMAC; createPrimitive treats 2 as Ed25519 and
     * anything else as HMAC.
     */
    public final int kind;

    public TinkKeyAdapter(int i) {
        this.kind = i;
    }

    /**
     * Maps null to 1, true to 2 and false to 3, so no input yields 0.
     */
    public static int toTriState(Boolean bool) {
        if (bool == null) {
            return 1;
        } else if (bool) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Appends the entry's text and then the separator, e.g. text "a" with str "," adds "a,".
     */
    public static void appendField(TranslationTexts translationTexts, StringBuilder sb, String str) {
        sb.append(translationTexts.text);
        sb.append(str);
    }

    /**
     * Tries to swap the pending sentinel for the throwable. If the swap fails while the field
     * still holds the sentinel, it tries again; it returns true on success and false once the
     * field holds any other value.
     */
    public static boolean casException(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, Object obj, Throwable th) {
        Sentinel sentinel;
        do {
            sentinel = ContinuationState.pending;
            if (!atomicReferenceFieldUpdater.compareAndSet(obj, sentinel, th)) {
            } else {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(obj) == sentinel);
        return false;
    }

    /**
     * Maps 1 to USER_DATA, 2 to APP_DATA, 3 to CUSTOM_DATA and 4 to CUSTOM_EVENTS; any other value
     * returns the four-letter string "null", not a null reference.
     */
    public static String categoryName(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return "null";
                    }
                    return "CUSTOM_EVENTS";
                }
                return "CUSTOM_DATA";
            }
            return "APP_DATA";
        }
        return "USER_DATA";
    }

    @Override
    public SerializedKey toKeyData(n_2 key) throws GeneralSecurityException {
        int i = this.kind;
        if (i != 3) {
            XChaChaKey xChaChaKey = (XChaChaKey) key;
            // The raw key bytes are copied into a byte string that becomes the proto's key value.
            // The output prefix comes from the key's variant, and the id requirement is passed
            // through unchanged.
            w_2.a_2 builder = XChaChaKeyProto.newBuilder();
            byte[] keyBytes = ((Bytes) xChaChaKey.keyBytes.data).toByteArray();
            h_2.f_2 keyValue = h_2.d(keyBytes, 0, keyBytes.length);
            builder.h();
            XChaChaKeyProto.setKeyValue((XChaChaKeyProto) builder.c, keyValue);
            return SerializedKey.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", ((XChaChaKeyProto) builder.e()).j(), KeyMaterial.Kind.SYMMETRIC, XChaChaFormats.toOutputPrefix(xChaChaKey.parameters.variant), xChaChaKey.idRequirement);
        }
        RsaPkcs1PublicKey publicKey = (RsaPkcs1PublicKey) key;
        // The public key is serialized as asymmetric public material, with its variant mapped to
        // the proto prefix enum.
        return SerializedKey.create("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PublicKey", RsaPkcs1Protos.toProto(publicKey).j(), KeyMaterial.Kind.ASYMMETRIC_PUBLIC, RsaPkcs1Protos.VARIANTS.toProtoEnum(publicKey.parameters.variant), publicKey.idRequirement);
    }

    @Override
    public n_2 parseKey(KeySerialization serialization) throws GeneralSecurityException {
        int i = this.kind;
        if (i != 5) {
            SerializedKey serializedKey = (SerializedKey) serialization;
            // A wrong type URL throws IllegalArgumentException, not GeneralSecurityException, so
            // callers that catch only the latter will not handle it.
            if (!serializedKey.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
                throw new IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
            }
            try {
                AesCtrHmacKeyProto keyProto = AesCtrHmacKeyProto.parseFrom(serializedKey.value, o_2.a());
                // Versions are checked in order (outer key, then inner AES-CTR key, then inner
                // HMAC key), and the first non-zero version rejects the key.
                if (keyProto.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                } else if (keyProto.getAesCtrKey().getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys inner AES CTR keys are accepted");
                } else if (keyProto.getHmacKey().getVersion() == 0) {
                    AesCtrHmacParameters.Builder parametersBuilder = AesCtrHmacParameters.builder();
                    // Key sizes come from the stored byte lengths, e.g. a 32-byte AES value and a
                    // 32-byte HMAC value give sizes 32 and 32. The IV size, tag size and hash come
                    // from the proto's params.
                    parametersBuilder.setAesKeySize(keyProto.getAesCtrKey().getKeyValue().size());
                    parametersBuilder.setHmacKeySize(keyProto.getHmacKey().getKeyValue().size());
                    parametersBuilder.setIvSize(keyProto.getAesCtrKey().getParams().getIvSize());
                    parametersBuilder.setTagSize(keyProto.getHmacKey().getParams().getTagSize());
                    parametersBuilder.hashType = AesCtrHmacFormats.toHashType(keyProto.getHmacKey().getParams().getHash());
                    parametersBuilder.variant = AesCtrHmacFormats.toVariant(serializedKey.outputPrefixType);
                    AesCtrHmacParameters aeadParameters = parametersBuilder.build();
                    AesCtrHmacKey.Builder keyBuilder = new AesCtrHmacKey.Builder();
                    // The builder fields are cleared first and then each is set before build.
                    keyBuilder.aesKey = null;
                    keyBuilder.hmacKey = null;
                    keyBuilder.idRequirement = null;
                    keyBuilder.parameters = aeadParameters;
                    byte[] aesKeyBytes = keyProto.getAesCtrKey().getKeyValue().s();
                    // Both secrets are wrapped in SecretKeyBytes through Bytes.copyOf.
                    keyBuilder.aesKey = new SecretKeyBytes(Bytes.copyOf(aesKeyBytes));
                    byte[] hmacKeyBytes = keyProto.getHmacKey().getKeyValue().s();
                    keyBuilder.hmacKey = new SecretKeyBytes(Bytes.copyOf(hmacKeyBytes));
                    keyBuilder.idRequirement = serializedKey.idRequirement;
                    return keyBuilder.build();
                } else {
                    throw new GeneralSecurityException("Only version 0 keys inner HMAC keys are accepted");
                }
            } catch (z_2 e) {
                throw new GeneralSecurityException("Parsing AesCtrHmacAeadKey failed");
            }
        } else {
            SerializedKey serializedKey2 = (SerializedKey) serialization;
            if (serializedKey2.typeUrl.equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
                try {
                    KmsEnvelopeKeyProto kmsProto = KmsEnvelopeKeyProto.parseFrom(serializedKey2.value, o_2.a());
                    // Only version 0 is accepted. The parameters come from the proto's params
                    // together with the serialized output prefix type.
                    if (kmsProto.getVersion() == 0) {
                        return KmsEnvelopeKey.create(KmsEnvelopeParameters.create(kmsProto.getParams(), serializedKey2.outputPrefixType), serializedKey2.idRequirement);
                    }
                    throw new GeneralSecurityException("KmsEnvelopeAeadKeys are only accepted with version 0, got " + kmsProto);
                } catch (z_2 e) {
                    // Unlike the AES-CTR-HMAC branch, this branch keeps the parse exception as the
                    // cause.
                    throw new GeneralSecurityException("Parsing KmsEnvelopeAeadKey failed: ", e);
                }
            } else {
                throw new IllegalArgumentException("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseKey");
            }
        }
    }

    @Override
    public Object createPrimitive(n_2 key) throws GeneralSecurityException {
        int i = this.kind;
        if (i != 2) {
            HmacKey hmacKey = (HmacKey) key;
            HmacPrimitive hmacPrimitive = new HmacPrimitive(hmacKey);
            // The HMAC primitive is built before the compatibility check, but it is returned only
            // if that check passes; otherwise a GeneralSecurityException is thrown.
            if (!FipsPolicy.Compatibility.ALGORITHM_REQUIRES_BORINGCRYPTO.isCompatible()) {
                throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
            }
            return hmacPrimitive;
        }
        Ed25519PrivateKey privateKey = (Ed25519PrivateKey) key;
        Object primitive = privateKey;
        // Ed25519 is refused whenever the FIPS policy rejects non-FIPS algorithms; the check comes
        // before any signer is built.
        if (!FipsPolicy.Compatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
            throw new GeneralSecurityException("Can not use Ed25519 in FIPS-mode.");
        }
        try {
            // The factory's signer is preferred; only a GeneralSecurityException from it leads to
            // the fallback below.
            primitive = Ed25519SignerFactory.create(privateKey);
        } catch (GeneralSecurityException e) {
            // Fallback signer when the preferred implementation is unavailable
            byte[] privateKeyBytes = ((Bytes) privateKey.privateKeyBytes.data).toByteArray();
            privateKey.getPublicKey().getKeyBytes();
            privateKey.publicKey.parameters.variant.equals(Ed25519Parameters.Variant.LEGACY);
            Ed25519Signer signer = new Ed25519Signer();
            // The fallback checks the FIPS policy again and requires the private key to be exactly
            // 32 bytes, e.g. a 31-byte key throws IllegalArgumentException.
            if (!FipsPolicy.Compatibility.ALGORITHM_NOT_FIPS.isCompatible()) {
                throw new GeneralSecurityException("Can not use Ed25519 in FIPS-mode.");
            }
            if (privateKeyBytes.length != 32) {
                throw new IllegalArgumentException("Given private key's length is not 32");
            }
            CurveMath.multiplyBase(CurveMath.hashScalar(privateKeyBytes)).toBytes();
            primitive = signer;
        }
        return primitive;
    }

    @Override
    public Object then(Task task) {
        // On success the ResultValue is unwrapped into a new completed Task; on failure the new
        // Task fails with the same exception.
        if (task.isSuccessful()) {
            return Tasks.forResult(((ResultValue) task.getResult()).getValue());
        }
        return Tasks.forException(task.getException());
    }
}
