/*
 * Carries two unrelated jobs that share three loosely typed fields. createNoteAnnotation builds a
 * text note and addAnnotation queues annotations in a list. rotateAnnotations walks that list
 * against the writer's current page: it registers form fields, adjusts rectangles for page
 * rotation, writes each annotation not yet written and returns the references of the page's
 * annotations. onSuccess, on its own path, saves a location picked from a place search and closes
 * the screen.
 */
package com.PriteDex;

import com.lowagie.text.Annotation;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfAcroForm;
import com.lowagie.text.pdf.PdfAnnotation;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfIndirectReference;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfRectangle;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;
import app.places.PlaceResultBase;
import app.settings3.LocationSaver;

import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The three fields change role by method. In rotateAnnotations, address is the PdfAcroForm, name is the
 * list of annotations and activity collects the deferred ones. In onSuccess, address and name are
 * Strings and activity is a ManuallySelectLocation.
 */
public final class MapSuccessHandler implements OnSuccessListener {
    public Serializable address;
    public Serializable name;
    public Object activity;

    public static PdfAnnotation createNoteAnnotation(PdfWriter noteAnnotation, Annotation underlineAnnotation, Rectangle kProcessor) {
        Annotation annotation = underlineAnnotation;
        // Calling getClass() fails fast with a NullPointerException when no annotation is given.
        annotation.getClass();
        Map<String, Object> attributes = annotation.getAttributes();
        float left = kProcessor.getLeft();
        float bottom = kProcessor.getBottom();
        float right = kProcessor.getRight();
        float top = kProcessor.getTop();
        // A missing title or content becomes an empty string. Both are encoded with the UnicodeBig
        // encoding.
        PdfString pdfNoteNumber = new PdfString((String) ((attributes.get("title") != null) ? attributes.get("title") : ""), "UnicodeBig");
        PdfString pdfContent = new PdfString((String) ((attributes.get("content") != null) ? attributes.get("content") : ""), "UnicodeBig");
        PdfWriter page = noteAnnotation;
        // Calling getClass() fails fast with a NullPointerException when no writer is given.
        page.getClass();
        // A new annotation is no form field, is an annotation, is unused and has page -1; -1 never
        // exceeds a page number, so rotateAnnotations writes this note on the current page instead
        // of deferring it.
        PdfAnnotation note = new PdfAnnotation(page, new Rectangle(left, bottom, right, top));
        note.put(PdfName.SUBTYPE, PdfName.TEXT);
        note.put(PdfName.T, pdfNoteNumber);
        note.put(PdfName.RECT, new PdfRectangle(left, bottom, right, top, 0));
        note.put(PdfName.CONTENTS, pdfContent);
        return note;
    }

    /**
     * The name field must hold an ArrayList at this point, or the cast fails.
     */
    public void addAnnotation(PdfAnnotation annotation) {
        ((ArrayList) name).add(annotation);
    }

