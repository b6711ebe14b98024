/*
 * Gathers unrelated static helpers (lenient %s message formatting, JSON keyset parsing, byte and
 * long checks, input-hint lookup, card padding) alongside instance methods for three Tink-related
 * interfaces. The instance methods switch on the final variant field: variant 3 handles AES-GCM
 * parameters in e, and every other variant takes the default branch. Apart from that field there
 * is no state, so one instance can be shared across threads.
 */
package app.support;

import dramerex.StringJoin;

import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardView$a;
import androidx.datastore.preferences.protobuf.n_2;

import com.google.android.gms.internal.firebase_auth_api.a6_2;
import com.google.android.gms.internal.firebase_auth_api.bk_2;
import com.google.android.gms.internal.firebase_auth_api.ch_2;
import com.google.android.gms.internal.firebase_auth_api.d9_2;
import com.google.android.gms.internal.firebase_auth_api.e5_2;
import com.google.android.gms.internal.firebase_auth_api.e7_2;
import com.google.android.gms.internal.firebase_auth_api.g0_2;
import com.google.android.gms.internal.firebase_auth_api.g9_2;
import com.google.android.gms.internal.firebase_auth_api.hh_2;
import com.google.android.gms.internal.firebase_auth_api.hi_2;
import com.google.android.gms.internal.firebase_auth_api.hl_2;
import com.google.android.gms.internal.firebase_auth_api.jl_2;
import com.google.android.gms.internal.firebase_auth_api.ka_2;
import com.google.android.gms.internal.firebase_auth_api.ke_2;
import com.google.android.gms.internal.firebase_auth_api.la_2;
import com.google.android.gms.internal.firebase_auth_api.ll_2;
import com.google.android.gms.internal.firebase_auth_api.o4_2;
import com.google.android.gms.internal.firebase_auth_api.pi_2;
import com.google.android.gms.internal.firebase_auth_api.q5_2;
import com.google.android.gms.internal.firebase_auth_api.sk_2;
import com.google.android.gms.internal.firebase_auth_api.tc_2;
import com.google.android.gms.internal.firebase_auth_api.wb;
import com.google.android.gms.internal.firebase_auth_api.zg_2;
import com.google.crypto.tink.shaded.protobuf.o_2;
import com.google.crypto.tink.shaded.protobuf.z_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.logging.Level;
import java.util.logging.Logger;

import keysets.KeysetHolder;

import widget.HintProvider;

import crypto.params.VerseTextUtils;

public final class SupportHelpers implements hh_2, zg_2, ch_2
{
    /**
     * Chooses the branch in a_6, e and f. Only e has a case for it (3); any other value uses each
     * method's default branch.
     */
    public final int variant;

    public SupportHelpers(int variant)
    {
        this.variant = variant;
    }

    /**
     * Gives null when e7_2.u accepts the string, and otherwise the same reference unchanged.
     */
    public static String emptyToNull(String string)
    {
        return e7_2.u(string) ? null : string;
    }

    /**
     * Throws ClassCastException if the delegate is not a CardView$a or its a field is not a
     * RoundRectBackground.
     */
    public static cardview.RoundRectBackground getCardBackground(cardview.CardDelegate aVar)
    {
        return ((cardview.RoundRectBackground) ((CardView$a) aVar).a);
    }

