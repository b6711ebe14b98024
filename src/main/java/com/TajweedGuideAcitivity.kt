/*
 * Shows a tajweed guide in a WebView, choosing a bundled HTML asset from the language code of the
 * first configured locale and falling back to the English page. The base context passes through
 * LocaleHelper.applyAppLanguage before onCreate, and the locale is then read from this activity's
 * resources.
 */
package com

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.backpress.CheckedChangeListener
import app.settings3.LocaleHelper
import com.SydaTro.IslamicCalFree.R
import base.BaseActivity
import java.util.Locale

class TajweedGuideAcitivity : BaseActivity() {
    lateinit var web: WebView

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CheckedChangeListener.install(this)
        setContentView(R.layout.activity_tajweed_guide_acitivity)

        // The root view is padded by the system bar insets so the page is not drawn under the
        // status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.systemWindowInsets
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The insets are returned as they are, so child views still receive them.
            insets
        }

        // Setup WebView
        web = findViewById(R.id.mywebview)
        // With a plain WebViewClient set, links open inside this WebView and are not handed to
        // another app.
        web.webViewClient = WebViewClient()

        // Get system language (Locale)
        val languageParameter: Locale = resources.configuration.locales.get(0)
        // Only the bare language code is used and the region is ignored, so ar-SA and ar-EG both
        // give "ar".
        val language = languageParameter.language

        // Load the corresponding HTML file from assets based on language
        val htmlFile = when (language) {
            "ar" -> "tajweed_ar.html"
            "az" -> "tajweed_az.html"
            "bn" -> "tajweed_bn.html"
            "bs" -> "tajweed_bs.html"
            "es" -> "tajweed_es.html"
            "fa" -> "tajweed_fa.html"
            "fr" -> "tajweed_fr.html"
            "ha" -> "tajweed_hausa.html"
            "hi" -> "tajweed_hi.html"
            "id", "in" -> "tajweed_in.html"
            "it" -> "tajweed_it.html"
            "ja" -> "tajweed_ja.html"
            "kn" -> "tajweed_kannada.html"
            "ko" -> "tajweed_ko.html"
            "ml" -> "tajweed_malayalam.html"
            "ms" -> "tajweed_ml.html"
            "nl" -> "tajweed_nl.html"
            "pl" -> "tajweed_pl.html"
            "pt" -> "tajweed_pt.html"
            "ro" -> "tajweed_ro.html"
            "ru" -> "tajweed_ru.html"
            "sw" -> "tajweed_swahili.html"
            "ta" -> "tajweed_tamil.html"
            "te" -> "tajweed_telugu.html"
            "th" -> "tajweed_th.html"
            "tr" -> "tajweed_tr.html"
            "uk" -> "tajweed_uk.html"
            "ur" -> "tajweed_ur.html"
            "uz" -> "tajweed_uz.html"
            "zh" -> "tajweed_zh.html"
            "fil" -> "tajweed_fil.html"
            else -> "tajweed_eng.html" // fallback default
        }

        web.settings.javaScriptEnabled = true
        web.loadUrl("file:///android_asset/$htmlFile")
    }
}
