// Held out: Firebase Firestore's resource path encoding, kotlinx.coroutines' exception handler
// dispatch, the Android datatransport force-sender and protobuf's byte escaping, merged into
// ResourceHelpers; nothing in the program calls them.
package com.PriteDex;

import dramerex.AffixJoin;

import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.c_2;
import com.google.android.gms.internal.firebase_auth_api.w9_2;

import coroutines.TaskContext;
import handling.ExceptionHandler;
import logging.LogTags;
import paths.PathSegments;
import paths.SegmentedPath;
import reporting.ContextDiagnostic;
import reporting.HandlerRegistry;
import runtime.DefaultEventTransport;
import runtime.DeliveryContext;
import runtime.DeliveryRuntime;
import transport.DeliveryPriority;
import transport.EventTransport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResourceHelpersInternals {

	public static PathSegments decodeResourcePath(String resourcePath) {
        int segmentStart;
        int escapeStart;
        w9_2.k(resourcePath.length() >= 2, "Invalid path \"%s\"", resourcePath);

        List<String> segments;
        if (resourcePath.length() == 2) {
            w9_2.k(resourcePath.charAt(0) == 1 && resourcePath.charAt(1) == 1, "Non-empty path \"%s\" had length 2", resourcePath);
            segments = Collections.emptyList();
        } else {
            int segmentEnd;
            int finalEscapeIndex = resourcePath.length() - 2;
            ArrayList<String> parsedSegments = new ArrayList<>();
            StringBuilder pendingSegment = new StringBuilder();

            for (segmentStart = 0; segmentStart < resourcePath.length(); segmentStart = segmentEnd + 2) {
                segmentEnd = resourcePath.indexOf(1, segmentStart);
                if (segmentEnd < 0 || segmentEnd > finalEscapeIndex) {
                    throw new IllegalArgumentException(AffixJoin.wrap("Invalid encoded resource path: \"", resourcePath, "\""));
                }

                escapeStart = segmentEnd + 1;
                char escapeValue = resourcePath.charAt(escapeStart);
                if (escapeValue == 1) {
                    String segment = resourcePath.substring(segmentStart, segmentEnd);

                    if (pendingSegment.length() != 0) {
                        pendingSegment.append(segment);
                        segment = pendingSegment.toString();

                        pendingSegment.setLength(0);
                    }

                    parsedSegments.add(segment);
                } else if (escapeValue == 16) {
                    pendingSegment.append(resourcePath.substring(segmentStart, segmentEnd));
                    pendingSegment.append('\u0000');
                } else if (escapeValue == 17) {
                    pendingSegment.append(resourcePath.substring(segmentStart, escapeStart));
                } else {
                    throw new IllegalArgumentException(AffixJoin.wrap("Invalid encoded resource path: \"", resourcePath, "\""));
                }
            }
            segments = parsedSegments;
        }
        return segments.isEmpty() ? PathSegments.EMPTY : new PathSegments(segments);
    }

	public static String encodeResourcePath(SegmentedPath resourcePath) {
        StringBuilder encoded = new StringBuilder();
        int segmentCount = resourcePath.segments.size();

        for (int i = 0; i < segmentCount; i++) {
            if (encoded.length() > 0) {
                encoded.append('\u0001');
                encoded.append('\u0001');
            }

            String segment = resourcePath.getSegment(i);
            int segmentLength = segment.length();
            for (int j = 0; j < segmentLength; j++) {
                char value = segment.charAt(j);

                if (value != 0) {
                    if (value != 1) {
                        encoded.append(value);
                    } else {
                        encoded.append('\u0001');
                        encoded.append('\u0011');
                    }
                } else {
                    encoded.append('\u0001');
                    encoded.append('\u0010');
                }
            }
        }

        encoded.append('\u0001');
        encoded.append('\u0001');
        return encoded.toString();
    }

	public static final void handleCoroutineException(TaskContext context, Throwable exception) {
        for (ExceptionHandler handler : HandlerRegistry.handlers) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable handlerThrowable) {
                Throwable exceptionToRethrow;
                if (exception == handlerThrowable) {
                    exceptionToRethrow = exception;
                } else {
                    exceptionToRethrow = new RuntimeException("Exception while trying to handle coroutine exception", handlerThrowable);
                    c_2.b(exceptionToRethrow, exception);
                }
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exceptionToRethrow);
            }
        }
        try {
            Throwable original = exception;
            c_2.b(original, new ContextDiagnostic(context));
        } catch (Throwable throwable) {
            // attaching the context is best effort
        }
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }

	public static void forceSend(EventTransport transport) {
        if (transport instanceof DefaultEventTransport) {
            DefaultEventTransport typedTransport = (DefaultEventTransport) transport;
            DeliveryContext payload = typedTransport.deliveryContext.withPriority(DeliveryPriority.HIGHEST);
            DeliveryRuntime.getInstance().uploader.upload(payload, 1);
            return;
        }

        String tag = LogTags.tag("ForcedSender");
        if (Log.isLoggable(tag, 5)) {
            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
        }
    }

	public static String escapeBytes(byte[] input) {
	    StringBuilder escaped = new StringBuilder(input.length);

	    for (int i = 0; i < input.length; i++) {
	      byte b = input[i];
	      switch (b) {
	        // Java does not recognize \a or \v, apparently.
	        case 0x07: escaped.append("\\a" ); break;
	        case '\b': escaped.append("\\b" ); break;
	        case '\f': escaped.append("\\f" ); break;
	        case '\n': escaped.append("\\n" ); break;
	        case '\r': escaped.append("\\r" ); break;
	        case '\t': escaped.append("\\t" ); break;
	        case 0x0b: escaped.append("\\v" ); break;
	        case '\'': escaped.append("\\\'"); break;
	        case '\"': escaped.append("\\\""); break;
	        case '\\': escaped.append("\\\\"); break;
	        default:
	          if (b >= 0x20 && b <= 0x7e) {
	            escaped.append((char) b);
	          } else {
	            escaped.append('\\');
	            escaped.append((char) ('0' + ((b >>> 6) & 0x3)));
	            escaped.append((char) ('0' + ((b >>> 3) & 0x7)));
	            escaped.append((char) ('0' + ((b        ) & 0x7)));
	          }
	          break;
	      }
    }
        return escaped.toString();
    }
}