    /**
     * Replaces each "%s" in the template with the next argument; arguments left over
     * are appended in square brackets.
     */
    public static String formatMessage(String template, Object... args)
    {
        // A null template becomes the text "null", so indexOf and length below never see null.
        template = String.valueOf(template);
        for (int argIndex = 0; argIndex < args.length; argIndex++)
        {
            // The caller's array is overwritten in place with strings, so a caller passing an
            // explicit Object[] sees it changed. A toString that throws still yields a string here
            // and does not abort formatting.
            args[argIndex] = lenientToString(args[argIndex]);
        }
        // Reserves room for the template plus about 16 characters per argument so most messages
        // need no regrowth.
        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
        int templateStart = 0;
        int i = 0;
        while (i < args.length)
        {
            // Searching from templateStart skips text already copied; the loop ends when either
            // the arguments or the placeholders run out.
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1)
            {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i]);
            // Skips the two characters of "%s". For template "a %s b %s" with one argument 1, the
            // result is "a 1 b %s" because the second placeholder has no argument.
            templateStart = placeholderStart + 2;
            i++;
        }
        builder.append(template, templateStart, template.length());

        // With template "x %s" and arguments 1, 2, 3, the first fills the placeholder and the rest
        // give "x 1 [2, 3]".
        if (i < args.length)
        {
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length)
            {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    private static String lenientToString(Object o)
    {
        if (o == null)
        {
            return "null";
        }
        // Turns null into the text "null" and never lets an exception escape, so one bad argument
        // cannot break the whole message.
        try
        {
            return o.toString();
        }
        catch (Exception e)
        {
            // Builds the identity form class@hexhash without calling the failing toString again,
            // logs it at WARNING, and returns a marker naming the exception class.
            String objectToString = o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
            return "<" + objectToString + " threw " + e.getClass().getName() + ">";
        }
    }

    public static void applyHintText(InputConnection ic, EditorInfo editorInfo, TextView view)
    {
        // An existing hint is never replaced, and editorInfo is only read when ic is not null.
        if (ic != null && editorInfo.hintText == null)
        {
            // Find the nearest parent that provides a hint.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent())
            {
                // The nearest ancestor wins; the walk stops at the first parent that is not a
                // View, such as the root's parent.
                if (parent instanceof HintProvider)
                {
                    editorInfo.hintText = ((HintProvider) parent).getHint();
                    break;
                }
            }
        }
    }

    public static KeysetHolder parseKeyset(String keysetJson) throws GeneralSecurityException
    {
        try
        {
            // The JSON is encoded with the reader's own CHARSET before reading; a null keysetJson
            // throws NullPointerException here, outside the GeneralSecurityException mapping.
            keysets.JsonKeysetInput jsonKeysetReader = new keysets.JsonKeysetInput(new ByteArrayInputStream(keysetJson.getBytes(keysets.JsonKeysetInput.CHARSET)));
            byte[] serializedKeyset = null;
            try
            {
                // Either z_2 failure, here or in the parse below, is reported as the same "invalid
                // keyset" GeneralSecurityException, hiding the cause.
                serializedKeyset = jsonKeysetReader.read().i();
            }
            catch (z_2 ex)
            {
                throw new GeneralSecurityException("invalid keyset");
            }
            VerseTextUtils keyset = null;
            try
            {
                keyset = VerseTextUtils.parseFrom(serializedKeyset, o_2.a());
                // Validation comes before fromKeyset, so a keyset that fails it never produces a
                // holder.
                KeysetHolder.validate(keyset);
                return KeysetHolder.fromKeyset(keyset);
            }
            catch (z_2 ex)
            {
                throw new GeneralSecurityException("invalid keyset");
            }
        }
        catch (IOException e)
        {
            throw new GeneralSecurityException("Parse keyset failed");
        }
    }

    // True for any byte that is not a UTF-8 continuation byte.
    public static boolean isNotTrailByte(byte b)
    {
        // As a signed byte 0xBF is -65, and the continuation range 0x80 to 0xBF is -128 to -65, so
        // those fail while 0x41 (65) or 0xE2 (-30) pass.
        return b > (byte) 0xBF;
    }

    public static int clampToInt(long value)
    {
        // Out-of-range values saturate rather than wrap: 3,000,000,000 gives 2,147,483,647, where
        // a plain cast would give a negative number.
        if (value > Integer.MAX_VALUE)
        {
            return Integer.MAX_VALUE;
        }
        else if (value < Integer.MIN_VALUE)
        {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    @Override
    public Object a_6(n_2 value) throws GeneralSecurityException
    {
        // Every variant casts the value to la_2, so any other type throws ClassCastException.
        switch (this.variant)
        {
            default:
                return tc_2.a((la_2) value);
        }
    }

    @Override
    public d9_2 e(g0_2 proto) throws GeneralSecurityException
    {
        switch (this.variant)
        {
            // Variant 3 reads AES-GCM parameters; the type URL is in proto.c, the serialized
            // format in proto.b and the output prefix value in proto.d.
            case 3:
                if (!((String) proto.c).equals("type.googleapis.com/google.crypto.tink.AesGcmKey"))
                {
                    // A wrong type URL is an IllegalArgumentException, not the declared
                    // GeneralSecurityException, so callers catching only the latter will not catch
                    // it.
                    throw new IllegalArgumentException(StringJoin.join("Wrong type URL in call to AesGcmProtoSerialization.parseParameters: ", (String) proto.c));
                }
                bk_2 format;
                try
                {
                    format = bk_2.w((o4_2) proto.b, e5_2.b);
                }
                catch (a6_2 e)
                {
                    throw new GeneralSecurityException("Parsing AesGcmParameters failed: ", e);
                }
                // Any format version other than 0 is rejected before the builder is touched.
                if (format.y() != 0)
                {
                    throw new GeneralSecurityException("Only version 0 parameters are accepted");
                }
                // The builder is filled from the parsed format and from proto.d, then built; the
                // calls are kept in this order before a().
                ka_2.a_2 parameters = ka_2.b();
                parameters.c(format.v());
                parameters.b();
                parameters.d();
                parameters.d = wb.b((g9_2) proto.d);
                return parameters.a();
            // Every variant other than 3 reads ECIES private-key parameters, with the same
            // type-URL check and parse-failure wrapping as the AES-GCM branch.
            default:
                if (!((String) proto.c).equals("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey"))
                {
                    throw new IllegalArgumentException(StringJoin.join("Wrong type URL in call to EciesProtoSerialization.parseParameters: ", (String) proto.c));
                }
                sk_2 protoFormat;
                try
                {
                    protoFormat = sk_2.w((o4_2) proto.b, e5_2.b);
                }
                catch (a6_2 e)
                {
                    throw new GeneralSecurityException("Parsing EciesParameters failed: ", e);
                }
                // The result comes from proto.d together with the parsed format's z() value.
                return ke_2.c((g9_2) proto.d, protoFormat.z());
        }
    }

    @Override
    public g0_2 f(d9_2 p) throws GeneralSecurityException
    {
        switch (this.variant)
        {
            // Every variant writes HMAC parameters: an inner message built from parameters.b and
            // the mapped hash type is nested in the key message, along with the tag size.
            default:
                hi_2 parameters = (hi_2) p;
                g9_2 outputPrefix = pi_2.a(parameters.c);
                q5_2.a_2 key = jl_2.A();
                q5_2.a_2 params = ll_2.z();
                // Each write through a builder's c field follows a g() call on that builder; the
                // inner message is finished with e() before it is set on the outer one.
                params.g();
                ll_2.w((ll_2) (params.c), parameters.b);
                hl_2 hashType = pi_2.a.b(parameters.d);
                params.g();
                ll_2.x((ll_2) (params.c), hashType);
                ll_2 paramsData = (ll_2) (params.e());
                key.g();
                jl_2.y((jl_2) (key.c), paramsData);
                int tagSize = parameters.a;
                key.g();
                jl_2.x((jl_2) (key.c), tagSize);
                // The type URL, the output prefix mapped from parameters.c and the a() result of
                // the built key form the returned g0_2.
                return g0_2.a("type.googleapis.com/google.crypto.tink.HmacKey", outputPrefix, ((jl_2) (key.e())).a());
        }
    }

    public void updateCardPadding(cardview.CardDelegate roundRectDrawableWithShadow, float radius)
    {
        cardview.RoundRectBackground cardBackground = getCardBackground(roundRectDrawableWithShadow);
        CardView cardView = ((CardView$a) roundRectDrawableWithShadow).this$0;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The background is changed and redrawn only when the radius or either flag differs, which
        // avoids needless bounds updates and invalidation.
        if (radius != cardBackground.cornerRadius || cardBackground.useCompatPadding != useCompatPadding || cardBackground.preventCornerOverlap != preventCornerOverlap)
        {
            cardBackground.cornerRadius = radius;
            cardBackground.useCompatPadding = useCompatPadding;
            cardBackground.preventCornerOverlap = preventCornerOverlap;
            cardBackground.updateBounds(null);
            cardBackground.invalidateSelf();
        }
        // Without compat padding the card gets zero padding on all sides and no shadow size is
        // computed.
        if (!cardView.getUseCompatPadding())
        {
            ((CardView$a) roundRectDrawableWithShadow).a(0, 0, 0, 0);
            return;
        }
        float cornerRadius = getCardBackground(roundRectDrawableWithShadow).cornerRadius;
        float maxShadowSize = getCardBackground(roundRectDrawableWithShadow).maxShadowSize;
        // Rounding up keeps a fractional shadow from being clipped, so 4.2 becomes 5 pixels rather
        // than 4; left and right share one value, as do top and bottom.
        int horizontalPadding = (int) Math.ceil(cardview.ShadowBackground.calculateHorizontalPadding(cornerRadius, maxShadowSize, cardView.getPreventCornerOverlap()));
        int verticalPadding = (int) Math.ceil(cardview.ShadowBackground.calculateVerticalPadding(cornerRadius, maxShadowSize, cardView.getPreventCornerOverlap()));
        ((CardView$a) roundRectDrawableWithShadow).a(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

}
