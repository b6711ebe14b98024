// Held out: copies of library internals (Tink's key serializers, parsers and AES-CMAC constructor,
// the Facebook SDK's billing and event labels, kotlinx.coroutines' atomic helper, a window insets
// listener) that were merged into AppMultiHandler; nothing in the program calls them.
package app.quran.ui;

import aead.AesCtrHmacAeadKey;
import aead.AesCtrHmacAeadParameters;
import aead.KmsEnvelopeAeadKey;
import aead.KmsEnvelopeAeadProtoSerialization;
import aead.XChaCha20Poly1305Parameters;

import aeadserialization.AesCtrHmacAeadProtoSerialization;
import aeadserialization.XChaCha20Poly1305ProtoSerialization;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.crypto.tink.shaded.protobuf.h_2;
import com.google.crypto.tink.shaded.protobuf.o_2;
import com.google.crypto.tink.shaded.protobuf.w_2;
import com.google.crypto.tink.shaded.protobuf.z_2;

import concurrent.AtomicState;

import crypto.Parameters;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import mac.AesCmacKey;

import model.TextPart;

import primitives.AesCmac;

import proto.AesCtrHmacAeadKeyProto;
import proto.AesCtrKeyProto;
import proto.AesCtrParams;
import proto.HmacKeyProto;
import proto.HmacParams;
import proto.KeyData;
import proto.KeyTemplate;
import proto.KmsEnvelopeAeadKeyFormat;
import proto.KmsEnvelopeAeadKeyProto;
import proto.OutputPrefixType;
import proto.RsaSsaPkcs1KeyFormat;
import proto.XChaCha20Poly1305KeyFormat;

import serialization.KeySerializer;
import serialization.KeysetKey;
import serialization.ParametersParser;
import serialization.PrimitiveConstructor;
import serialization.ProtoKeySerialization;

import signature.RsaSsaPkcs1Parameters;

import signatureserialization.SignatureEnumConverters;

import util.Bytes;

import viewinsets.InsetsListener;
import viewinsets.WindowInsetsState;

/**
 * Serves as key serializer, parameters parser, primitive constructor and insets listener at once;
 * the int given to the constructor picks the branch in serializeKey and parseParameters, while
 * constructPrimitive and onApplyInsets ignore it.
 */
