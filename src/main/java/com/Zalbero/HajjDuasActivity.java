package com.Zalbero;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.hajj.BaseHajjActivity;
import app.hajj.HajjStepsLoader;
import app.hajj.ItemInfo;
import app.hajj.KeyedComparator;

import app.share.ShareTextBuilder;

import app.calendar.hijri.CalendarFormat;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class HajjDuasActivity extends BaseHajjActivity {

   public WebView webView;

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setupHeader(this.getString(R.string.hj2_duas_title));
      this.webView = new WebView(this);
      this.webView.setBackgroundColor(this.darkMode ? -15592942 : Color.WHITE);
      this.webView.getSettings().setJavaScriptEnabled(false);
      this.webView.getSettings().setTextZoom(100);
      // Both overloads are overridden because older Android releases call only the String form;
      // each returns true, so the WebView never loads the URL itself.
      this.webView.setWebViewClient(new WebViewClient() {
         public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            HajjDuasActivity.handleStepLink(HajjDuasActivity.this, request.getUrl());
            return true;
         }
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HajjDuasActivity.handleStepLink(HajjDuasActivity.this, Uri.parse(url));
            return true;
         }
      });

      ArrayList<ItemInfo> steps = HajjStepsLoader.loadSteps(this, "hajj");
      boolean night = this.darkMode;
      boolean rtl = this.rtl;
      boolean alt = this.useAltLayout;
      StringBuilder html = new StringBuilder();
      html.append("<!DOCTYPE html><html dir=\"").append(rtl ? "rtl" : "ltr").append("\">");
      html.append("<head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>");
      html.append(HajjHtml.buildStyles(HajjGuideView.readTextSize(), night, rtl));
      html.append(".grp{display:flex;align-items:baseline;padding:").append(HajjHtml.formatPx(14.0F)).append(" ").append(HajjHtml.formatPx(16.0F)).append(" 0;font-size:");
      html.append(HajjHtml.formatPx(13.0F)).append(";font-weight:800}.grp span{margin-right:").append(HajjHtml.formatPx(8.0F)).append("}.rtl .grp span{margin-right:0;margin-left:");
      html.append(HajjHtml.formatPx(8.0F)).append("}.grp a{margin-left:auto;font-size:");
      html.append(HajjHtml.formatPx(11.0F)).append(";color:").append(night ? "#6FD39A" : "#1F7A48").append(";text-decoration:none;white-space:nowrap}.rtl .grp a{margin-left:0;margin-right:auto}.list{padding:0 ");
      html.append(HajjHtml.formatPx(16.0F)).append("}</style></head><body class=\"").append(night ? "night" : "").append(rtl ? " rtl" : "").append("\">");

      for (int i = 0; i < steps.size(); ++i) {
         // Duas are looked up by step position i, not by key, so the step list and the dua lists
         // must share the same order.
         ArrayList arrayList = new ArrayList(DuaRepository.getDuas(i, this, "hajj"));
         // A null step key is replaced before sorting, so the comparator never receives null.
         String key = steps.get(i).key == null ? "" : steps.get(i).key;
         Collections.sort(arrayList, new KeyedComparator(key, 0));
         StringBuilder cards = new StringBuilder();
         Iterator duaIterator2 = arrayList.iterator();

         // The inner do-while pulls the next dua and skips any keyed intention; once the iterator
         // runs out, the group is written only if at least one card was built, so a step whose
         // duas are all skipped or absent adds nothing to the page.
         duaLoop:
         while(true) {
            DuaRepository.Dua dua;
            do {
               if (!duaIterator2.hasNext()) {
                  if (cards.length() != 0) {
                     String stepTitle = steps.get(i).title == null ? "" : steps.get(i).title.trim();
                     html.append("<div class=\"grp\"><span>").append(HajjHtml.escapeHtml(stepTitle)).append("</span><a href=\"hajj://step/").append(i).append("\">");
                     // The link label shows the index plus one, so step 0 reads as 1, while the
                     // href keeps the zero-based index that handleStepLink parses.
                     html.append(HajjHtml.escapeHtml(this.getString(R.string.hj2_step_link, CalendarFormat.toLocalDigits(i+1)))).append("</a></div><div class=\"list\">");
                     html.append(cards).append("</div>");
                  }
                  break duaLoop;
               }

               dua = (DuaRepository.Dua)duaIterator2.next();
            } while("intention".equals(dua.key));

            cards.append(HajjHtml.buildDuaCard(this, dua, alt));
         }
      }

      html.append("<div style=\"height:").append(HajjHtml.formatPx(12.0F)).append("\"></div></body></html>");
      // The asset base URL lets relative references in the generated markup resolve against the
      // app's assets folder.
      this.webView.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", (String)null);
      // Only tablets cap the page, at 470 scaled pixels; other devices use the full screen width.
      int width = Math.min(this.getResources().getDisplayMetrics().widthPixels, this.tablet ? this.scaledPx(470.0F) : Integer.MAX_VALUE);
      this.bodyLayout.setBackgroundColor(this.darkMode ? -15592942 : Color.WHITE);
      this.bodyLayout.addView(this.webView, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
      this.loadNativeAd(false);
   }

   public final void onDestroy() {
      if (this.webView != null) {
         // Any exception from destroy is swallowed so that super.onDestroy still runs.
         try {
            this.webView.destroy();
         } catch (Throwable var4) {}
      }

      super.onDestroy();
   }

   public final void onBackPressed() {
      this.finish();
   }

   public static void handleStepLink(HajjDuasActivity activity, android.net.Uri uri) {
      if (uri != null && "hajj".equals(uri.getScheme()) && "step".equals(uri.getHost())) {
         try {
            ShareTextBuilder.openStep(Integer.parseInt(uri.getLastPathSegment()), activity, "hajj");
         } catch (Throwable var3) {}
      }

   }

}
