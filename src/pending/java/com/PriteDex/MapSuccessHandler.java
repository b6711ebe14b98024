package com.PriteDex;

import document.AnnotationSource;
import document.PageRect;
import document.PdfConversionException;
import pdf.AnnotationObject;
import pdf.ArrayObject;
import pdf.DictionaryObject;
import pdf.FormFields;
import pdf.NameObject;
import pdf.PdfOutput;
import pdf.RectangleObject;
import pdf.ReferenceObject;
import pdf.StringObject;
import pdf.TemplateObject;
import app.places.PlaceResultBase;
import app.settings3.LocationSaver;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The three fields change role by method. In rotateAnnotations, address is FormFields, name is the
 * list of annotations and activity collects the deferred ones. In onSuccess, address and name are
 * Strings and activity is a ManuallySelectLocation.
 */
public final class MapSuccessHandler implements OnSuccessListener {
    public Serializable address;
    public Serializable name;
    public Object activity;

    /**
     * Builds a Text note annotation whose rect is the given box; title and content come from the
     * source attributes.
     */
    public static AnnotationObject createNoteAnnotation(PdfOutput noteAnnotation, AnnotationSource underlineAnnotation, PageRect kProcessor) {
        AnnotationSource annotation = underlineAnnotation;
        annotation.getClass();
        HashMap<String, Object> attributes = annotation.attributes;
        float left = kProcessor.left;
        float bottom = kProcessor.bottom;
        float right = kProcessor.right;
        float top = kProcessor.top;
        // A missing title or content becomes an empty string.
        StringObject pdfNoteNumber = new StringObject((String) ((attributes.get("title") != null) ? attributes.get("title") : ""), "UnicodeBig");
        StringObject pdfContent = new StringObject((String) ((attributes.get("content") != null) ? attributes.get("content") : ""), "UnicodeBig");
        PdfOutput page = noteAnnotation;
        page.getClass();
        AnnotationObject note = new AnnotationObject();
        note.formField = false;
        note.annotation = true;
        note.used = false;
        // -1 never exceeds a page number, so rotateAnnotations writes this note on the current
        // page instead of deferring it.
        note.placeInPage = -1;
        note.reference = null;
        note.popup = null;
        note.appearance = null;
        note.writer = page;
        note.put(NameObject.SUBTYPE, NameObject.TEXT);
        note.put(NameObject.TITLE, pdfNoteNumber);
        note.put(NameObject.RECT, new RectangleObject(left, bottom, right, top, 0));
        note.put(NameObject.CONTENTS, pdfContent);
        return note;
    }

    public void addAnnotation(DictionaryObject annotation) {
        ((ArrayList) name).add(annotation);
    }

    /**
     * Annotations placed past this page go to the activity list; the rest are registered, rotated
     * if not yet used, and written once.
     */
    public ArrayObject rotateAnnotations(PdfOutput page, PageRect pdfContext) {
        FormFields reference = (FormFields) address;
        ArrayObject widgets = new ArrayObject();
        // Only 90, 180 and 270 remap the rect; 0, any other value and negatives (for example, -90
        // % 360 == -90) leave it unchanged.
        int rotation = pdfContext.getRotation() % 360;
        int pageNum = page.pageNumber;
        for (int i = 0; i < ((ArrayList) name).size(); i++) {
            AnnotationObject annotation = (AnnotationObject) ((ArrayList) name).get(i);
            // Deferred annotations are copied to the activity list but stay in the name list.
            if (annotation.placeInPage > pageNum) {
                ((ArrayList) activity).add(annotation);
            } else {
                if (annotation.formField) {
                    // Templates are copied only while the annotation is still unused.
                    if (!annotation.used) {
                        HashSet<TemplateObject> pdfObjects = annotation.templates;
                        if (pdfObjects != null) {
                            reference.templates.addAll(pdfObjects);
                        }
                    }
                    ReferenceObject dictionary = ((DictionaryObject) annotation).getReference();
                    reference.fieldRefs.add(dictionary);
                }
                if (annotation.annotation) {
                    widgets.add(annotation.getReference());
                    if (!annotation.used) {
                        ArrayObject rectList = annotation.getAsArray(NameObject.RECT);
                        // A 4-number Rect uses all corners; any other length builds the rectangle
                        // from the first two numbers only.
                        RectangleObject rect = (rectList.items.size() == 4) ? new RectangleObject((float) rectList.getNumber(0).value, (float) rectList.getNumber(1).value, (float) rectList.getNumber(2).value, (float) rectList.getNumber(3).value, 0) : new RectangleObject((float) rectList.getNumber(0).value, (float) rectList.getNumber(1).value);
                        // The variable names do not match the fields. For example, with x1=10,
                        // y1=20, x2=110, y2=60 and top 800, a 90-degree rotation gives the rect
                        // (780, 10, 740, 110).
                        float rectTop = rect.y2;
                        float rectLeft = rect.y1;
                        float rectBottom = rect.x2;
                        float rectRight = rect.x1;
                        if (rotation == 90) {
                            annotation.put(NameObject.RECT, new RectangleObject(pdfContext.top - rectLeft, rectRight, pdfContext.top - rectTop, rectBottom, 0));
                        } else if (rotation == 180) {
                            annotation.put(NameObject.RECT, new RectangleObject(pdfContext.right - rectRight, pdfContext.top - rectLeft, pdfContext.right - rectBottom, pdfContext.top - rectTop, 0));
                        } else if (rotation == 270) {
                            annotation.put(NameObject.RECT, new RectangleObject(rectLeft, pdfContext.right - rectRight, rectTop, pdfContext.right - rectBottom, 0));
                        }
                    }
                }
                // Marking used before writing makes later passes skip the remap and the second
                // write.
                if (!annotation.used) {
                    annotation.markUsed();
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        page.addToBody(annotation, annotation.getReference());
                    } catch (IOException e) {
                        // An IOException from writing is rethrown as a PdfConversionException.
                        throw new PdfConversionException(e);
                    }
                }
            }
        }
        return widgets;
    }

    @Override
    public void onSuccess(Object o) {
        PlaceResultBase places2 = (PlaceResultBase) o;
        final ManuallySelectLocation activity = (ManuallySelectLocation) this.activity;
        try {
            LatLng lnglat = places2.getPlace().getLocation();
            String cityNow = "";
            if (address != null) {
                // The country is the text after the last comma. For example, "Mecca, Saudi Arabia"
                // gives "Saudi Arabia"; with no address it stays "".
                String[] stringMatrix = ((String) address).split(",");
                String getCountryName = stringMatrix[stringMatrix.length - 1].trim();
                cityNow = getCountryName;
            }
            String getCountryCodeResult = new ReferenceResolver().countryCodeFor(cityNow, null);
            // name is saved as the place name; the final true and 0L are passed through unchanged.
            LocationSaver.saveLocation((ManuallySelectLocation) this.activity, lnglat.latitude, lnglat.longitude, (String) name, cityNow, getCountryCodeResult, true, 0L);

			activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }

    }
}