public final class AppMultiHandlerInternals implements KeySerializer.SerializationFunction,
        PrimitiveConstructor.PrimitiveConstructionFunction, ParametersParser.ParametersParsingFunction, InsetsListener {
    /**
     * In serializeKey, 6 selects the KMS envelope branch and any other value the AES-CTR-HMAC
     * branch; in parseParameters, 2 selects RSA-SSA-PKCS1 and any other value XChaCha20-Poly1305.
     */
    public final int kind;

    public AppMultiHandlerInternals(int kind) {
        this.kind = kind;
    }

    /**
     * Tests the code against 1, 2, 3 and 4 in turn: 1 gives none, 2 the V1 label, 3 the V2-V4
     * label, 4 the V5-V7 label; for example 3 fails the first two tests and passes the third.
     */
    public static final String billingVersionLabel(int version) {
        String label;
        if (version != 1) {
            if (version != 2) {
                if (version != 3) {
                    if (version != 4) {
                        // Any code outside 1 to 4 reaches throw null, which the language turns
                        // into a NullPointerException, so no label is returned.
                        throw null;
                    }
                    label = "Android-GPBL-V5-V7";
                } else {
                    label = "Android-GPBL-V2-V4";
                }
            } else {
                label = "Android-GPBL-V1";
            }
        } else {
            label = "none";
        }
        return label;
    }

    /**
     * Maps codes 1 to 17 straight onto event parameter names; for example 10 returns num_items and
     * 17 returns currency.
     */
    public static String eventParameterName(int parameter) {
        switch (parameter) {
            case 1:
                return "value";
            case 2:
                return "event_time";
            case 3:
                return "event_name";
            case 4:
                return "content_ids";
            case 5:
                return "contents";
            case 6:
                return "content_type";
            case 7:
                return "description";
            case 8:
                return "level";
            case 9:
                return "max_rating_value";
            case 10:
                return "num_items";
            case 11:
                return "payment_info_available";
            case 12:
                return "registration_method";
            case 13:
                return "search_string";
            case 14:
                return "success";
            case 15:
                return "order_id";
            case 16:
                return "ad_type";
            case 17:
                return "currency";
            // Any other code, including 0 and negatives, throws a NullPointerException through
            // throw null instead of returning a name.
            default:
                throw null;
        }
    }

    /**
     * The builder accumulates across calls and the view always gets the whole buffer, so after
     * parts with text a then b the view shows ab; this holds only if the caller passes the same
     * builder each time.
     */
    public static void appendText(TextPart part, StringBuilder builder, TextView view) {
        builder.append(part.text);
        view.setText(builder.toString());
    }

    // Stores the node unless another thread has already set a value.
    public static void setIfUnset(AtomicReferenceFieldUpdater updater, AtomicState state, AtomicState.Node node) {
        // A failed compareAndSet is retried only while a fresh read still finds null; once any
        // non-null value is read the loop stops without writing, so a value already present is
        // never replaced.
        do {
            if (updater.compareAndSet(state, null, node)) {
                return;
            }
        } while (updater.get(state) == null);
    }

    /**
     * Both branches build nested protos from the inside out, calling h() on a builder before each
     * setter on its c field and closing it with e(); the outer proto's j() result goes to
     * ProtoKeySerialization.create with a type URL, a key material type, the prefix type derived
     * from the variant, and the key's id requirement.
     */
    @Override
    public ProtoKeySerialization serializeKey(androidx.datastore.preferences.protobuf.n_2 key) throws GeneralSecurityException {
        switch (this.kind) {
            case 6:
                {
                    KmsEnvelopeAeadKey kmsKey = (KmsEnvelopeAeadKey) key;
                    w_2.a_2 keyBuilder = KmsEnvelopeAeadKeyProto.newBuilder();
                    // Only the parameters go into this proto; no key bytes are written here, and
                    // the material type is REMOTE rather than SYMMETRIC.
                    KmsEnvelopeAeadKeyFormat keyFormat = KmsEnvelopeAeadProtoSerialization.toKeyFormat(kmsKey.parameters);
                    keyBuilder.h();
                    KmsEnvelopeAeadKeyProto.setParams((KmsEnvelopeAeadKeyProto) keyBuilder.c, keyFormat);
                    h_2.f_2 keyValue = ((KmsEnvelopeAeadKeyProto) keyBuilder.e()).j();
                    OutputPrefixType prefixType = KmsEnvelopeAeadProtoSerialization.toOutputPrefixType(kmsKey.parameters.variant);
                    Integer idRequirement = kmsKey.idRequirement;
                    return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", keyValue,
                            KeyData.KeyMaterialType.REMOTE, prefixType, idRequirement);
                }
            default:
                {
                    AesCtrHmacAeadKey aeadKey = (AesCtrHmacAeadKey) key;
                    w_2.a_2 keyBuilder = AesCtrHmacAeadKeyProto.newBuilder();
                    w_2.a_2 aesCtrKeyBuilder = AesCtrKeyProto.newBuilder();
                    w_2.a_2 aesCtrParamsBuilder = AesCtrParams.newBuilder();
                    // The AES-CTR part comes first: a params message holding only the IV size,
                    // then a key message holding those params and the raw AES key bytes.
                    int ivSize = aeadKey.parameters.ivSizeBytes;
                    aesCtrParamsBuilder.h();
                    AesCtrParams.setIvSize((AesCtrParams) aesCtrParamsBuilder.c, ivSize);
                    AesCtrParams aesCtrParams = (AesCtrParams) aesCtrParamsBuilder.e();
                    aesCtrKeyBuilder.h();
                    AesCtrKeyProto.setParams((AesCtrKeyProto) aesCtrKeyBuilder.c, aesCtrParams);
                    byte[] aesKeyBytes = ((Bytes) aeadKey.aesKeyBytes.value).toByteArray();
                    h_2.f_2 aesKeyValue = h_2.d(aesKeyBytes, 0, aesKeyBytes.length);
                    aesCtrKeyBuilder.h();
                    AesCtrKeyProto.setKeyValue((AesCtrKeyProto) aesCtrKeyBuilder.c, aesKeyValue);
                    AesCtrKeyProto aesCtrKey = (AesCtrKeyProto) aesCtrKeyBuilder.e();
                    keyBuilder.h();
                    AesCtrHmacAeadKeyProto.setAesCtrKey((AesCtrHmacAeadKeyProto) keyBuilder.c, aesCtrKey);
                    // The HMAC part mirrors the AES-CTR part, except that its params come from
                    // toHmacParams over the whole parameters object.
                    w_2.a_2 hmacKeyBuilder = HmacKeyProto.newBuilder();
                    AesCtrHmacAeadParameters parameters = aeadKey.parameters;
                    HmacParams hmacParams = AesCtrHmacAeadProtoSerialization.toHmacParams(parameters);
                    hmacKeyBuilder.h();
                    HmacKeyProto.setParams((HmacKeyProto) hmacKeyBuilder.c, hmacParams);
                    byte[] hmacKeyBytes = ((Bytes) aeadKey.hmacKeyBytes.value).toByteArray();
                    h_2.f_2 hmacKeyValue = h_2.d(hmacKeyBytes, 0, hmacKeyBytes.length);
                    hmacKeyBuilder.h();
                    HmacKeyProto.setKeyValue((HmacKeyProto) hmacKeyBuilder.c, hmacKeyValue);
                    HmacKeyProto hmacKey = (HmacKeyProto) hmacKeyBuilder.e();
                    // The outer proto receives the AES-CTR key before the HMAC key, and each is
                    // closed with e() before being set.
                    keyBuilder.h();
                    AesCtrHmacAeadKeyProto.setHmacKey((AesCtrHmacAeadKeyProto) keyBuilder.c, hmacKey);
                    h_2.f_2 keyValue = ((AesCtrHmacAeadKeyProto) keyBuilder.e()).j();
                    OutputPrefixType prefixType = AesCtrHmacAeadProtoSerialization.toOutputPrefixType(parameters.variant);
                    Integer idRequirement = aeadKey.idRequirement;
                    return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", keyValue,
                            KeyData.KeyMaterialType.SYMMETRIC, prefixType, idRequirement);
                }
        }
    }

    /**
     * Both branches check the template's type URL, parse its value bytes into a key format, and
     * build parameters from that format plus the template's output prefix type.
     */
    @Override
    public Parameters parseParameters(KeysetKey keysetKey) throws GeneralSecurityException {
        switch (this.kind) {
            case 2:
                {
                    KeyTemplate template = keysetKey.template;
                    // A wrong type URL throws the unchecked IllegalArgumentException, while a
                    // malformed value is wrapped in GeneralSecurityException below, so callers see
                    // two different failure types.
                    if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PrivateKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to RsaSsaPkcs1ProtoSerialization.parseParameters: "
                                + template.getTypeUrl());
                    }
                    RsaSsaPkcs1KeyFormat keyFormat;
                    try {
                        keyFormat = RsaSsaPkcs1KeyFormat.parseFrom(template.getValue(), o_2.a());
                    } catch (z_2 e) {
                        throw new GeneralSecurityException("Parsing RsaSsaPkcs1Parameters failed: ", e);
                    }
                    RsaSsaPkcs1Parameters.Builder builder = RsaSsaPkcs1Parameters.builder();
                    // Hash type, modulus size and variant are copied across directly; the public
                    // exponent comes from the format's exponent bytes through m0_2.g.
                    builder.hashType = SignatureEnumConverters.HASH_TYPE.fromProtoEnum(keyFormat.getParams().getHashType());
                    builder.publicExponent = com.google.android.gms.common.internal.m0_2.g(keyFormat.getPublicExponent().s());
                    builder.modulusSizeBits = keyFormat.getModulusSizeInBits();
                    builder.variant = SignatureEnumConverters.OUTPUT_PREFIX.fromProtoEnum(template.getOutputPrefixType());
                    return builder.build();
                }
            default:
                {
                    KeyTemplate template = keysetKey.template;
                    if (!template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                        throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseParameters: "
                                + template.getTypeUrl());
                    }
                    XChaCha20Poly1305KeyFormat keyFormat;
                    try {
                        keyFormat = XChaCha20Poly1305KeyFormat.parseFrom(template.getValue(), o_2.a());
                    } catch (z_2 e) {
                        throw new GeneralSecurityException("Parsing XChaCha20Poly1305Parameters failed: ", e);
                    }
                    // A format whose version is not 0 is refused even though it parsed; the
                    // resulting parameters carry nothing but the variant.
                    if (keyFormat.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 parameters are accepted");
                    }
                    XChaCha20Poly1305Parameters.Variant variant = XChaCha20Poly1305ProtoSerialization.toVariant(template.getOutputPrefixType());
                    return new XChaCha20Poly1305Parameters(variant);
                }
        }
    }

    /**
     * Every instance builds an AesCmac here, and only from a key whose size is exactly 32 bytes;
     * for example, a 16-byte key is refused with GeneralSecurityException before any AesCmac is
     * made.
     */
    @Override
    public Object constructPrimitive(androidx.datastore.preferences.protobuf.n_2 key) throws GeneralSecurityException {
        AesCmacKey cmacKey = (AesCmacKey) key;
        if (cmacKey.keyBytes.size != 32) {
            throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
        }
        return new AesCmac(cmacKey);
    }

    /**
     * Sizes the view to the top inset: a top inset of 48, for example, sets the layout height to
     * 48 whatever it was before.
     */
    @Override
    public WindowInsetsState onApplyInsets(View view, WindowInsetsState insets) {
        int top = insets.getInsets().top;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // setLayoutParams is called only when the height actually changes, so repeated passes with
        // the same top value request no new layout; a view without layout params is left alone.
        if (layoutParams != null && layoutParams.height != top) {
            layoutParams.height = top;
            view.setLayoutParams(layoutParams);
        }
        // The incoming insets are returned as received; this listener only reads them.
        return insets;
    }
}