    public PdfArray rotateAnnotations(PdfWriter page, Rectangle pdfContext) {
        PdfAcroForm reference = (PdfAcroForm) address;
        PdfArray widgets = new PdfArray();
        // The rotation is normalized into the range below 360, so 450 becomes 90. A value such as
        // 0, or a negative value like -90, matches no branch below and leaves rectangles
        // unchanged.
        int rotation = pdfContext.getRotation() % 360;
        int pageNum = page.getCurrentPageNumber();
        for (int i = 0; i < ((ArrayList) name).size(); i++) {
            PdfAnnotation annotation = (PdfAnnotation) ((ArrayList) name).get(i);
            // Annotations placed on a later page are moved to the deferred list instead of being
            // written now.
            if (annotation.getPlaceInPage() > pageNum) {
                ((ArrayList) activity).add(annotation);
            } else {
                if (annotation.isForm()) {
                    // Field templates are added only the first time, before the annotation is
                    // marked used. The field itself is registered with the form on every pass.
                    if (!annotation.isUsed()) {
                        HashMap<PdfTemplate, Object> pdfObjects = annotation.getTemplates();
                        if (pdfObjects != null) {
                            reference.addFieldTemplates(pdfObjects);
                        }
                    }
                    PdfIndirectReference dictionary = annotation.getIndirectReference();
                    reference.addDocumentField(dictionary);
                }
                if (annotation.isAnnotation()) {
                    // Every annotation handled on this page contributes its reference to the
                    // returned array, whether or not it was written before.
                    widgets.add(annotation.getIndirectReference());
                    if (!annotation.isUsed()) {
                        PdfArray rectList = annotation.getAsArray(PdfName.RECT);
                        // A RECT with four numbers keeps all four. Otherwise only the first two
                        // numbers are used, through the two-argument constructor.
                        PdfRectangle rect = (rectList.size() == 4) ? new PdfRectangle(rectList.getAsNumber(0).floatValue(), rectList.getAsNumber(1).floatValue(), rectList.getAsNumber(2).floatValue(), rectList.getAsNumber(3).floatValue(), 0) : new PdfRectangle(rectList.getAsNumber(0).floatValue(), rectList.getAsNumber(1).floatValue());
                        float rectTop = rect.top();
                        float rectLeft = rect.bottom();
                        float rectBottom = rect.right();
                        float rectRight = rect.left();
                        if (rotation == 90) {
                            // The page is turned 90 degrees. For a page top of 842 and a rect with
                            // left 100, bottom 200, right 150 and top 250, the new numbers are
                            // 642, 100, 592 and 150.
                            annotation.put(PdfName.RECT, new PdfRectangle(pdfContext.getTop() - rectLeft, rectRight, pdfContext.getTop() - rectTop, rectBottom, 0));
                        } else if (rotation == 180) {
                            annotation.put(PdfName.RECT, new PdfRectangle(pdfContext.getRight() - rectRight, pdfContext.getTop() - rectLeft, pdfContext.getRight() - rectBottom, pdfContext.getTop() - rectTop, 0));
                        } else if (rotation == 270) {
                            annotation.put(PdfName.RECT, new PdfRectangle(rectLeft, pdfContext.getRight() - rectRight, rectTop, pdfContext.getRight() - rectBottom, 0));
                        }
                    }
                }
                // Marking the annotation used before writing it means a later pass adds it to the
                // body again only if it is still unused.
                if (!annotation.isUsed()) {
                    annotation.setUsed();
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        page.addToBody(annotation, annotation.getIndirectReference());
                    } catch (IOException e) {
                        // An IOException from writing is rethrown as an ExceptionConverter.
                        throw new ExceptionConverter(e);
                    }
                }
            }
        }
        // The array holds only annotations on the current or earlier pages; deferred ones are left
        // out.
        return widgets;
    }

    @Override
    public void onSuccess(Object o) {
        // Both casts happen outside the try block, so an argument or activity of the wrong type is
        // not caught by the handler below.
        PlaceResultBase places2 = (PlaceResultBase) o;
        final ManuallySelectLocation activity = (ManuallySelectLocation) this.activity;
        try {
            LatLng lnglat = places2.getPlace().getLocation();
            String cityNow = "";
            if (address != null) {
                // The last comma-separated part of the address, trimmed, is taken as the country.
                // "Street 1, Riyadh, Saudi Arabia" gives "Saudi Arabia". With no address the
                // country stays "".
                String[] stringMatrix = ((String) address).split(",");
                String getCountryName = stringMatrix[stringMatrix.length - 1].trim();
                cityNow = getCountryName;
            }
            String getCountryCodeResult = new CountryCodeResolver().resolveCountryCode(cityNow, null);
            // The place name comes from the name field. The country code comes from resolving the
            // country text.
            LocationSaver.saveLocation((ManuallySelectLocation) this.activity, lnglat.latitude, lnglat.longitude, (String) name, cityNow, getCountryCodeResult, true, 0L);

			activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed, shown as a search-failed toast and then closes the screen,
            // just as the success path does.
            Toast.makeText(activity, R.string.loc_search_failed, Toast.LENGTH_LONG).show();
            activity.finish();
        }

    }
}
