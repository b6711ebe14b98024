/*
 * Collects money amounts for metals, cash, investments, property, produce, livestock and payables,
 * nets them into one total, compares that total with a Nisaab threshold, and shows, inserts or
 * updates the resulting amount due in a local SQLite table. onCreate binds the views and gives
 * each input its own editor-action and focus listener built with this activity. It then loads
 * cached prices and either restores a saved row through loadRecord or clears the form through
 * resetAll. Price data moves from the network feeds into MirefenSettings, then through
 * loadCachedPrices and applyCurrencyRates into refreshNisaab, which derives the threshold and the
 * per-unit metal prices. The calculate button and updateRecord read the gold and silver amounts
 * back out of their total labels, so updateGoldValues and updateSilverValues must have written
 * those labels first.
 */
package com.Mirefen;

import dramerex.JoinAndToday;
import dramerex.LayoutRules;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import be.AmountFormatter;

import com.SydaTro.IslamicCalFree.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.utils.InterstitialAdManager;

import infodialog.DescriptionOnAdClosed;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import app.format2.ReminderUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings3.PrayerSettings;
import app.settings3.MirefenSettings;

import zakat.ui.ZakatPrefs;

import app.mirefen.handlers.EditorActionThirdListener;
import app.mirefen.handlers.FocusFormatTotalListener;
import app.mirefen.handlers.EditorActionGroupThreeListener;
import app.mirefen.handlers.Item0FocusChangeListener;
import app.mirefen.handlers.EditorActionGroupTwoAltListener;
import app.mirefen.handlers.FocusFormatGroupTwoBListener;
import app.mirefen.handlers.CancelDialogListener2;
import app.mirefen.handlers.EditorActionFieldBListener;
import app.mirefen.handlers.FocusFormatFieldBListener;
import app.mirefen.handlers.EditorActionFieldAListener;
import app.mirefen.handlers.FocusFormatFieldAListener;
import app.mirefen.handlers.EditorActionGroupTwoListener;
import app.mirefen.handlers.FocusFormatCattleListener;
import app.mirefen.handlers.CurrencyChangeClickListener;
import app.mirefen.handlers.Item1EditorActionListener;
import app.mirefen.handlers.Item1FocusChangeListener;
import app.mirefen.handlers.DialogAmountListener;
import app.mirefen.handlers.DismissAlertClickListener;
import app.mirefen.handlers.DismissDialogListener;
import app.mirefen.handlers.DismissDialogListener2;
import app.mirefen.handlers.DismissDialogOnlyClickListener;
import app.mirefen.handlers.DismissDialogSecondListener;
import app.mirefen.handlers.FinishOnClickListener;
import app.mirefen.handlers.ZakkahDefaultEditorListener;
import app.mirefen.handlers.FocusZakkahListener;
import app.mirefen.handlers.AmountEditorActionListener;
import app.mirefen.handlers.EditorActionRecalcListener;
import app.mirefen.handlers.FocusRecalcListener;
import zakaahcalc.LandEditorListener;
import app.mirefen.handlers.FocusAmountXListener;
import app.mirefen.handlers.MetalChoiceListener;
import app.mirefen.handlers.MoneyEditorActionListener;
import app.mirefen.handlers.AmountFocusChangeListener;
import app.mirefen.handlers.NisaabAlertCheckListener;
import app.mirefen.handlers.EditorActionNoTotalListener;
import app.mirefen.handlers.FocusFormatNoTotalListener;
import app.mirefen.handlers.NoOpClickListener;
import app.mirefen.handlers.Item3EditorActionListener;
import app.mirefen.handlers.Item3FocusChangeListener;
import app.mirefen.handlers.Item4EditorActionListener;
import app.mirefen.handlers.Item4FocusChangeListener;
import app.mirefen.handlers.OffsetEditorActionListener;
import app.mirefen.handlers.FocusFormatZakatListener;
import app.mirefen.handlers.Item5EditorActionListener;
import app.mirefen.handlers.Item5FocusChangeListener;
import app.mirefen.handlers.SecondaryAmountEditorActionListener;
import app.mirefen.handlers.FocusRecalcSecondaryListener;
import app.mirefen.handlers.RefreshDialogListener;
import app.mirefen.handlers.Item6EditorActionListener;
import zakaahcalc.RentalIncomeFocusListener;
import app.mirefen.handlers.ResetDialogListener;
import zakaahcalc.SearchPanel;
import app.mirefen.handlers.Item2EditorActionListener;
import app.mirefen.handlers.Item2FocusChangeListener;
import app.mirefen.handlers.EditorActionTotalListener;
import app.mirefen.handlers.FocusFormatGroupTwoListener;
import app.mirefen.handlers.EditorActionZakkahListener;
import app.mirefen.handlers.FocusZakkahDefaultListener;
import app.mirefen.handlers.EditorActionListener;
import app.mirefen.handlers.MirefenDatabaseHelper;

/**
 * All screen state lives in public fields. Every click on a registered row or button comes back to
 * onClick here, which tells the sources apart by view id. The text inputs instead report through
 * separate listener objects, each of which is handed this instance.
 */
public class MirefenCalculation extends Activity implements View.OnClickListener
{
    public static final int STATE_NONE = 0;

    public Button resetButton;
    public Button calculateButton;
    public Button saveButton;
    
    public String todayDate;
    public Handler handler;
    public ProgressDialog progressDialog;
    /**
     * Unit indices 0, 1 and 2 mean ounce, gram and kilogram in showWeightDialog, loadRecord and
     * the unit-factor chains, so both metals start in grams. currencyIndex is the row preselected
     * in the currency dialog, and setCurrency overwrites it with the saved index during onCreate.
     */
    public int goldUnitIndex=1, silverUnitIndex=1, currencyIndex=62;

    /**
     * Opened on demand by updateRecord, saveNewRecord and loadRecord against a fixed database
     * path. closeDatabase releases them and sets both back to null, so a later close call finds
     * nothing to do.
     */
    public SQLiteDatabase database;
    public Cursor c;
    public PrayerSettings appHelper;
    public MirefenSettings priceStore;
    public RequestQueue requestQueue;
    public AlertDialog.Builder messageDialogBuilder, alertBuilder, exitDialogBuilder;
    /**
     * recordId and updateFlag come from the launching intent. recordDate is read by loadRecord and
     * written back unchanged on update, so editing keeps the row's original date. silverValueText
     * is scratch text that also carries the parsed gold total during calculation. goldQuantityText
     * and silverQuantityText hold the saved weights until loadRecord replays them.
     */
    public String recordDate, currencyName, recordId, updateFlag, silverValueText, goldQuantityText, silverQuantityText;
    public String[] nisaabOptions;
    /**
     * Boxed flags whose defaults come from the constructor. fetchRequested turns true on any
     * refresh tap and makes refreshNisaab show real unit prices even under the manual base.
     * calculated, set by refreshNisaab in this class, decides whether leaving asks to save.
     * canRefresh gates the Nisaab refresh row once prices were fetched today.
     */
    public Boolean fetchRequested, calculated, canRefresh;
    /**
     * Set the first time the missing-price alert appears, so updateGoldValues and
     * updateSilverValues raise it only once. This class never clears it again.
     */
    public boolean downloadAlertShown = false;
    
    /**
     * Quantities are in the selected unit, and the unit factor turns one such unit into grams:
     * 31.1034768 for a troy ounce, 1 for a gram and 1000 for a kilogram. The factors multiply the
     * per-gram price, so 2 ounces at 60 per gram give 2 × 31.1034768 × 60 ≈ 3732.42 before the
     * currency rate.
     */
    public double goldQuantity, silverQuantity, goldUnitFactor, silverUnitFactor;
    /**
     * loadCachedPrices and applyCurrencyRates fill these from the cached JSON, then refreshNisaab
     * refills them from MirefenSettings. The threshold is derived from the copies refreshNisaab
     * takes.
     */
    public Double goldPricePerGram, silverPricePerGram, currencyRate;
    /**
     * Category amounts stay null after construction and get values only in resetAll or loadRecord.
     * onCreate runs one of the two, and the totals unbox every one of these, so a null here would
     * throw during calculation.
     */
    public Double preciousStonesValue, cashInHand, cashInBank, moneyLoan, sharesValue, otherInvestmentsValue;
    public Double rentalIncome, propertyValue, landValue, rainProduce, irrigationProduce, bothProduce;
    public Double sheepCount, cattleCount, camelCount, businessPayable, debtPayable, otherPayablesValue;
    /**
     * 0 derives the threshold from 85 times the gold per-gram price, 1 from 595 times the silver
     * per-gram price, and 2 leaves it to the value typed into nisaabInput. The constructor starts
     * with 2.
     */
    public int nisaabBase;
    /**
     * Calculation and saving go ahead only when this is non-null and above zero and nisaabInput is
     * not blank. resetAll sets it to zero, which blocks both until a threshold is entered or
     * derived.
     */
    public Double nisaabThreshold;
    
    /**
     * goldAmount and silverAmount are parsed back from the gold and silver total labels when
     * calculating, not copied from goldValue and silverValueAmount. goldUnitValue and
     * silverUnitValue are the price of one selected unit in the chosen currency, and they are what
     * get saved as g_GoldPrice and s_SilverPrice.
     */
    public Double goldAmount, silverAmount, totalAssets, silverUnitValue, goldUnitValue;
    /**
     * mirefenDue holds the amount due from the last calculation or loaded row. goldValue and
     * silverValueAmount are the money values updateGoldValues and updateSilverValues derive from a
     * weight.
     */
    public Double mirefenDue, goldValue, silverValueAmount;

    /**
     * Built in onCreate from the language setting and used both to format amounts and to parse
     * them back out of labels. Any label text the code later parses therefore has to be something
     * this formatter can read.
     */
    public DecimalFormat amountFormat;

    public LinearLayout rootLayout, actionBarRow, endActionsLayout, contentRow;
    public RelativeLayout mainContainer, startActionsLayout;
    public View actionBarCenter;
    public TextView titleLabel;
    public ScrollView mainScroll;
    public RelativeLayout currencyRow, backView, nisaabSpinnerRow, refreshNisaabRow;
    public RelativeLayout goldHeaderRow, silverHeaderRow, preciousHeaderRow, cashHeaderRow, moneyHeaderRow,
            investmentHeaderRow, propertyHeaderRow, agriculturalHeaderRow, animalsHeaderRow, liabilitiesHeaderRow;
    public RelativeLayout nisaabInfoButton, goldInfoButton, silverInfoButton, preciousInfoButton, cashInfoButton,
            moneyInfoButton, investmentInfoButton, propertyInfoButton, agriculturalInfoButton, animalsInfoButton,
            liabilitiesInfoButton;
    public RelativeLayout goldChild, silverChild, preciousChild, cashChild, moneyChild;
    public LinearLayout investmentChild, propertyChild, agriculturalChild, animalsChild, liabilitiesChild;
    public EditText nisaabInput;
    public TextView totalAssetsLabel, mirefenDueLabel;
    public TextView goldTotalLabel, goldValueLabel, goldWeightLabel, goldPriceTotalLabel, goldUnitLabel1, goldUnitLabel2;
    public ImageView goldSegmentImage;
    public RelativeLayout goldValueRow, goldWeightRow, goldMenuOne, goldMenuTwo, goldRefreshRow, goldWeightPanel, goldPriceRow;
    public EditText goldWeightInput, goldPriceInput;
    public TextView silverTotalLabel, silverValueLabel, silverWeightLabel, silverUnitLabel1, silverUnitLabel2, silverPriceTotalLabel;
    public ImageView silverSegmentImage;
    public RelativeLayout silverValueRow, silverWeightRow, silverMenuOne, silverMenuTwo, silverRefreshRow, silverWeightPanel, silverPriceRow;
    public EditText silverWeightInput, silverPriceInput;
    public TextView liabilitiesTotalLabel, animalsTotalLabel, agriculturalTotalLabel, propertyTotalLabel,
            investmentTotalLabel, moneyTotalLabel, cashTotalLabel, preciousTotalLabel;
    public EditText businessInput, debtInput, otherPaymentsInput, sheepInput, cattleInput, camelInput, rainInput,
            irrigationInput, bothInput, rentalIncomeInput, propertyInput, landInput, sharesInput, otherInvestmentInput,
            moneyInput, cashInHandInput, cashInBankInput, preciousPriceInput;
    /**
     * Twenty-one labels that all show the same currency code; setCurrencyLabels writes each of
     * them.
     */
    public TextView currencyLabel1, currencyLabel2, currencyLabel3, currencyLabel4, currencyLabel5, currencyLabel6,
            currencyLabel7, currencyLabel8, currencyLabel9, currencyLabel10, currencyLabel11, currencyLabel12,
            currencyLabel13, currencyLabel14, currencyLabel15, currencyLabel16, currencyLabel17, currencyLabel18,
            currencyLabel19, currencyLabel20, currencyLabel21;
    public ImageView nisaabIcon;
    public ImageButton nisaabInfoIcon;
    
    /**
     * Walks the whole view tree depth first. Each EditText it reaches is forced to left-to-right
     * layout and text, with its text pushed to the view's end, so typed digits keep left-to-right
     * order inside a right-to-left screen. Other views keep their own settings and only pass the
     * walk on to their children.
     */
    public static void applyTextDirection(View v) 
    {
        if (v == null) return;

        if (v instanceof EditText) 
        {
            EditText et = (EditText) v;
            et.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            et.setTextDirection(View.TEXT_DIRECTION_LTR);
            et.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        }

        // An EditText is not a ViewGroup, so this branch only recurses into containers; a null
        // child returns at the first check.
        if (v instanceof ViewGroup) 
        {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) 
            {
                applyTextDirection(vg.getChildAt(i));
            }
        }
    }

    /**
     * Removes every horizontal rule in both the absolute left/right and the relative start/end
     * forms, for sibling, edge and parent alignment alike. The rules alignRowLabels adds next are
     * then the only ones positioning the view in either layout direction.
     */
    public static void clearAlignmentRules(RelativeLayout.LayoutParams lp) {
        LayoutRules.removeRules(lp, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF,
                RelativeLayout.START_OF, RelativeLayout.END_OF);
        LayoutRules.removeRules(lp, RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_RIGHT,
                RelativeLayout.ALIGN_START, RelativeLayout.ALIGN_END);
        LayoutRules.removeRules(lp, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT,
                RelativeLayout.ALIGN_PARENT_START, RelativeLayout.ALIGN_PARENT_END);
    }

    // Normalizes localized digits and grouping/decimal separators into a plain decimal string
    public static String parseAmount(String raw) {
        // A null input yields an empty string. Double.parseDouble rejects that, so callers such as
        // updateGoldValues catch the failure and fall back to zero.
        if (raw == null) return "";

        String s = ReminderUtils.toLatinNumerals(ReminderUtils.normalizeDigits(ReminderUtils.toLatinDecimal(raw.trim())));
        // The Arabic thousands separator is dropped and the Arabic decimal separator becomes a
        // dot. Non-breaking, narrow non-breaking and plain spaces used for grouping are removed,
        // so "1 234" becomes "1234".
        s = s.replace("\u066C", "").replace("\u066B", ".").replace("\u00A0", "").replace("\u202F", "").replace(" ", "");

        int dot = s.lastIndexOf('.');
        int comma = s.lastIndexOf(',');

        // With both marks present, whichever comes last is the decimal mark. In "1.234,56" the
        // last comma follows the last dot, so the dots go and the comma turns into a dot, giving
        // "1234.56"; "1,234.56" just loses its comma.
        if (dot >= 0 && comma >= 0) {
            return comma > dot
                    ? s.replace(".", "").replace(",", ".")
                    : s.replace(",", "");
        }

        // A lone comma counts as a decimal mark only if it is the only comma and one or two digits
        // follow it: "12,5" becomes "12.5" and "12,50" becomes "12.50". Three trailing digits, as
        // in "1,234", or several commas, as in "1,234,567", mark grouping, so every comma is
        // removed, giving "1234" and "1234567".
        if (comma >= 0) {
            int tail = s.length() - comma - 1;
            if (s.indexOf(',') == comma && tail >= 1 && tail <= 2) {
                return s.replace(",", ".");
            }
            s = s.replace(",", "");
        }

        return s;
    }
    /**
     * Runs before onCreate and sets the price, unit and result fields to zero, with gram factors
     * and the manual Nisaab base. The per-category amounts and nisaabThreshold are left null here,
     * and resetAll or loadRecord sets them later.
     */
    public MirefenCalculation()
    {
        Double zeroValue = 0.0;
        goldQuantity = 0;
        silverQuantity = 0;
        goldValue = zeroValue;
        silverValueAmount = zeroValue;
        goldPricePerGram = zeroValue;
        silverPricePerGram = zeroValue;
        currencyRate = zeroValue;
        nisaabBase = 2;
        goldUnitFactor = 1;
        silverUnitFactor = 1;
        goldAmount = zeroValue;
        silverAmount = zeroValue;
        totalAssets = zeroValue;
        silverUnitValue = zeroValue;
        goldUnitValue = zeroValue;
        fetchRequested = calculated = Boolean.FALSE;
        canRefresh = Boolean.TRUE;
    }
    
    /** Called when the activity is first created. */
    
    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // When the screen is not opened to edit a saved row and launchHomeIfEnabled returns true,
        // onCreate returns before setContentView, so no view field is bound. This check has to
        // stay ahead of anything that touches views.
        if (!"true".equals(getIntent().getStringExtra("isupdate")) && ZakatPrefs.launchHomeIfEnabled(this))
        {
        	return;
        }

        setContentView(R.layout.zakaahcalculation);
        // loadSettings runs before the formatter is built, because buildFormatter reads
        // PrayerSettings.languageType, which that load refreshes.
        appHelper=PrayerSettings.getInstance(this);
		appHelper.loadSettings();
		amountFormat = MirefenSettings.buildFormatter(PrayerSettings.languageType);
        //Setting Options for Nisaab Selection
        nisaabOptions = new String[] { getResources().getString(R.string.str85grams), getResources().getString(R.string.str595grams), getResources().getString(R.string.straddown)};
        
        new MirefenDatabaseHelper(this);
        // Prices and cached strings are loaded here, ahead of setCurrency and updateRefreshState
        // further down. Those read MirefenSettings.currencyIndex, apiCallDate, usdPrice and
        // priceList.
        priceStore = MirefenSettings.getInstance(this); 
        priceStore.loadPrices();
        priceStore.loadCachedStrings();
        
        rootLayout = (LinearLayout) findViewById(R.id.rootMirefenCalculation);
        mainContainer = (RelativeLayout) findViewById(R.id.mirefenMainContainer);
        actionBarRow = (LinearLayout) findViewById(R.id.actionBarMainRow);
        startActionsLayout = (RelativeLayout) findViewById(R.id.startActionsContainer);
        actionBarCenter = findViewById(R.id.actionBarCenterContainer);
        endActionsLayout = (LinearLayout) findViewById(R.id.endActionsContainer);
        titleLabel = (TextView) findViewById(R.id.lbltitle);
        contentRow = (LinearLayout) findViewById(R.id.linearLayout10);
        mainScroll = (ScrollView) findViewById(R.id.svmain);
        currencyRow = (RelativeLayout) findViewById(R.id.rlConvertCurrency);
        goldHeaderRow = (RelativeLayout) findViewById(R.id.rlGold);
        silverHeaderRow = (RelativeLayout) findViewById(R.id.rlSliver);
        preciousHeaderRow = (RelativeLayout) findViewById(R.id.rlPrecious);
        cashHeaderRow = (RelativeLayout) findViewById(R.id.rlCash);
        moneyHeaderRow = (RelativeLayout) findViewById(R.id.rlMoney);
        investmentHeaderRow = (RelativeLayout) findViewById(R.id.rlInvestment);
        propertyHeaderRow = (RelativeLayout) findViewById(R.id.rlProperty);
        agriculturalHeaderRow = (RelativeLayout) findViewById(R.id.rlAgricultural);
        animalsHeaderRow = (RelativeLayout) findViewById(R.id.rlAnimals);
        liabilitiesHeaderRow = (RelativeLayout) findViewById(R.id.rlLiabilities);
        nisaabInfoButton = (RelativeLayout) findViewById(R.id.rlNisaabInfo);
        goldInfoButton = (RelativeLayout) findViewById(R.id.rlGoldInfo);
        silverInfoButton = (RelativeLayout) findViewById(R.id.rlSilverInfo);
        preciousInfoButton = (RelativeLayout) findViewById(R.id.rlPreciouStonesInfo);
        cashInfoButton = (RelativeLayout) findViewById(R.id.rlCashInfo);
        moneyInfoButton = (RelativeLayout) findViewById(R.id.rlMoneyInfo);
        investmentInfoButton = (RelativeLayout) findViewById(R.id.rlInvestmentInfo);
        propertyInfoButton = (RelativeLayout) findViewById(R.id.rlPropertyInfo);
        agriculturalInfoButton = (RelativeLayout) findViewById(R.id.rlAgriculturalInfo);
        animalsInfoButton = (RelativeLayout) findViewById(R.id.rlAnimalsInfo);
        liabilitiesInfoButton = (RelativeLayout) findViewById(R.id.rlLiabilitiesInfo);
        goldChild = (RelativeLayout) findViewById(R.id.rlGoldChild);
        silverChild = (RelativeLayout) findViewById(R.id.rlSliverChild);
        preciousChild = (RelativeLayout) findViewById(R.id.rlPreciousChild);
        cashChild = (RelativeLayout) findViewById(R.id.rlCashChild);
        moneyChild = (RelativeLayout) findViewById(R.id.rlMoneyChild);
        investmentChild = (LinearLayout) findViewById(R.id.llInvestmentChild);
        propertyChild = (LinearLayout) findViewById(R.id.llPropertyChild);
        agriculturalChild = (LinearLayout) findViewById(R.id.llAgriculturalChild);
        animalsChild = (LinearLayout) findViewById(R.id.llAnimalsChild);
        liabilitiesChild = (LinearLayout) findViewById(R.id.llLiabilitiesChild);
        nisaabInput = (EditText) findViewById(R.id.txtNisaab);
        totalAssetsLabel = (TextView) findViewById(R.id.lblTotaAssets);
        mirefenDueLabel = (TextView) findViewById(R.id.lblMirefenDue);
        goldTotalLabel = (TextView) findViewById(R.id.lblGoldTotal);
        goldValueLabel = (TextView) findViewById(R.id.lblGoldValue);
        goldWeightLabel = (TextView) findViewById(R.id.lblGoldWeight);
        goldPriceTotalLabel = (TextView) findViewById(R.id.lblGoldWeightTotalPrice);
        goldUnitLabel1 = (TextView) findViewById(R.id.lblGoldSelectWeight1);
        goldUnitLabel2 = (TextView) findViewById(R.id.lblGoldSelectWeight2);
        goldSegmentImage = (ImageView) findViewById(R.id.imgGoldSagment);
        goldValueRow = (RelativeLayout) findViewById(R.id.rlGoldValue);
        goldWeightRow = (RelativeLayout) findViewById(R.id.rlGoldWeight);
        goldMenuOne = (RelativeLayout) findViewById(R.id.rlGoldWeightMenu1);
        goldMenuTwo = (RelativeLayout) findViewById(R.id.rlGoldWeightMenu2);
        goldRefreshRow = (RelativeLayout) findViewById(R.id.rlGoldReferesh);
        goldWeightPanel = (RelativeLayout) findViewById(R.id.rlGoldWeightrow);
        RelativeLayout goldSagmentLayout = (RelativeLayout) findViewById(R.id.rlGoldSagment);
        goldPriceRow = (RelativeLayout) findViewById(R.id.rlGoldPriceRow);
        goldWeightInput = (EditText) findViewById(R.id.txtGoldWeight);
        goldPriceInput = (EditText) findViewById(R.id.txtGoldWeightPrice);
        silverTotalLabel = (TextView) findViewById(R.id.lblSilverTotal);
        silverValueLabel = (TextView) findViewById(R.id.llbSilvervalue);
        silverWeightLabel = (TextView) findViewById(R.id.llbSilverWeight);
        silverUnitLabel1 = (TextView) findViewById(R.id.lblSilverSelectWeight1);
        silverUnitLabel2 = (TextView) findViewById(R.id.lblSilverSelectWeight2);
        silverPriceTotalLabel = (TextView) findViewById(R.id.lblSilverWeightTotalPrice);
        silverSegmentImage = (ImageView) findViewById(R.id.imgSilverSagment);
        silverValueRow = (RelativeLayout) findViewById(R.id.rlSilverValue);
        silverWeightRow = (RelativeLayout) findViewById(R.id.rlSilverWeight);
        silverMenuOne = (RelativeLayout) findViewById(R.id.rlSilverWeightMenu1);
        silverMenuTwo = (RelativeLayout) findViewById(R.id.rlSilverWeightMenu2);
        silverRefreshRow = (RelativeLayout) findViewById(R.id.rlSilverReferesh);
        silverWeightPanel = (RelativeLayout) findViewById(R.id.rlSliverWeightrow);
        RelativeLayout silverSagmentLayout = (RelativeLayout) findViewById(R.id.rlSilverSagment);
        silverPriceRow = (RelativeLayout) findViewById(R.id.rlSilverPriceRow);
        refreshNisaabRow = (RelativeLayout) findViewById(R.id.rlRefereshNisaab);
        silverWeightInput = (EditText) findViewById(R.id.txtSilverWeight);
        silverPriceInput = (EditText) findViewById(R.id.txtSilverWeightPrice);
        liabilitiesTotalLabel = (TextView) findViewById(R.id.lblLiabilitiesTotal);
        businessInput = (EditText) findViewById(R.id.txtBusiness);
        debtInput = (EditText) findViewById(R.id.txtDebt);
        otherPaymentsInput = (EditText) findViewById(R.id.txtOtherPayments);
        animalsTotalLabel = (TextView) findViewById(R.id.lblAnimalsTotal);
        sheepInput = (EditText) findViewById(R.id.txtSheep);
        cattleInput = (EditText) findViewById(R.id.txtCattle);
        camelInput = (EditText) findViewById(R.id.txtCamel);
        agriculturalTotalLabel = (TextView) findViewById(R.id.lblAgriculturalTotal);
        rainInput = (EditText) findViewById(R.id.txtByRain);
        irrigationInput = (EditText) findViewById(R.id.txtByIrrigation);
        bothInput = (EditText) findViewById(R.id.txtBoth);
        propertyTotalLabel = (TextView) findViewById(R.id.lblPropertyTotal);
        rentalIncomeInput = (EditText) findViewById(R.id.txtIncome);
        propertyInput = (EditText) findViewById(R.id.txtProperty);
        landInput = (EditText) findViewById(R.id.txtLand);
        investmentTotalLabel = (TextView) findViewById(R.id.lblInvestmentTotal);
        sharesInput = (EditText) findViewById(R.id.txtShares);
        otherInvestmentInput = (EditText) findViewById(R.id.txtOther);
        moneyTotalLabel = (TextView) findViewById(R.id.lblMoneyTotal);
        moneyInput = (EditText) findViewById(R.id.txtMoney);
        cashTotalLabel = (TextView) findViewById(R.id.lblCaseTotal);
        cashInHandInput = (EditText) findViewById(R.id.txtCaseHand);
        cashInBankInput = (EditText) findViewById(R.id.txtCaseBank);
        preciousTotalLabel = (TextView) findViewById(R.id.lblPreciousTotal);
        preciousPriceInput = (EditText) findViewById(R.id.txtPreciousPrice);
        currencyLabel1 = (TextView) findViewById(R.id.lblCurrencyName1);
        currencyLabel2 = (TextView) findViewById(R.id.lblCurrencyName2);
        currencyLabel3 = (TextView) findViewById(R.id.lblCurrencyName3);
        currencyLabel4 = (TextView) findViewById(R.id.lblCurrencyName4);
        currencyLabel5 = (TextView) findViewById(R.id.lblCurrencyName5);
        currencyLabel6 = (TextView) findViewById(R.id.lblCurrencyName6);
        currencyLabel7 = (TextView) findViewById(R.id.lblCurrencyName7);
        currencyLabel8 = (TextView) findViewById(R.id.lblCurrencyName8);
        currencyLabel9 = (TextView) findViewById(R.id.lblCurrencyName9);
        currencyLabel10 = (TextView) findViewById(R.id.lblCurrencyName10);
        currencyLabel11 = (TextView) findViewById(R.id.lblCurrencyName11);
        currencyLabel12 = (TextView) findViewById(R.id.lblCurrencyName12);
        currencyLabel13 = (TextView) findViewById(R.id.lblCurrencyName13);
        currencyLabel14 = (TextView) findViewById(R.id.lblCurrencyName14);
        currencyLabel15 = (TextView) findViewById(R.id.lblCurrencyName15);
        currencyLabel16 = (TextView) findViewById(R.id.lblCurrencyName16);
        currencyLabel17 = (TextView) findViewById(R.id.lblCurrencyName17);
        currencyLabel18 = (TextView) findViewById(R.id.lblCurrencyName18);
        currencyLabel19 = (TextView) findViewById(R.id.lblCurrencyName19);
        currencyLabel20 = (TextView) findViewById(R.id.lblCurrencyName20);
        currencyLabel21 = (TextView) findViewById(R.id.lblCurrencyName21);

        backView = (RelativeLayout) findViewById(R.id.rlbackview);
        nisaabSpinnerRow = (RelativeLayout) findViewById(R.id.rlNisabdown);
        resetButton = (Button) findViewById(R.id.btnReset);
        calculateButton = (Button) findViewById(R.id.btnCalculate);
        saveButton = (Button) findViewById(R.id.btnSave);
        nisaabIcon = (ImageView) findViewById(R.id.imgNisabb);
        // The Nisaab icon starts as the refresh image and the info button stays hidden.
        // refreshNisaab shows the info button once a gold or silver base produces a threshold, and
        // resetAll hides it again.
        nisaabIcon.setBackgroundResource(R.drawable.refreshicon);
        nisaabIcon.setVisibility(View.VISIBLE);
        nisaabInfoIcon = (ImageButton) findViewById(R.id.imgNisabbtext);
        nisaabInfoIcon.setVisibility(View.GONE);
          
        //Setting Click Listeners
        goldHeaderRow.setOnClickListener(this);
        // Every registered view lands in onClick, which compares view ids in order, so each of
        // these views needs a distinct id for its branch to be reached.
        silverHeaderRow.setOnClickListener(this);
        preciousHeaderRow.setOnClickListener(this);
        cashHeaderRow.setOnClickListener(this);
        moneyHeaderRow.setOnClickListener(this);
        investmentHeaderRow.setOnClickListener(this);
        propertyHeaderRow.setOnClickListener(this);
        agriculturalHeaderRow.setOnClickListener(this);
        animalsHeaderRow.setOnClickListener(this);
        liabilitiesHeaderRow.setOnClickListener(this);
        
        nisaabInfoButton.setOnClickListener(this);
        goldInfoButton.setOnClickListener(this);
        silverInfoButton.setOnClickListener(this);
        cashInfoButton.setOnClickListener(this);
        moneyInfoButton.setOnClickListener(this);
        investmentInfoButton.setOnClickListener(this);
        propertyInfoButton.setOnClickListener(this);
        agriculturalInfoButton.setOnClickListener(this);
        animalsInfoButton.setOnClickListener(this);
        liabilitiesInfoButton.setOnClickListener(this);
        preciousInfoButton.setOnClickListener(this);
        
        goldValueRow.setOnClickListener(this);
        goldWeightRow.setOnClickListener(this);
        
        silverValueRow.setOnClickListener(this);
        silverWeightRow.setOnClickListener(this);
        
        goldMenuOne.setOnClickListener(this);
        goldMenuTwo.setOnClickListener(this);
        
        silverMenuOne.setOnClickListener(this);
        silverMenuTwo.setOnClickListener(this);
        
        currencyRow.setOnClickListener(this);
        
        resetButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        
        nisaabSpinnerRow.setOnClickListener(this);
        nisaabInfoIcon.setOnClickListener(this);
        
        goldRefreshRow.setOnClickListener(this);
        silverRefreshRow.setOnClickListener(this);
        refreshNisaabRow.setOnClickListener(this);
        
        // All ten category panels start collapsed, and toggleChildPanel then keeps at most one of
        // them open.
        goldChild.setVisibility(View.GONE);
        silverChild.setVisibility(View.GONE);
        preciousChild.setVisibility(View.GONE);
        cashChild.setVisibility(View.GONE);
        moneyChild.setVisibility(View.GONE);
        investmentChild.setVisibility(View.GONE);
        propertyChild.setVisibility(View.GONE);
        agriculturalChild.setVisibility(View.GONE);
        animalsChild.setVisibility(View.GONE);
        liabilitiesChild.setVisibility(View.GONE);
        
        // Both metals open in value mode, where the money value is typed directly and the weight
        // panel is hidden.
        setGoldInputMode("Value");
        setSilverInputMode("Value");
        // currencyName has not been assigned yet at this point, so these labels receive null and
        // stay blank until setCurrency below writes the saved code.
        setCurrencyLabels(currencyName);
        
        //Input listeners for each amount field
        goldWeightInput.setOnEditorActionListener(new AmountEditorActionListener(this));
        silverWeightInput.setOnEditorActionListener(new EditorActionListener(this));
        goldPriceInput.setOnEditorActionListener(new ZakkahDefaultEditorListener(this));
        goldPriceInput.setOnFocusChangeListener(new FocusZakkahListener(this));
        silverPriceInput.setOnEditorActionListener(new EditorActionZakkahListener(this));
        silverPriceInput.setOnFocusChangeListener(new FocusZakkahDefaultListener(this));
        preciousPriceInput.setOnEditorActionListener(new OffsetEditorActionListener(this));
        preciousPriceInput.setOnFocusChangeListener(new FocusFormatZakatListener(this));
        nisaabInput.setOnEditorActionListener(new EditorActionNoTotalListener(this));
        nisaabInput.setOnFocusChangeListener(new FocusFormatNoTotalListener(this));
        cashInHandInput.setOnEditorActionListener(new EditorActionFieldAListener(this));
        cashInHandInput.setOnFocusChangeListener(new FocusFormatFieldAListener(this));
        cashInBankInput.setOnEditorActionListener(new EditorActionFieldBListener(this));
        cashInBankInput.setOnFocusChangeListener(new FocusFormatFieldBListener(this));
        moneyInput.setOnEditorActionListener(new MoneyEditorActionListener(this));
        moneyInput.setOnFocusChangeListener(new AmountFocusChangeListener(this));
        sharesInput.setOnEditorActionListener(new Item2EditorActionListener(this));
        sharesInput.setOnFocusChangeListener(new Item2FocusChangeListener(this));
        otherInvestmentInput.setOnEditorActionListener(new Item3EditorActionListener(this));
        otherInvestmentInput.setOnFocusChangeListener(new Item3FocusChangeListener(this));
        propertyInput.setOnEditorActionListener(new Item5EditorActionListener(this));
        propertyInput.setOnFocusChangeListener(new Item5FocusChangeListener(this));
        rentalIncomeInput.setOnEditorActionListener(new Item6EditorActionListener(this));
        rentalIncomeInput.setOnFocusChangeListener(new RentalIncomeFocusListener(this));
        landInput.setOnEditorActionListener(new LandEditorListener(this));
        landInput.setOnFocusChangeListener(new FocusAmountXListener(this));
        rainInput.setOnEditorActionListener(new SecondaryAmountEditorActionListener(this));
        rainInput.setOnFocusChangeListener(new FocusRecalcSecondaryListener(this));
        irrigationInput.setOnEditorActionListener(new EditorActionRecalcListener(this));
        irrigationInput.setOnFocusChangeListener(new FocusRecalcListener(this));
        bothInput.setOnEditorActionListener(new EditorActionThirdListener(this));
        bothInput.setOnFocusChangeListener(new FocusFormatTotalListener(this));
        sheepInput.setOnEditorActionListener(new EditorActionTotalListener(this));
        sheepInput.setOnFocusChangeListener(new FocusFormatGroupTwoListener(this));
        cattleInput.setOnEditorActionListener(new EditorActionGroupTwoListener(this));
        cattleInput.setOnFocusChangeListener(new FocusFormatCattleListener(this));
        camelInput.setOnEditorActionListener(new EditorActionGroupTwoAltListener(this));
        camelInput.setOnFocusChangeListener(new FocusFormatGroupTwoBListener(this));
        businessInput.setOnEditorActionListener(new EditorActionGroupThreeListener(this));
        businessInput.setOnFocusChangeListener(new Item0FocusChangeListener(this));
        debtInput.setOnEditorActionListener(new Item1EditorActionListener(this));
        debtInput.setOnFocusChangeListener(new Item1FocusChangeListener(this));
        otherPaymentsInput.setOnEditorActionListener(new Item4EditorActionListener(this));
        otherPaymentsInput.setOnFocusChangeListener(new Item4FocusChangeListener(this));

        // Runs here, before setCurrency, and again from every onResume, rebuilding the action bar
        // order each time.
        applyLayoutDirection();

        // setCurrency must come before updateRefreshState. The latter can call loadCachedPrices,
        // which looks up the rate for MirefenSettings.currencyName and then lets refreshNisaab
        // write labels with currencyName, and setCurrency has just set both.
        setCurrency(MirefenSettings.currencyIndex);
        updateRefreshState(MirefenSettings.apiCallDate);
        //Checking for Update
        updateFlag=getIntent().getStringExtra("isupdate");
        
        // Objects.equals handles a missing extra: null simply compares unequal, so an absent
        // isupdate value takes the new-calculation path.
        if(Objects.equals(updateFlag,"true"))
        {
        	//Fetching recordId
            recordId=getIntent().getStringExtra("zid");
           	Log.e("z_Id", "z_Id ==>"+recordId);
            loadRecord();
        }
        else
        {
            // resetAll sets every category amount and the threshold to zero. A new calculation
            // therefore starts with nothing owed and cannot be saved until a threshold exists.
            resetAll();
            // The note dialog appears only while the saved flag asks for it, and the checkbox
            // inside hands its changes to NisaabAlertCheckListener. Because the dialog cannot be
            // cancelled, only its OK button closes it.
            if(MirefenSettings.ShowNisaabCalAlert)
            {
            	String title=getResources().getString(R.string.zakaahnote);
                String message=getResources().getString(R.string.zakaahstrnote);
                LayoutInflater inflater = LayoutInflater.from(this);
                final View checkboxFlyout = inflater.inflate(R.layout.checkbox, null);
                CheckBox checkBox=(CheckBox) checkboxFlyout.findViewById(R.id.chkshowdialog);
                checkBox.setOnCheckedChangeListener(new NisaabAlertCheckListener(this));
                AlertDialog.Builder noteDialogBuilder = new AlertDialog.Builder(this, R.style.V2AlertLegacyLight);
                noteDialogBuilder.setTitle(title);
                noteDialogBuilder.setMessage(message);
                noteDialogBuilder.setCancelable(false);
                noteDialogBuilder.setView(checkboxFlyout);
                noteDialogBuilder.setPositiveButton(getResources().getString(R.string.ok),new DismissDialogOnlyClickListener());
                noteDialogBuilder.show();
            }
        }
    }
    
   
    /******************************************************************** SHOW DIALOG METHOD*****************************************************************************************************/
    public final void showErrorDialog(String message)
    {
        // Each call makes a new builder and keeps it in messageDialogBuilder, and nothing here
        // prevents dialogs stacking. That is why the price alerts in updateGoldValues and
        // updateSilverValues latch downloadAlertShown before calling this.
        messageDialogBuilder = new AlertDialog.Builder(this);
        messageDialogBuilder.setMessage(message);
        messageDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new MirefenCalculationDismissTwo());
        messageDialogBuilder.show();
    }
    
  /******************************************************************** CHOOSE WEIGHT DIALOG**********************************************************************************************************/
  //Choose weight unit for gold or silver
    public final void showWeightDialog(final String metal) 
    {
        // Only the exact string "Gold" selects the gold branch; any other value, including
        // "Silver", goes to silver. The preselected row is that metal's current unit index.
        int selected = metal.equals("Gold") ? goldUnitIndex : silverUnitIndex;

        new AlertDialog.Builder(this).setTitle(getString(R.string.mirefen_choose_weight))
                .setSingleChoiceItems(R.array.WeightSelectionArr, selected, new MirefenCalculationNoOpListener())
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() 
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The choice is read from the list's checked position when OK is pressed,
                        // because the item-click listener passed above does nothing. Cancel leaves
                        // the unit index, labels and values as they were.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

                        if (metal.equals("Gold")) 
                        {
                            goldUnitIndex = selectedPosition;

                            // goldUnitIndex is set before the recalculation, so the number already
                            // in the weight field is reinterpreted in the new unit. For example,
                            // 10 in grams switched to kilograms becomes 10 kg, and its value grows
                            // 1000 times.
                            updateGoldValues(goldWeightInput.getText().toString().trim());
                            if (selectedPosition == 0)
                            {
                            	goldUnitLabel1.setText(getString(R.string.mirefen_unit_ounce));
                                goldUnitLabel2.setText(getString(R.string.mirefen_unit_ounce));
                            } 
                            else if (selectedPosition == 1)
                            {
                            	goldUnitLabel1.setText(getString(R.string.mirefen_unit_gram));
                                goldUnitLabel2.setText(getString(R.string.mirefen_unit_gram));
                               
                            } 
                            else if (selectedPosition == 2)
                            {
                            	goldUnitLabel1.setText(getString(R.string.mirefen_unit_kg));
                                goldUnitLabel2.setText(getString(R.string.mirefen_unit_kg));
                                
                            }
                        }
                         else
                        {
                            if (selectedPosition == 0)
                            {
                                silverUnitLabel1.setText(getString(R.string.mirefen_unit_ounce));
                                silverUnitLabel2.setText(getString(R.string.mirefen_unit_ounce));
                            } 
                            else if (selectedPosition == 1)
                            {
                            	silverUnitLabel1.setText(getString(R.string.mirefen_unit_gram));
                                silverUnitLabel2.setText(getString(R.string.mirefen_unit_gram));
                            } 
                            else if (selectedPosition == 2) 
                            {
                            	silverUnitLabel1.setText(getString(R.string.mirefen_unit_kg));
                                silverUnitLabel2.setText(getString(R.string.mirefen_unit_kg));
                                
                            }
                            
                            // Silver follows the same order as gold: the index is set first, then
                            // the current weight text is recalculated in the new unit.
                            silverUnitIndex = selectedPosition;
                            updateSilverValues(silverWeightInput.getText().toString().trim());
                        }

                        // refreshNisaab runs after either metal changes, so it recomputes both
                        // unit factors from the new indices and redraws the per-unit prices and
                        // the threshold.
                        refreshNisaab();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new MirefenCalculationDismissOne()).show();
    }
    
    /*******************************************************************Go backward to mirefen sub activity**********************************************************************************************/
    @Override
    public final void onBackPressed() 
    {   
        // Apart from the constructor's false, calculated is set in this class only by
        // refreshNisaab, and only to true. Once a threshold refresh has run, any exit goes through
        // this save prompt, with save, leave without saving and cancel each handled by its own
        // listener.
        if(calculated==true)
        {
            //Ask whether to save before exit
            exitDialogBuilder = new AlertDialog.Builder(this);
            exitDialogBuilder.setTitle(getResources().getString(R.string.savebeforeexit));
            exitDialogBuilder.setMessage(getResources().getString(R.string.save_exitmsg));
            
            exitDialogBuilder.setPositiveButton(getResources().getString(R.string.btn_savenote), new ResetDialogListener(this));
            exitDialogBuilder.setNegativeButton(getResources().getString(R.string.notsave), new FinishOnClickListener(this));
            exitDialogBuilder.setNeutralButton(getResources().getString(R.string.cancel), new DismissDialogListener2());
            exitDialogBuilder.show();
        }
        else
        {
            PrayerSettings.getInstance(this);
            if (!PrayerSettings.purchased) {
                // The callback is stored before the ad is tried, so closing the ad finishes the
                // screen. When tryShowOnBackPress shows nothing, the screen finishes at once, and
                // purchased users skip the ad entirely. onDestroy clears the stored callback.
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                    @Override
                    public void onAdClosed() {
                        MirefenCalculation.this.finish();
                    }
                };
                if (!InterstitialAdManager.tryShowOnBackPress(this, this)) finish();
            } else {
                finish();
            }
        }
    }
    
    /*******************************************************************Close database objects**********************************************************************************************/
    public final void closeDatabase() 
    {
        // Each close sits in its own try, so a failure on the cursor cannot skip closing the
        // database. Both fields are nulled whatever happens, and the null and open checks make a
        // second call do nothing.
        try 
        {
            if (c != null && !c.isClosed()) 
            {
                c.close();
            }
        } 
        catch (Exception ignored) 
        {
            
        }
        c = null;

        try 
        {
            if (database != null && database.isOpen()) 
            {
                database.close();
            }
        } 
        catch (Exception ignored) 
        {
            
        }
        database = null;
    }
    
    /*******************************************************************Set Currency Labels**********************************************************************************************/
    
    public final void setCurrency(int index) 
    {
        // The raw index is stored even when it is out of range; only the lookup below is clamped.
        currencyIndex = index;

        String[] currencyArray =    getResources().getStringArray(R.array.CurrencyArr);
        String currencyCode = "INR";

        if (currencyArray != null && currencyArray.length > 0)
        {
            int safeIndex = index;
            if (safeIndex < 0 || safeIndex >= currencyArray.length)
            {
                // An index outside the array falls back to row 62 when the array has that many
                // rows, otherwise to row 0. An empty or missing array keeps the default code INR.
                safeIndex = (62 < currencyArray.length) ? 62 : 0;
            }

            String item = currencyArray[safeIndex];
            if (item != null)
            {
                // The trimmed text before the first colon becomes the code, so an entry "XYZ :
                // label" gives "XYZ". An entry with no colon is used whole after trimming.
                String[] splitParts = item.split(":");
                currencyCode = splitParts.length > 0 ? splitParts[0].trim() : item.trim();
            }
        }

        // The code is saved to preferences and copied into MirefenSettings.currencyName, which
        // applyCurrencyRates uses as the key into the rates table. This method does not fetch or
        // apply a new rate itself.
        currencyName = currencyCode;
        priceStore.saveString("savecurrencyname", currencyName);
        MirefenSettings.currencyName = currencyName;

        setCurrencyLabels(currencyName);
    }

    /**
     * Only label text changes; stored amounts, the rate and MirefenSettings are untouched.
     */
    public final void setCurrencyLabels(String code)
    {
        currencyLabel1.setText(code);
        currencyLabel2.setText(code);
        currencyLabel3.setText(code);
        currencyLabel4.setText(code);
        currencyLabel5.setText(code);
        currencyLabel6.setText(code);
        currencyLabel7.setText(code);
        currencyLabel8.setText(code);
        currencyLabel9.setText(code);
        currencyLabel10.setText(code);
        currencyLabel11.setText(code);
        currencyLabel12.setText(code);
        currencyLabel13.setText(code);
        currencyLabel14.setText(code);
        currencyLabel15.setText(code);
        currencyLabel16.setText(code);
        currencyLabel17.setText(code);
        currencyLabel18.setText(code);
        currencyLabel19.setText(code);
        currencyLabel20.setText(code);
        currencyLabel21.setText(code);
    }
    
    /*******************************************************************Gold Calculation**********************************************************************************************/
    //Gold amount calculation
    
    public final void updateGoldValues(String qtyStr)
    {
        // Blank, null or unparseable text leaves the quantity at zero, since parse failures are
        // swallowed here.
        goldQuantity = 0;
        if (qtyStr != null && !qtyStr.trim().isEmpty()) {
            try {
                goldQuantity = Double.parseDouble(parseAmount(qtyStr));
            } catch (Exception ignored) {
            }
        }

        // An index outside 0 to 2 keeps whatever factor was set before.
        if (goldUnitIndex == 0)
        {
            goldUnitFactor = 31.1034768;
        }
        else if (goldUnitIndex == 1)
        {
            goldUnitFactor = 1;
        }
        else if (goldUnitIndex == 2)
        {
            goldUnitFactor = 1000;
        }

        Double goldPrice = MirefenSettings.goldPrice;
        // The price of one selected unit in the chosen currency, later saved as g_GoldPrice. For
        // example, 60 per gram at a rate of 2 in kilograms gives 60 × 2 × 1000 = 120000.
        goldUnitValue = goldPrice * MirefenSettings.currencyRate * goldUnitFactor;

        // The alert needs a nonzero weight together with a zero gold price or a zero rate. It is
        // skipped while loadRecord restores a row and fires only once while downloadAlertShown
        // stays set.
        if (!loadingSavedData && !downloadAlertShown && goldQuantity != 0
                && (MirefenSettings.goldPrice == 0 || MirefenSettings.currencyRate == 0)) 
        {
            downloadAlertShown = true;
            showErrorDialog(getResources().getString(R.string.zakkah_download));
        }

        if (goldQuantity != 0)
        {
            Double rate = MirefenSettings.currencyRate;
            // Value = per-gram price × quantity × rate × unit factor. For example, 10 grams at 60
            // per gram and rate 2 give 1200, which goes to the total label and to the read-only
            // value field.
            goldValue = MirefenSettings.goldPrice * goldQuantity * rate * goldUnitFactor;
            AmountFormatter.setAmountLabel(goldPriceTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(MirefenSettings.goldPrice * rate * goldUnitFactor)).append(" "));
            AmountFormatter.setAmountLabel(goldTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(goldValue)).append(" "));
            goldPriceInput.setText(amountFormat.format(goldValue));
            // The weight is written back normalized: a whole number such as 10.0 shows as "10",
            // while 2.5 stays "2.5". The infinity check keeps the long cast away from an infinite
            // value.
            goldWeightInput.setText(goldQuantity == Math.floor(goldQuantity)
                    && !Double.isInfinite(goldQuantity) ? String.valueOf((long) goldQuantity) : String.valueOf(goldQuantity));
        } 
        else
        {

            // With zero weight the weight field is cleared, and the gold total copies whatever the
            // value field holds, or the placeholder when it is empty. In value mode, the typed
            // amount is therefore what calculation later reads from the label.
            goldWeightInput.setText("");
            if (goldPriceInput.getText().toString().trim().equals(""))
            {
                AmountFormatter.setAmountLabel(goldTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
            }
            else
            {
                AmountFormatter.setAmountLabel(goldTotalLabel, currencyName, new StringBuilder().append(goldPriceInput.getText().toString()).append(" "));
            }
        }
    }
    
    /*******************************************************************Gold and silver unit price labels**********************************************************************************************/
    public final void updateGoldTotals()
    {
        // Under the manual base (2), both per-unit price labels show the placeholder. Otherwise
        // they show price × rate × factor for each metal. refreshNisaab may overwrite these right
        // after when fetchRequested is set.
        if (nisaabBase == 2)
        {
            AmountFormatter.setAmountLabel(goldPriceTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
            AmountFormatter.setAmountLabel(silverPriceTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
        }
        else 
        {
            AmountFormatter.setAmountLabel(goldPriceTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(MirefenSettings.goldPrice * MirefenSettings.currencyRate * goldUnitFactor)).append(" "));
            AmountFormatter.setAmountLabel(silverPriceTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(MirefenSettings.silverPrice * MirefenSettings.currencyRate * silverUnitFactor)).append(" "));
        }
    }
     
    //Refresh Control for Price Data
    public final void refreshNisaab() 
    {
        // Recomputes the unit factors and per-unit price labels and, for the gold or silver base,
        // the threshold. Each branch for bases 0 to 2 sets calculated to true, while any other
        // base value changes only the labels and factors.
        Double goldPrice, silverPrice, currencyRateValue;

        // loadPrices refreshes the static MirefenSettings values first, because every computation
        // below reads them.
        priceStore.loadPrices();

        // Load base prices from MirefenSettings
        goldPricePerGram = MirefenSettings.goldPrice;
        silverPricePerGram = MirefenSettings.silverPrice;
        currencyRate = MirefenSettings.currencyRate;

        // The factors are taken again from the indices here because the labels below may be drawn
        // before updateGoldValues or updateSilverValues has run with the current unit.
        if (silverUnitIndex == 0) silverUnitFactor = 31.1034768;
        else if (silverUnitIndex == 1) silverUnitFactor = 1;
        else if (silverUnitIndex == 2) silverUnitFactor = 1000;

        if (goldUnitIndex == 0) goldUnitFactor = 31.1034768;
        else if (goldUnitIndex == 1) goldUnitFactor = 1;
        else if (goldUnitIndex == 2) goldUnitFactor = 1000;

        updateGoldTotals();

        // After any refresh tap, the real unit prices replace the placeholders that
        // updateGoldTotals writes under the manual base.
        if (fetchRequested) 
        {
            AmountFormatter.setAmountLabel(goldPriceTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(MirefenSettings.goldPrice * MirefenSettings.currencyRate * goldUnitFactor)).append(" "));
            AmountFormatter.setAmountLabel(silverPriceTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(MirefenSettings.silverPrice * MirefenSettings.currencyRate * silverUnitFactor)).append(" "));
        }

        // Gold base: threshold = per-gram gold price × 85 × rate, so 60 per gram at rate 2 gives
        // 60 × 85 × 2 = 10200. The icon shows the fetch image while the gold price is still zero.
        if (nisaabBase == 0) // Gold base
        {
            nisaabIcon.setVisibility(View.VISIBLE);
            if (goldPricePerGram == 0) 
            {
                nisaabIcon.setBackgroundResource(R.drawable.fetch);
            } 
            
            else 
            {
                nisaabIcon.setBackgroundResource(R.drawable.imggold);
            }

            nisaabBase = 0;
            goldPrice = goldPricePerGram * 85;
            currencyRateValue = currencyRate;
            nisaabThreshold = goldPrice * currencyRateValue;

            // A zero threshold, from a missing price or rate, shows the placeholder and leaves
            // nisaabThreshold at zero, which keeps calculate and save blocked.
            if (nisaabThreshold == 0) 
            {
                nisaabInput.setText(getString(R.string.zakkahDefalut));
            } 
            else 
            {
                nisaabInput.setText(amountFormat.format(nisaabThreshold));
            }

                // The field is disabled so a derived threshold cannot be typed over, and the info
                // button becomes visible to explain the value.
                nisaabInput.setEnabled(false);
                nisaabInfoIcon.setVisibility(View.VISIBLE);
                calculated = true;
                return;
            }

        else if (nisaabBase == 1)  // Silver base
        {
            nisaabIcon.setVisibility(View.VISIBLE);
            if (silverPricePerGram == 0)
            {
                nisaabIcon.setBackgroundResource(R.drawable.fetch);
            } 
            else
            {
                nisaabIcon.setBackgroundResource(R.drawable.imgsilver);
            }

            nisaabBase = 1;
            // Silver base: threshold = per-gram silver price × 595 × rate, so 0.8 per gram at rate
            // 2 gives 0.8 × 595 × 2 = 952.
            silverPrice = silverPricePerGram * 595;
            currencyRateValue = currencyRate;
            nisaabThreshold = silverPrice * currencyRateValue;

            if (nisaabThreshold == 0) 
            {
                nisaabInput.setText(getString(R.string.zakkahDefalut));
            } 
            else 
            {
                nisaabInput.setText(amountFormat.format(nisaabThreshold));
            }

            nisaabInput.setEnabled(false);
            nisaabInfoIcon.setVisibility(View.VISIBLE);
            calculated = true;
            return;
        }

        else if (nisaabBase == 2)  // Manually entered base
        {
             // The manual base only resets the icon; nisaabInput, its enabled state and
             // nisaabThreshold are left exactly as they are.
             nisaabIcon.setBackgroundResource(R.drawable.refreshicon);
             nisaabIcon.setVisibility(View.VISIBLE);
             calculated = true;
             return;
        }
    }
        
    /*******************************************************Gold input mode**********************************************************************************************/
    //Switch Metal Input Mode
    public final void setGoldInputMode(String mode)
    {
        // Only the exact string "Value" selects value mode; anything else, such as "Weight",
        // selects weight mode.
        if (mode.equals("Value"))
        {
            goldWeightPanel.setVisibility(View.GONE);
            goldPriceInput.setEnabled(true);
            goldPriceInput.setTextColor(Color.parseColor("#3d3d3d"));

            String goldInput = goldPriceInput.getText().toString().trim();
            // A leftover "0.00" is cleared so the user can type a value straight away; any other
            // text is kept.
            if (goldInput.equals("0.00")) 
            {
                goldPriceInput.setText("");
            }

            goldPriceRow.setVisibility(View.GONE);
            goldValueLabel.setTextColor(Color.parseColor("#ffffff"));
            goldWeightLabel.setTextColor(Color.parseColor("#444343"));
        } 
        else 
        {
            // In weight mode the value field becomes a read-only result filled by
            // updateGoldValues, and it shows the placeholder until a weight is entered. The white
            // text marks the active segment label in either mode.
            goldWeightPanel.setVisibility(View.VISIBLE);
            goldPriceInput.setEnabled(false);
            goldPriceInput.setTextColor(Color.parseColor("#000000"));

            String goldInput = goldPriceInput.getText().toString().trim();
            if (goldInput.equals("")) 
            {
                goldPriceInput.setText(getString(R.string.zakkahDefalut));
            }

            goldPriceRow.setVisibility(View.VISIBLE);
            goldValueLabel.setTextColor(Color.parseColor("#444343"));
            goldWeightLabel.setTextColor(Color.parseColor("#ffffff"));
        }
    }
        
    /*******************************************************************Silver Calculation**********************************************************************************************/
    //Silver amount calculation
    public final void updateSilverValues(String qtyStr)
    {
        // Mirrors updateGoldValues for silver. Blank or unparseable text gives zero, and the unit
        // index picks a factor of 31.1034768, 1 or 1000 grams, with any other index keeping the
        // old factor.
        silverQuantity = 0;
        if (qtyStr != null && !qtyStr.trim().isEmpty()) {
            try {
                silverQuantity = Double.parseDouble(parseAmount(qtyStr));
            } catch (Exception ignored) {
            }
        }

        if (silverUnitIndex == 0)        
        {
            silverUnitFactor = 31.1034768;
        }
        else if (silverUnitIndex == 1)   
        {
            silverUnitFactor = 1;
        }
         else if (silverUnitIndex == 2)   
        {
            silverUnitFactor = 1000;
        }

        // One selected unit of silver in the chosen currency, saved as s_SilverPrice. For example,
        // 0.8 per gram at rate 2 in ounces gives 0.8 × 2 × 31.1034768 ≈ 49.77.
        Double silverPrice = MirefenSettings.silverPrice;
        silverUnitValue = silverPrice * MirefenSettings.currencyRate * silverUnitFactor;

        if (!loadingSavedData && !downloadAlertShown && silverQuantity != 0
                && (MirefenSettings.silverPrice == 0 || MirefenSettings.currencyRate == 0))
        {
            downloadAlertShown = true;
            showErrorDialog(getResources().getString(R.string.zakkah_download));
        }

        // 100 grams at 0.8 per gram and rate 2 give 100 × 0.8 × 2 = 160. The value field and total
        // label both show it, and a whole weight is rewritten without a trailing ".0".
        if (silverQuantity != 0)
        {
            Double rate = MirefenSettings.currencyRate;
            silverValueAmount = MirefenSettings.silverPrice * silverQuantity * rate * silverUnitFactor;
            AmountFormatter.setAmountLabel(silverPriceTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(MirefenSettings.silverPrice * rate * silverUnitFactor)).append(" "));
            AmountFormatter.setAmountLabel(silverTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(silverValueAmount)).append(" "));
            silverPriceInput.setText(amountFormat.format(silverValueAmount));
            silverWeightInput.setText(silverQuantity == Math.floor(silverQuantity) && !Double.isInfinite(silverQuantity) ? String.valueOf((long) silverQuantity) : String.valueOf(silverQuantity));
        }
         else 
        {
            // Zero weight clears the weight field and copies the trimmed value-field text, or the
            // placeholder if it is empty, into the silver total that calculation reads.
            silverWeightInput.setText("");
            if (silverPriceInput.getText().toString().trim().equals(""))
            {
                AmountFormatter.setAmountLabel(silverTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
            } 
            else 
            {
                AmountFormatter.setAmountLabel(silverTotalLabel, currencyName, new StringBuilder().append(silverPriceInput.getText().toString().trim()).append(" "));
            }
        }
    }
       
    //Switch Metal Input Mode
    public final void setSilverInputMode(String mode)
    {
        // Same switch as setGoldInputMode. Exact "Value" makes the value field editable and clears
        // a leftover "0.00"; any other mode shows the weight panel and locks the value field as a
        // computed result.
        if (mode.equals("Value"))
        {
            silverWeightPanel.setVisibility(View.GONE);
            silverPriceInput.setEnabled(true);
            silverPriceInput.setTextColor(Color.parseColor("#3d3d3d"));

            String silverInput = silverPriceInput.getText().toString().trim();
            if (silverInput.equals("0.00")) {
                silverPriceInput.setText("");
            }

            silverPriceRow.setVisibility(View.GONE);
            silverValueLabel.setTextColor(Color.parseColor("#ffffff"));
            silverWeightLabel.setTextColor(Color.parseColor("#444343"));
        } 
        else
        {
            silverWeightPanel.setVisibility(View.VISIBLE);
            silverPriceInput.setEnabled(false);
            silverPriceInput.setTextColor(Color.parseColor("#000000"));

            String silverInput = silverPriceInput.getText().toString().trim();
            if (silverInput.equals("")) 
            {
                silverPriceInput.setText(getString(R.string.zakkahDefalut));
            }

            silverPriceRow.setVisibility(View.VISIBLE);
            silverValueLabel.setTextColor(Color.parseColor("#444343"));
            silverWeightLabel.setTextColor(Color.parseColor("#ffffff"));
        }
    }
   
    /*******************************************************************Fetch Spot Prices**********************************************************************************************/
    //Make network call to fetch spot prices
    public final void fetchSpotPrices()
    {
        //Internet Available Status 
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without an active connected network, no request is made and the user gets an alert whose
        // OK closes the screen.
        if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected()) 
        {
            String waitMessage = getResources().getString(R.string.wait);

            // new Handler() binds to the looper of the calling thread; when this runs from onClick
            // that is the main thread, and hideProgress posts its dismissal there.
            if (handler == null) 
            {
                handler = new Handler();
            }

            // A second tap while the dialog is up reuses it instead of stacking another
            // non-cancelable dialog.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(waitMessage);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }

            // Request the spot price JSON
            JsonObjectRequest spotPricesRequest = new JsonObjectRequest("https://services.packetizer.com/spotprices/?f=json", null, new SearchPanel(this), new DialogAmountListener(this));

            // The spot-price answer goes to SearchPanel and failures go to DialogAmountListener,
            // both built with this activity. The queue is created once with the application
            // context and shared with fetchRates; onDestroy cancels and stops it.
            if (requestQueue == null)
            {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }

            requestQueue.add(spotPricesRequest);
        }
        else
        {
            // The alert's OK also hides the progress dialog before finishing the screen.
            showAlertAndFinish(getResources().getString(R.string.nointernet));
        }
    }
    
    /*******************************************************************Calulate Total Assets***********************************************************************************************/
    //Total Assets Calculation
    public final void updateRecord() 
    {
        // Forcing the done action on the focused field makes that field's editor-action listener
        // run first, so text still being typed is handled before the totals are read.
        View v = getCurrentFocus();
        if (v instanceof EditText) {
            ((EditText) v).onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    	// A blank threshold text, a null threshold or one at or below zero skips saving entirely
    	// and shows the download alert instead.
    	if(!Objects.equals(nisaabInput.getText().toString().trim(), "") && nisaabThreshold!=null && !(nisaabThreshold <= 0))
    	{
	    	try 
	        {
	    		//Saving Data in Database
		    	  NumberFormat.getNumberInstance(java.util.Locale.ENGLISH);
		    	  // amountFormat.parse reads a number from the label text, and the BigDecimal
		    	  // round trip turns it back into a double. Text it cannot parse throws, the catch
		    	  // below swallows the exception, nothing is saved, and the screen stays open.
		    	  silverValueText=""+amountFormat.parse(goldTotalLabel.getText().toString()).doubleValue();
		    	  goldAmount=Double.parseDouble(new BigDecimal(silverValueText).toString());
		    	  silverValueText=silverTotalLabel.getText().toString().trim();
		    	  silverValueText=""+amountFormat.parse(silverValueText).doubleValue();
		    	  silverAmount=Double.parseDouble(new BigDecimal(silverValueText).toString());
		          // Net total = every asset amount, including produce and livestock values, minus
		          // the three payables. For example, gold 1200 + silver 160 + cash in hand 9000 -
		          // debt 360 gives 10000.
		          totalAssets = goldAmount+silverAmount+preciousStonesValue+cashInHand+cashInBank+moneyLoan+sharesValue+otherInvestmentsValue+rentalIncome+propertyValue+landValue+rainProduce+irrigationProduce+bothProduce+sheepCount+cattleCount+camelCount-businessPayable-debtPayable-otherPayablesValue;
		
		          // A total of exactly zero shows the placeholder on both result labels.
		          if(totalAssets==0)
		          {
		              totalAssetsLabel.setText(getString(R.string.zakkahDefalut)+" "+currencyName);
		              mirefenDueLabel.setText(getString(R.string.zakkahDefalut)+" "+currencyName);
		          }
		          else 
		          {
		              totalAssetsLabel.setText(amountFormat.format(totalAssets) +" "+currencyName);
		              amountFormat.format(totalAssets);
		          }

		          //Agricultural produce is due regardless of the Nisaab threshold
		          mirefenDue=rainProduce;
		          // The produce part is charged regardless of the threshold: 10% of rain-fed, 5%
		          // of irrigated and 7.5% of mixed produce. For example, 1000, 2000 and 400 give
		          // 100 + 100 + 30 = 230.
		          mirefenDue=(mirefenDue*10)/100;
		          mirefenDue=mirefenDue+((irrigationProduce*5)/100);
		          mirefenDue=mirefenDue+((bothProduce*7.5)/100);

		          //If Income is less than Nisaab threshold
		          if(totalAssets<nisaabThreshold)
		          {
		              // Below the threshold only the produce part is kept, and a result of zero or
		              // less is stored as 0.00. A total equal to the threshold goes to the full
		              // branch.
		              if(mirefenDue<=0)
		              {
		            	  mirefenDueLabel.setText(getString(R.string.zakkahDefalut) +" "+currencyName);
		            	  mirefenDue=0.00;
		              }
		              else 
		              {
		            	  mirefenDue=rainProduce;
		            	  mirefenDue=(mirefenDue*10)/100;
		            	  mirefenDue=mirefenDue+((irrigationProduce*5)/100);
		            	  mirefenDue=mirefenDue+((bothProduce*7.5)/100);
		            	  
		              }
		          }
	
		          else //If Income is greater than Nisaab threshold
		          {
		              // At or above the threshold, every asset amount is charged 2.5% and produce
		              // keeps its 10%, 5% and 7.5% rates. With only 20000 in cash against a
		              // threshold of 10200, the amount due is 500.
		              mirefenDue=goldAmount;
		              mirefenDue=(mirefenDue*2.5)/100;
		              mirefenDue=mirefenDue+((silverAmount*2.5)/100);
		              mirefenDue=mirefenDue+((preciousStonesValue*2.5)/100);
		              mirefenDue=mirefenDue+((cashInHand*2.5)/100);
		              mirefenDue=mirefenDue+((cashInBank*2.5)/100);
		              mirefenDue=mirefenDue+((moneyLoan*2.5)/100);
		              mirefenDue=mirefenDue+((sharesValue*2.5)/100);
		              mirefenDue=mirefenDue+((otherInvestmentsValue*2.5)/100);
		              mirefenDue=mirefenDue+((rainProduce*10)/100);
		              mirefenDue=mirefenDue+((irrigationProduce*5)/100);
		              mirefenDue=mirefenDue+((bothProduce*7.5)/100);
		              //
		              mirefenDue=mirefenDue+((sheepCount*2.5)/100);
		              mirefenDue=mirefenDue+((cattleCount*2.5)/100);
		              mirefenDue=mirefenDue+((camelCount*2.5)/100);
		              //
		              mirefenDue=mirefenDue-((businessPayable*2.5)/100);
		              // The payables are subtracted at the same 2.5% rate, so 400 of debt lowers
		              // the result by 10.
		              mirefenDue=mirefenDue-((debtPayable*2.5)/100);
		              mirefenDue=mirefenDue-((otherPayablesValue*2.5)/100);
		              
		              mirefenDue=mirefenDue+((propertyValue*2.5)/100);
		              mirefenDue=mirefenDue+((rentalIncome*2.5)/100);
		              mirefenDue=mirefenDue+((landValue*2.5)/100);
		          }
		
		          //Checking for Save Query
				  if ("true".equals(updateFlag)) 
		          {
		        	// An opened saved row is updated in place by z_Id; a new calculation goes to
		        	// saveNewRecord instead.
		        	Log.e("Save Query", "SaveQuery ==> UPDATE QUERY");
		        	  // There are forty SET placeholders plus the z_Id placeholder, and the
		        	  // argument array below must list values in exactly this column order.
		        	  String updateQuery = "UPDATE TBLUSERDATA SET " +
		        	            "TotalAssets = ?, " +
		        	            "MirefenDue = ?, " +
		        	            "Nisaab = ?, " +
		        	            "NisaabBase = ?, " +
		        	            "Currency = ?, " +
		        	            "Date = ?, " +
		        	            "Gold = ?, " +
		        	            "g_GoldByValueOrWeight = ?, " +
		        	            "g_GoldUnit = ?, " +
		        	            "g_GoldQ = ?, " +
		        	            "g_GoldPrice = ?, " +
		        	            "Silver = ?, " +
		        	            "s_SilverByValueOrWeight = ?, " +
		        	            "s_SilverUnit = ?, " +
		        	            "s_SilverQ = ?, " +
		        	            "s_SilverPrice = ?, " +
		        	            "PreciousStones = ?, " +
		        	            "Cash = ?, " +
		        	            "c_CashInHand = ?, " +
		        	            "c_CashInBank = ?, " +
		        	            "Money_Loan = ?, " +
		        	            "Investment = ?, " +
		        	            "i_Shares = ?, " +
		        	            "i_OtherInvestments = ?, " +
		        	            "Property = ?, " +
		        	            "pr_RentalIncome = ?, " +
		        	            "pr_PropertyValue = ?, " +
		        	            "pr_LandValue = ?, " +
		        	            "Agricultural = ?, " +
		        	            "ag_ByRain = ?, " +
		        	            "ag_ByIrrigation = ?, " +
		        	            "ag_ByBoth = ?, " +
		        	            "Animals = ?, " +
		        	            "an_Sheep = ?, " +
		        	            "an_Cattle = ?, " +
		        	            "an_Camel = ?, " +
		        	            "Payables = ?, " +
		        	            "pa_Business = ?, " +
		        	            "pa_Debt = ?, " +
		        	            "pa_OtherPayments = ? " +
		        	            "WHERE z_Id = ?";
		        	  // g_GoldByValueOrWeight and s_SilverByValueOrWeight receive the unit
		        	  // indices, which loadRecord reads back from the same columns as unit
		        	  // indices. Group columns such as Cash and Investment store sums of their
		        	  // parts, and every value is passed as a string.
		        	  Object[] updateArgs = new Object[] {
		        	            String.valueOf(totalAssets),
		        	            String.valueOf(mirefenDue),
		        	            String.valueOf(nisaabThreshold),
		        	            String.valueOf(nisaabBase),
		        	            String.valueOf(currencyName),
		        	            String.valueOf(recordDate),
		        	            String.valueOf(goldAmount),
		        	            String.valueOf(goldUnitIndex),
		        	            goldUnitLabel1.getText().toString().trim(),
		        	            String.valueOf(goldQuantity),
		        	            String.valueOf(goldUnitValue),
		        	            String.valueOf(silverAmount),
		        	            String.valueOf(silverUnitIndex),
		        	            silverUnitLabel1.getText().toString().trim(),
		        	            String.valueOf(silverQuantity),
		        	            String.valueOf(silverUnitValue),
		        	            String.valueOf(preciousStonesValue),
		        	            String.valueOf(cashInBank + cashInHand),
		        	            String.valueOf(cashInHand),
		        	            String.valueOf(cashInBank),
		        	            String.valueOf(moneyLoan),
		        	            String.valueOf(sharesValue + otherInvestmentsValue),
		        	            String.valueOf(sharesValue),
		        	            String.valueOf(otherInvestmentsValue),
		        	            String.valueOf(rentalIncome + propertyValue + landValue),
		        	            String.valueOf(rentalIncome),
		        	            String.valueOf(propertyValue),
		        	            String.valueOf(landValue),
		        	            String.valueOf(rainProduce + irrigationProduce + bothProduce),
		        	            String.valueOf(rainProduce),
		        	            String.valueOf(irrigationProduce),
		        	            String.valueOf(bothProduce),
		        	            String.valueOf(sheepCount + cattleCount + camelCount),
		        	            String.valueOf(sheepCount),
		        	            String.valueOf(cattleCount),
		        	            String.valueOf(camelCount),
		        	            String.valueOf(businessPayable + debtPayable + otherPayablesValue),
		        	            String.valueOf(businessPayable),
		        	            String.valueOf(debtPayable),
		        	            String.valueOf(otherPayablesValue),
		        	            String.valueOf(recordId)
		        	  };

		        	// The database is opened at a fixed path for this one statement and released
		        	// by closeDatabase right after it.
		        	database=SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
		            database.execSQL(updateQuery, updateArgs);
		            closeDatabase();
		            
		            Toast.makeText(getApplicationContext(),""+getResources().getString(R.string.strcal_update),Toast.LENGTH_LONG).show();
		          }
					 else 
	                  {
	                	  // saveNewRecord does not catch its own failures, so they land in the
	                	  // catch below as well and skip finish.
	                	  saveNewRecord();
	                  }
		          // Reached only when the update or insert completed, so the screen closes only
		          // after a successful save.
		          finish();
	        } 
	    	catch (Exception e) 
	    	{
	            e.printStackTrace();
	        }
    	}
    	else
    	{
    		// The same download alert covers both a missing manual threshold and a missing
    		// price-based one.
    		showErrorDialog(getResources().getString(R.string.zakkah_download));
    	}
    }

    /*******************************************************************Insert new record**********************************************************************************************/
    public final void saveNewRecord()
    {
        // The insert date uses a three-letter English month, so a new row's Date is text in that
        // pattern. An update keeps whatever date the row already had.
        String savedDate = JoinAndToday.today(new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH));
        database=SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        // z_Id is not listed, so the new row gets whatever the table supplies for an omitted
        // column. The forty listed columns match the forty placeholders.
        String saveQuery = "INSERT INTO tblUserData (" +
                "TotalAssets, MirefenDue, Nisaab, NisaabBase, Currency, Date," +
                " Gold, g_GoldByValueOrWeight, g_GoldUnit, g_GoldQ, g_GoldPrice," +
                " Silver, s_SilverByValueOrWeight, s_SilverUnit, s_SilverQ, s_SilverPrice," +
                " PreciousStones, Cash, c_CashInHand, c_CashInBank, Money_Loan," +
                " Investment, i_Shares, i_OtherInvestments, Property, pr_RentalIncome," +
                " pr_PropertyValue, pr_LandValue, Agricultural, ag_ByRain, ag_ByIrrigation," +
                " ag_ByBoth, Animals, an_Sheep, an_Cattle, an_Camel," +
                " Payables, pa_Business, pa_Debt, pa_OtherPayments" +
                ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
                " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
                " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
                " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // Values follow the column list one for one, with each group column receiving the sum of
        // its parts.
        Object[] saveArgs = new Object[] {
                String.valueOf(totalAssets), String.valueOf(mirefenDue), String.valueOf(nisaabThreshold), String.valueOf(nisaabBase), String.valueOf(currencyName),
                String.valueOf(savedDate), String.valueOf(goldAmount), String.valueOf(goldUnitIndex), goldUnitLabel1.getText().toString().trim(), String.valueOf(goldQuantity),
                String.valueOf(goldUnitValue), String.valueOf(silverAmount), String.valueOf(silverUnitIndex), silverUnitLabel1.getText().toString().trim(), String.valueOf(silverQuantity),
                String.valueOf(silverUnitValue), String.valueOf(preciousStonesValue), String.valueOf(cashInHand + cashInBank), String.valueOf(cashInHand), String.valueOf(cashInBank),
                String.valueOf(moneyLoan), String.valueOf(otherInvestmentsValue + sharesValue), String.valueOf(sharesValue), String.valueOf(otherInvestmentsValue), String.valueOf(landValue + (propertyValue + rentalIncome)),
                String.valueOf(rentalIncome), String.valueOf(propertyValue), String.valueOf(landValue), String.valueOf(bothProduce + (irrigationProduce + rainProduce)), String.valueOf(rainProduce),
                String.valueOf(irrigationProduce), String.valueOf(bothProduce), String.valueOf(camelCount + (cattleCount + sheepCount)), String.valueOf(sheepCount), String.valueOf(cattleCount),
                String.valueOf(camelCount), String.valueOf(otherPayablesValue + (debtPayable + businessPayable)), String.valueOf(businessPayable), String.valueOf(debtPayable), String.valueOf(otherPayablesValue)
        };
        // This runs outside any try in this method, so a database error propagates to
        // updateRecord, whose catch then skips the toast and finish.
        database.execSQL(saveQuery, saveArgs);
        closeDatabase();

        Toast.makeText(getApplicationContext(),getResources().getString(R.string.calculation_save),Toast.LENGTH_LONG).show();
    }
    
    /*******************************************************************Reset all fields**********************************************************************************************/

    public final void resetAll() 
    {
        // Every category amount and the threshold become zero, so the totals can be summed, and
        // calculate stays blocked until a threshold exists. nisaabBase and the unit indices are
        // not changed.
        Double zeroValue = 0.00;

        nisaabThreshold = zeroValue;
        preciousStonesValue = zeroValue;

        cashInHand = zeroValue;
        cashInBank = zeroValue;
        moneyLoan = zeroValue;

        sharesValue = zeroValue;
        otherInvestmentsValue = zeroValue;

        rentalIncome = zeroValue;
        propertyValue = zeroValue;
        landValue = zeroValue;

        rainProduce = zeroValue;
        irrigationProduce = zeroValue;
        bothProduce = zeroValue;

        sheepCount = zeroValue;
        cattleCount = zeroValue;
        camelCount = zeroValue;

        businessPayable = zeroValue;
        debtPayable = zeroValue;
        otherPayablesValue = zeroValue;

        goldSegmentImage.setBackgroundResource(R.drawable.gsagmentunselectbg);
        silverSegmentImage.setBackgroundResource(R.drawable.gsagmentunselectbg);

        // Both metals return to value mode before their totals are recomputed from a zero weight,
        // which clears the weight fields without raising the price alert.
        setGoldInputMode("Value");
        setSilverInputMode("Value");

        nisaabInput.setText("");

        // "0" parses to a zero quantity, so these calls empty the weight fields and copy the
        // still-unchanged value fields into the metal totals. The totals are overwritten with the
        // placeholder further down.
        updateGoldValues("0");
        updateSilverValues("0");

        preciousPriceInput.setText("");
        preciousTotalLabel.setText(getString(R.string.zakkahDefalut)+" "+currencyName);

        showCashTotal(zeroValue);
        cashInHandInput.setText("");
        cashInBankInput.setText("");

        AmountFormatter.setAmountLabel(moneyTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
        moneyInput.setText("");

        showInvestmentTotal(zeroValue);
        sharesInput.setText("");
        otherInvestmentInput.setText("");

        showPropertyTotal(zeroValue);
        rentalIncomeInput.setText("");
        propertyInput.setText("");
        landInput.setText("");

        showAgriculturalTotal(zeroValue);
        rainInput.setText("");
        irrigationInput.setText("");
        bothInput.setText("");

        showAnimalsTotal(zeroValue);
        sheepInput.setText("");
        cattleInput.setText("");
        camelInput.setText("");

        showLiabilitiesTotal(zeroValue);
        businessInput.setText("");
        debtInput.setText("");
        otherPaymentsInput.setText("");

        AmountFormatter.setAmountLabel(totalAssetsLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
        AmountFormatter.setAmountLabel(mirefenDueLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));

        AmountFormatter.setAmountLabel(goldTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
        AmountFormatter.setAmountLabel(silverTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));

        // The threshold input returns to manual entry: the info button is hidden, the field is
        // enabled and emptied, and the refresh icon is shown.
        nisaabInfoIcon.setVisibility(View.GONE);
        nisaabInput.setEnabled(true);
        nisaabInput.setText("");
        nisaabIcon.setBackgroundResource(R.drawable.refreshicon);
        nisaabIcon.setVisibility(View.VISIBLE);
        
        // The value fields are emptied last, after the metal totals already show the placeholder.
        goldPriceInput.setText("");
        silverPriceInput.setText("");
    }
    
    /*******************************************************************Category totals **********************************************************************************************/
    public final void showCashTotal(Double amount)
    {
        // A zero amount shows the placeholder instead of a formatted zero. The argument is unboxed
        // for the comparison, so null would throw a NullPointerException. The five methods below
        // follow the same rule for their own labels.
        if (amount == 0) 
        {
            AmountFormatter.setAmountLabel(cashTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
        } 
        else 
        {
            AmountFormatter.setAmountLabel(cashTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(amount)).append(" "));
        }
    }

    /**
     * Same zero-as-placeholder rule; loadRecord passes shares plus other investments.
     */
    public final void showInvestmentTotal(Double amount)
    {
        if (amount == 0) 
        {
            AmountFormatter.setAmountLabel(investmentTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
        } 
        else 
        {
            AmountFormatter.setAmountLabel(investmentTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(amount)).append(" "));        
        }
    }

    /**
     * Same rule; loadRecord passes rental income plus property value plus land value.
     */
    public final void showPropertyTotal(Double amount) 
    {
        if (amount == 0) 
        {
            AmountFormatter.setAmountLabel(propertyTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
        } 
        else 
        {
            AmountFormatter.setAmountLabel(propertyTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(amount)).append(" "));
        }
    }

    /**
     * Same rule; loadRecord passes rain-fed plus irrigated plus mixed produce.
     */
    public final void showAgriculturalTotal(Double amount)
    {
        if (amount == 0) 
        {
            AmountFormatter.setAmountLabel(agriculturalTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
        } 
        else 
        {
            AmountFormatter.setAmountLabel(agriculturalTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(amount)).append(" "));
        }
    }

    /**
     * Same rule; loadRecord passes the sum of the sheep, cattle and camel amounts.
     */
    public final void showAnimalsTotal(Double amount)
    {
        if (amount == 0) 
        {
            AmountFormatter.setAmountLabel(animalsTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
        } 
        else 
        {
            AmountFormatter.setAmountLabel(animalsTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(amount)).append(" "));
        }
    }

    /**
     * Same rule; loadRecord passes business plus debt plus other payables.
     */
    public final void showLiabilitiesTotal(Double amount) 
    {
        if (amount == 0) 
        {
            AmountFormatter.setAmountLabel(liabilitiesTotalLabel, currencyName, new StringBuilder().append(getString(R.string.zakkahDefalut)).append(" "));
        } 
        else 
        {
            AmountFormatter.setAmountLabel(liabilitiesTotalLabel, currencyName, new StringBuilder().append(amountFormat.format(amount)).append(" "));
        }
    }

    /*******************************************************************
     * Layout direction helpers
     **********************************************************************************************/


    public final int dpToPx(int dp)
    {
        // Converts density-independent pixels to pixels and rounds to the nearest pixel. At
        // density 1.5, 95 dp is 142.5 and rounds to 143, while 10 dp at density 2 is 20.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Lays out one category header so the label fills the row from the start edge up to the
     * amount, and the amount hugs the end edge, in whichever direction is passed.
     */
    public final void alignRowLabels(int labelId, int valueId, int layoutDirection, boolean rtl) {
        TextView label = (TextView) findViewById(labelId);
        TextView value = (TextView) findViewById(valueId);

        // Missing views stop the method before anything changes. When only the params check below
        // fails, the parent's direction has already been set.
        if (label == null || value == null) return;

        ViewParent parent = label.getParent();
        if (parent instanceof View) {
            ((View) parent).setLayoutDirection(layoutDirection);
        }

        android.view.ViewGroup.LayoutParams labelLp = label.getLayoutParams();
        android.view.ViewGroup.LayoutParams valueLp = value.getLayoutParams();

        if (!(labelLp instanceof RelativeLayout.LayoutParams) || !(valueLp instanceof RelativeLayout.LayoutParams)) {
            return;
        }

        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) labelLp;
        RelativeLayout.LayoutParams valueParams = (RelativeLayout.LayoutParams) valueLp;

        // Old horizontal rules are stripped first, so rules from the layout file or an earlier run
        // do not remain beside the start/end rules added below.
        clearAlignmentRules(labelParams);
        clearAlignmentRules(valueParams);

        // A MATCH_PARENT width with START_OF the amount lets the label take all the space the
        // amount leaves, while the amount wraps its content at the parent end.
        labelParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        labelParams.addRule(RelativeLayout.START_OF, valueId);

        valueParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        valueParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);

        label.setLayoutParams(labelParams);
        value.setLayoutParams(valueParams);

        label.setLayoutDirection(layoutDirection);
        label.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);

        // applyLabelDirection forces the amount itself to left-to-right, so its relative start is
        // always its left edge.
        applyLabelDirection(value);
        // Because the amount is left-to-right, start padding is its left side: the RTL case pads
        // the left and the LTR case pads the right. In each case that is the side against the
        // row's outer edge, since the amount sits at the parent end.
        int padding = dpToPx(10);
        if (rtl) {
            value.setPaddingRelative(padding, value.getPaddingTop(), 0, value.getPaddingBottom());
        } else {
            value.setPaddingRelative(0, value.getPaddingTop(), padding, value.getPaddingBottom());
        }

        label.requestLayout();
        value.requestLayout();
    }
    /**
     * Forces a value label to left-to-right so digits and currency keep their order. It then
     * aligns the label to the right for language types 1, 8 and 9 and to the left otherwise, so in
     * those languages the amount sits at the right edge while its characters stay left-to-right.
     */
    public final void applyLabelDirection(TextView label) {
        if (label == null) return;
        label.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        label.setTextDirection(View.TEXT_DIRECTION_LTR);

        getApplicationContext();
        boolean isRtlLang = (PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9);
        if (isRtlLang) {
            label.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            label.setGravity(Gravity.END);
        } else {
            label.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            label.setGravity(Gravity.START);
        }
    }
    /**
     * Chooses right-to-left for languageType 1, 8 or 9 and left-to-right otherwise. It applies
     * that choice to the containers, the category header rows, the result labels, every EditText
     * and the action bar order, checking each view for null before use.
     */
    public final void applyLayoutDirection()
    {
        boolean isRTL = PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9;
        int direction = isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;

        if (rootLayout != null) {
            rootLayout.setLayoutDirection(direction);
            rootLayout.setTextDirection(isRTL ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        }

        if (mainContainer != null) {
            mainContainer.setLayoutDirection(direction);
        }

        if (mainScroll != null) {
            mainScroll.setLayoutDirection(direction);
        }

        if (contentRow != null) {
            contentRow.setLayoutDirection(direction);
        }

        if (titleLabel != null) {
            titleLabel.setLayoutDirection(direction);
            titleLabel.setTextDirection(isRTL ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            titleLabel.setGravity(Gravity.CENTER);
        }

        // The action bar row and the end container stay left-to-right because their children are
        // ordered by hand below; letting the direction flip them as well would undo that ordering.
        if (actionBarRow != null) {
            actionBarRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        if (startActionsLayout != null) {
            startActionsLayout.setLayoutDirection(direction);
        }
        if (endActionsLayout != null) {
            endActionsLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        if (actionBarCenter != null) {
            actionBarCenter.setLayoutDirection(direction);
        }
        // The refresh row is made visible on every call, so both creation and resume bring it
        // back.
        if (refreshNisaabRow != null) {
            refreshNisaabRow.setLayoutDirection(direction);
                refreshNisaabRow.setVisibility(View.VISIBLE);
        }
        if (nisaabIcon != null) {
            nisaabIcon.setVisibility(View.VISIBLE);
        }

            // Each pair is a header label and its category total; alignRowLabels skips any pair
            // whose views are missing.
            alignRowLabels(R.id.textView22, R.id.lblGoldTotal, direction, isRTL);
            alignRowLabels(R.id.textView160, R.id.lblSilverTotal, direction, isRTL);
            alignRowLabels(R.id.textView170, R.id.lblPreciousTotal, direction, isRTL);
            alignRowLabels(R.id.textView172, R.id.lblCaseTotal, direction, isRTL);
            alignRowLabels(R.id.textView180, R.id.lblMoneyTotal, direction, isRTL);
            alignRowLabels(R.id.textView184, R.id.lblInvestmentTotal, direction, isRTL);
            alignRowLabels(R.id.textView190, R.id.lblPropertyTotal, direction, isRTL);
            alignRowLabels(R.id.textView198, R.id.lblAgriculturalTotal, direction, isRTL);
            alignRowLabels(R.id.textView206, R.id.lblAnimalsTotal, direction, isRTL);
            alignRowLabels(R.id.textView214, R.id.lblLiabilitiesTotal, direction, isRTL);

        // Both result labels get the same left-to-right text with language-dependent alignment as
        // the category totals.
        applyLabelDirection(totalAssetsLabel);
        applyLabelDirection(mirefenDueLabel);

        // Runs after the row alignment and touches only EditTexts, so every input ends up
        // left-to-right whatever direction its container took.
        applyTextDirection(rootLayout);

        // The action bar is rebuilt only when all its containers, the reset button and the
        // currency row exist. The layout params are cast to LinearLayout ones, matching the row
        // they are re-added to.
        if (actionBarRow != null && startActionsLayout != null && actionBarCenter != null && endActionsLayout != null) {
            if (resetButton != null && currencyRow != null) {
                LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startActionsLayout.getLayoutParams();
                LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) actionBarCenter.getLayoutParams();
                LinearLayout.LayoutParams endParams = (LinearLayout.LayoutParams) endActionsLayout.getLayoutParams();

                // Both side containers get a fixed 95 dp width and no weight, while the centre
                // takes width 0 with weight 1 and absorbs the rest of the bar. At density 2, each
                // side is 190 pixels.
                int startWidth = dpToPx(95);
                startParams.width = startWidth;
                startParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                startParams.weight = 0f;

                endParams.width = startWidth;
                endParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                endParams.weight = 0f;

                centerParams.width = 0;
                centerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                centerParams.weight = 1f;

                // removeAllViews detaches the reset button and currency row from this container
                // before they are added back, since addView rejects a view that still has a
                // parent. That detachment is what lets onResume run the rebuild again.
                endActionsLayout.removeAllViews();
                LinearLayout.LayoutParams resetParams = new LinearLayout.LayoutParams(dpToPx(60), LinearLayout.LayoutParams.MATCH_PARENT);
                LinearLayout.LayoutParams currencyParams = new LinearLayout.LayoutParams(dpToPx(35), LinearLayout.LayoutParams.MATCH_PARENT);

                // Inside the left-to-right container, the order is reversed by hand for
                // right-to-left languages: currency then reset, instead of reset then currency.
                if (isRTL) {
                    endActionsLayout.addView(currencyRow, currencyParams);
                    endActionsLayout.addView(resetButton, resetParams);
                } else {
                    endActionsLayout.addView(resetButton, resetParams);
                    endActionsLayout.addView(currencyRow, currencyParams);
                }


                // The same detach-and-add applies to the three bar sections. Right-to-left
                // languages get end, centre, start from left to right, so the start section ends
                // up on the right.
                actionBarRow.removeAllViews();
                if (isRTL) {
                    actionBarRow.addView(endActionsLayout, endParams);
                    actionBarRow.addView(actionBarCenter, centerParams);
                    actionBarRow.addView(startActionsLayout, startParams);
                } else {
                    actionBarRow.addView(startActionsLayout, startParams);
                    actionBarRow.addView(actionBarCenter, centerParams);
                    actionBarRow.addView(endActionsLayout, endParams);
                }
                actionBarRow.requestLayout();
            }
        }
    }
    /*******************************************************************
     * Refresh state logic
     **********************************************************************************************/
    public final void updateRefreshState(String apiDateStr)
    {
        //Getting today date
        todayDate = JoinAndToday.today(new SimpleDateFormat("yyyy-MM-dd"));


        // todayDate is set on every call and later stamped as apicalldate after a successful rate
        // fetch. An empty saved date means prices were never fetched, so refresh stays allowed and
        // no cached prices are applied.
        if(apiDateStr.toString().equals(""))
        {
            new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            canRefresh=true;
        }
        else
        {
            //Load prices from cache
            loadCachedPrices();

                // Both dates are parsed with the same pattern, so only the calendar day matters. A
                // fetch dated today disables all three refresh rows and clears canRefresh, while
                // any other day enables them again. A date that will not parse leaves both as they
                // were.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    if(formatter.parse(apiDateStr).equals(formatter.parse(todayDate)))
                    {
                        goldRefreshRow.setEnabled(false);
                        silverRefreshRow.setEnabled(false);
                        refreshNisaabRow.setEnabled(false);
                        canRefresh=false;
                    }
                    else
                    {
                        canRefresh=true;
                        goldRefreshRow.setEnabled(true);
                        silverRefreshRow.setEnabled(true);
                        refreshNisaabRow.setEnabled(true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
        }
    }
    /**
     * Non-cancelable, so only OK dismisses it, and OK also hides any progress dialog and finishes
     * the screen.
     */
    public final void showAlertAndFinish(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        hideProgress();
                        dialog.dismiss();
                        MirefenCalculation.this.finish();
                    }
                })
                .show();
    }

    /**
     * Converts the cached per-ounce metal prices to per gram and saves them, then applies the
     * cached rate table. A JSON failure on the prices is logged, and the rate step still runs.
     */
    public final void loadCachedPrices() {
        try {
            String raw = MirefenSettings.usdPrice;
            JSONObject usdPriceJson = new JSONObject(raw);

            // Dividing by 31.1034768 grams per troy ounce gives the per-gram price, so 1866.208608
            // per ounce becomes 60 per gram.
            goldPricePerGram = usdPriceJson.getDouble("gold") / 31.1034768;
            silverPricePerGram = usdPriceJson.getDouble("silver") / 31.1034768;
            Log.e("Currency", "Currency gold " + usdPriceJson.getDouble("gold"));
            Log.e("Currency", "Currency silver " + usdPriceJson.getDouble("silver"));

            priceStore.saveString("savegoldPrice", "" + goldPricePerGram);
            priceStore.saveString("savesilverPrice", "" + silverPricePerGram);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // This runs outside the try, so the rate table and the refreshNisaab it triggers are
        // applied even when the price JSON failed.
        applyCurrencyRates(MirefenSettings.priceList);
    }

    //Reads the rate of the selected currency from the cached price list
    public final void applyCurrencyRates(String priceListJson) {
        // A currency code missing from the rates object throws JSONException, which is logged. The
        // previously saved rate stays in place and refreshNisaab is not called.
        try {
            JSONObject rates = new JSONObject(priceListJson).getJSONObject("rates");
            currencyRate = rates.getDouble(MirefenSettings.currencyName);
            Log.e("Currency", "Currency Rate " + rates.getString(MirefenSettings.currencyName));
            // The rate is saved and loadPrices reloads the static MirefenSettings values before
            // refreshNisaab runs, because refreshNisaab reads prices and rate from MirefenSettings,
            // not from these fields.
            priceStore.saveString("savecurrencyrates", "" + currencyRate);
            priceStore.loadPrices();
            refreshNisaab();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final void hideProgress() {
        // Nothing happens when no dialog was ever created. The field is not cleared here, so the
        // posted runnable dismisses whichever dialog the field holds when it runs.
        if (progressDialog != null) {
            // handler is created in fetchSpotPrices alongside the progress dialog, so a non-null
            // dialog means a non-null handler. The dialog is dismissed so its window is released;
            // fetchSpotPrices creates a new one whenever none is showing.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /*******************************************************************
     * Network fallback mechanism
     **********************************************************************************************/
    public final void fetchRates(final int idx)
    {
        // Tries the rate feeds in order 0, 1, 2. A failed or unusable answer calls this again with
        // the next index, and any index past 2 ends the chain.
        String url;
        switch (idx)
        {
            case 0:
                url = "https://cdn.jsdelivr.net/npm/@fawazahmed0/currency-api@latest/v1/currencies/usd.json";
                break;
            case 1:
                url = "https://latest.currency-api.pages.dev/v1/currencies/usd.json";
                break;
            case 2:
                url = "https://openexchangerates.org/api/latest.json?app_id=YOUR_APP_ID";
                break;
            // Past the last feed, the progress dialog is hidden and the download alert is shown,
            // unless the screen is already finishing.
            default:
                hideProgress();
                if (!isFinishing()) {
                    showErrorDialog(getResources().getString(R.string.zakkah_download));
                }
                return;
        }

        JsonObjectRequest request =
                new JsonObjectRequest(
                        url,
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response)
                            {
                                // Both accepted answer shapes become one map of upper-cased codes
                                // to rates. One shape is a top-level rates object, optionally with
                                // a timestamp; the other is a usd object with its own date text.
                                JSONObject parsed = null;
                                try {
                                    String date = "";
                                    JSONObject map = new JSONObject();
                                    if (response.has("rates")) {
                                        JSONObject rates = response.getJSONObject("rates");
                                        for (java.util.Iterator<String> it = rates.keys(); it.hasNext();) {
                                            String k = it.next();
                                            // Keys are upper-cased so lower-case codes from one
                                            // feed match the upper-case codes, such as the default
                                            // INR, that applyCurrencyRates looks up through
                                            // MirefenSettings.currencyName.
                                            map.put(k.toUpperCase(java.util.Locale.US), rates.getDouble(k));
                                        }
                                        // The timestamp is in seconds, so it is multiplied by 1000
                                        // before becoming a Date and is then formatted as
                                        // year-month-day text.
                                        if (response.has("timestamp")) {
                                            java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);
                                            date = df.format(new java.util.Date(response.getLong("timestamp") * 1000L));
                                        }
                                    } else if (response.has("usd")) {
                                        // Here the rates sit under a usd key and the date arrives
                                        // ready as text, or as empty text when absent.
                                        JSONObject rates = response.getJSONObject("usd");
                                        for (java.util.Iterator<String> it = rates.keys(); it.hasNext();) {
                                            String k = it.next();
                                            map.put(k.toUpperCase(java.util.Locale.US), rates.getDouble(k));
                                        }
                                        date = response.optString("date", "");
                                    }

                                    // Fewer than 50 rates counts as unusable and moves on to the
                                    // next feed. So does an answer with neither shape, which
                                    // leaves the map empty.
                                    if (map.length() >= 50) {
                                        // A missing date counts as fresh. Otherwise the age is the
                                        // whole number of days from that date's midnight to now,
                                        // rounded down, and anything up to 7 passes: 7 days and 10
                                        // hours gives 7 and passes, while 8 days fails. A date
                                        // that will not parse is also accepted.
                                        boolean fresh = (date == null || date.trim().isEmpty());
                                        if (!fresh) {
                                            try {
                                                java.text.SimpleDateFormat pf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);
                                                long ageDays = (System.currentTimeMillis() - pf.parse(date.trim()).getTime()) / 86400000L;
                                                fresh = ageDays <= 7;
                                            } catch (Exception ageCheck) {
                                                fresh = true;
                                            }
                                        }
                                        if (fresh) {
                                            // The normalized object holds rates and date, the
                                            // shape from which applyCurrencyRates reads its rates
                                            // object.
                                            parsed = new JSONObject();
                                            parsed.put("rates", map);
                                            parsed.put("date", date);
                                        } else {
                                            Log.e("Mirefen", "rate feed too old, dated " + date);
                                        }
                                    }
                                } catch (Exception ignored) {
                                    // Any exception while reading the answer, such as a
                                    // non-numeric rate, discards the whole answer.
                                    parsed = null;
                                }

                                if (parsed == null)
                                {
                                    Log.e("Mirefen", "rate feed " + idx + " answered but was unusable or too old");
                                    fetchRates(idx + 1);
                                }
                                else
                                {
                                    // Order matters here. The date is saved and the cached strings
                                    // reloaded so that MirefenSettings.apiCallDate holds today
                                    // before updateRefreshState reads it at the end. priceList is
                                    // set before loadCachedPrices, which passes it to
                                    // applyCurrencyRates.
                                    priceStore.saveString("apicalldate", todayDate);
                                    priceStore.loadCachedStrings();
                                    MirefenSettings.priceList = parsed.toString();
                                    priceStore.saveString("pricelist", parsed.toString());

                                    // loadCachedPrices applies the new rates and runs
                                    // refreshNisaab. updateRefreshState then finds apiCallDate
                                    // equal to today, disables the refresh rows and, through its
                                    // own loadCachedPrices call, applies the prices a second time.
                                    loadCachedPrices();
                                    hideProgress();
                                    updateRefreshState(MirefenSettings.apiCallDate);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                // Network or HTTP errors go straight to the next feed without
                                // touching the cache.
                                Log.e("Mirefen", "rate feed " + idx + " failed: " + error);
                                fetchRates(idx + 1);
                            }
                        });

        // Shares the queue fetchSpotPrices uses and creates it if this runs first.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }


    /**
     * Focus is requested before showSoftInput because the input method acts on the focused view.
     */
    public void showSoftKeyboard(View view)
    {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        inputMgr.showSoftInput(view, 0);
    }

    /**
     * With nothing focused there is no window token to hide against, so the call is skipped.
     */
    public final void hideKeyboard()
    {
        if (getCurrentFocus() != null)
        {
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /*******************************************************************Called when an activity is destroyed**********************************************************************************************/

    @Override
    public final void onDestroy()
    {
        // Closes any database left open. It then cancels every queued request with a filter that
        // accepts all of them, so no response reaches the destroyed screen, and stops and drops
        // the queue.
        closeDatabase();

        if(requestQueue!= null)
        {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }

        try
        {
            // Dismissal can fail once the window is gone, so any exception here is ignored and the
            // field is cleared regardless.
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
        catch (Exception ignored)
        {
        }

        progressDialog = null;
        // Clearing the static ad callback stops the ad manager from holding or calling back into
        // this destroyed activity.
        InterstitialAdManager.pendingCloseCallback = null;
        super.onDestroy();
    }

    /*******************************************************************Called when an activity is resumed from background**********************************************************************************************/

    @Override
    public final void onResume()
    {
        // appHelper is still null when onCreate returned early, so it is fetched here. Settings
        // are reloaded and the direction reapplied so a language change made while paused shows
        // up; amountFormat is not rebuilt here.
        super.onResume();
        if (appHelper == null) appHelper = PrayerSettings.getInstance(this);
        appHelper.loadSettings();
        applyLayoutDirection();
    }

    /*******************************************************************Views Click Listener Method**********************************************************************************************/
    @Override
    public void onClick(View v) {
        // Ids are compared in a fixed order and the first match wins; each branch handles one
        // tapped view.
        int id = v.getId();
        if (id == goldHeaderRow.getId()) {
            toggleChildPanel(goldChild);
        } else if (id == silverHeaderRow.getId()) {
            toggleChildPanel(silverChild);
        } else if (id == preciousHeaderRow.getId()) {
            toggleChildPanel(preciousChild);
        } else if (id == cashHeaderRow.getId()) {
            toggleChildPanel(cashChild);
        } else if (id == moneyHeaderRow.getId()) {
            toggleChildPanel(moneyChild);
        } else if (id == investmentHeaderRow.getId()) {
            toggleChildPanel(investmentChild);
        } else if (id == propertyHeaderRow.getId()) {
            toggleChildPanel(propertyChild);
        } else if (id == agriculturalHeaderRow.getId()) {
            toggleChildPanel(agriculturalChild);
            // These three categories also scroll the page to its bottom after toggling.
            mainScroll.fullScroll(View.FOCUS_DOWN);
        } else if (id == animalsHeaderRow.getId()) {
            toggleChildPanel(animalsChild);
            mainScroll.fullScroll(View.FOCUS_DOWN);
        } else if (id == liabilitiesHeaderRow.getId()) {
            toggleChildPanel(liabilitiesChild);
            mainScroll.fullScroll(View.FOCUS_DOWN);
        } else if (id == goldValueRow.getId()) {
            // The segment image switches between the unselected and selected drawables to match
            // value or weight mode, and silver uses the same pairing.
            goldSegmentImage.setBackgroundResource(R.drawable.gsagmentunselectbg);
            setGoldInputMode("Value");
        } else if (id == goldWeightRow.getId()) {
            goldSegmentImage.setBackgroundResource(R.drawable.gsagmentselectbg);
            setGoldInputMode("Weight");
        } else if (id == silverValueRow.getId()) {
            silverSegmentImage.setBackgroundResource(R.drawable.gsagmentunselectbg);
            setSilverInputMode("Value");
        } else if (id == silverWeightRow.getId()) {
            silverSegmentImage.setBackgroundResource(R.drawable.gsagmentselectbg);
            setSilverInputMode("Weight");
        } else if (id == goldMenuOne.getId()) {
            // Both menu rows of a metal open the same unit dialog.
            showWeightDialog("Gold");
        } else if (id == goldMenuTwo.getId()) {
            showWeightDialog("Gold");
        } else if (id == silverMenuOne.getId()) {
            showWeightDialog("Silver");
        } else if (id == silverMenuTwo.getId()) {
            showWeightDialog("Silver");
        } else if (id == currencyRow.getId()) {
            // The dialog opens on currencyIndex, its item clicks do nothing, and
            // CurrencyChangeClickListener handles OK with this activity.
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.choosecurrency))
                    .setSingleChoiceItems(R.array.CurrencyArr, currencyIndex, new NoOpClickListener())
                    .setPositiveButton(getResources().getString(R.string.ok), new CurrencyChangeClickListener(this))
                    .setNegativeButton(getResources().getString(R.string.cancel), new DismissAlertClickListener())
                    .show();
        } else if (id == resetButton.getId()) {
            // Reset happens only after confirmation, through RefreshDialogListener; cancel or a
            // tap outside just closes the dialog.
            alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setMessage(getResources().getString(R.string.zakkah_resetdata));
            alertBuilder.setCancelable(true);
            alertBuilder.setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogListener2());
            alertBuilder.setPositiveButton(getResources().getString(R.string.yes), new RefreshDialogListener(this));
            alertBuilder.create().show();
        } else if (id == calculateButton.getId()) {
            // Calculating mirrors updateRecord without saving: the focused field is committed
            // first, the same guard and sums apply, and the results go to the labels.
            View calcFocus = getCurrentFocus();
            if (calcFocus instanceof EditText) {
                ((EditText) calcFocus).onEditorAction(EditorInfo.IME_ACTION_DONE);
            }
            // Unlike updateRecord, this path writes the amount due to its label in both branches
            // and warns when nothing is due.
            if (!Objects.equals(nisaabInput.getText().toString().trim(), "") && nisaabThreshold != null && !(nisaabThreshold <= 0)) {
                try {
                    String goldText = goldTotalLabel.getText().toString();
                    silverValueText = "" + amountFormat.parse(goldText).doubleValue();
                    goldAmount = Double.parseDouble(new BigDecimal(silverValueText).toString());
                    String silverText = silverTotalLabel.getText().toString().trim();
                    String silverParsed = "" + amountFormat.parse(silverText).doubleValue();
                    silverAmount = Double.parseDouble(new BigDecimal(silverParsed).toString());
                    totalAssets = goldAmount + silverAmount + preciousStonesValue + cashInHand + cashInBank
                            + moneyLoan + sharesValue + otherInvestmentsValue + rentalIncome + propertyValue
                            + landValue + rainProduce + irrigationProduce + bothProduce + sheepCount + cattleCount
                            + camelCount - businessPayable - debtPayable - otherPayablesValue;

                    if (totalAssets == 0) {
                        totalAssetsLabel.setText(getString(R.string.zakkahDefalut) + " " + currencyName);
                        mirefenDueLabel.setText(getString(R.string.zakkahDefalut) + " " + currencyName);
                    } else {
                        totalAssetsLabel.setText(amountFormat.format(totalAssets) + " " + currencyName);
                        amountFormat.format(totalAssets);
                    }

                    // The produce part comes first, at 10%, 5% and 7.5%, because it decides the
                    // below-threshold result on its own.
                    mirefenDue = rainProduce;
                    mirefenDue = (mirefenDue * 10) / 100;
                    mirefenDue += ((irrigationProduce * 5) / 100);
                    mirefenDue += ((bothProduce * 7.5) / 100);

                    // Below the threshold with no produce, the amount due is zero and the income
                    // alert explains why. With produce, only the produce part is shown, for
                    // example 230 for 1000, 2000 and 400.
                    if (totalAssets < nisaabThreshold) {
                        if (mirefenDue <= 0) {
                            mirefenDueLabel.setText(getString(R.string.zakkahDefalut) + " " + currencyName);
                            mirefenDue = 0.00;
                            showErrorDialog(getResources().getString(R.string.zakkah_income_alert));
                        } else {
                            mirefenDue = rainProduce;
                            mirefenDue = (mirefenDue * 10) / 100;
                            mirefenDue += ((irrigationProduce * 5) / 100);
                            mirefenDue += ((bothProduce * 7.5) / 100);
                            mirefenDueLabel.setText(amountFormat.format(mirefenDue) + " " + currencyName);
                        }
                    } else {
                        // The full charge at or above the threshold uses the same order as
                        // updateRecord; with 20000 in cash against 10200 it shows 500.
                        mirefenDue = goldAmount;
                        mirefenDue = (mirefenDue * 2.5) / 100;
                        mirefenDue += ((silverAmount * 2.5) / 100);
                        mirefenDue += ((preciousStonesValue * 2.5) / 100);
                        mirefenDue += ((cashInHand * 2.5) / 100);
                        mirefenDue += ((cashInBank * 2.5) / 100);
                        mirefenDue += ((moneyLoan * 2.5) / 100);
                        mirefenDue += ((sharesValue * 2.5) / 100);
                        mirefenDue += ((otherInvestmentsValue * 2.5) / 100);
                        mirefenDue += ((rainProduce * 10) / 100);
                        mirefenDue += ((irrigationProduce * 5) / 100);
                        mirefenDue += ((bothProduce * 7.5) / 100);
                        mirefenDue += ((sheepCount * 2.5) / 100);
                        mirefenDue += ((cattleCount * 2.5) / 100);
                        mirefenDue += ((camelCount * 2.5) / 100);
                        mirefenDue -= ((businessPayable * 2.5) / 100);
                        mirefenDue -= ((debtPayable * 2.5) / 100);
                        mirefenDue -= ((otherPayablesValue * 2.5) / 100);
                        mirefenDue += ((propertyValue * 2.5) / 100);
                        mirefenDue += ((rentalIncome * 2.5) / 100);
                        mirefenDue += ((landValue * 2.5) / 100);
                        mirefenDueLabel.setText(amountFormat.format(mirefenDue) + " " + currencyName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showErrorDialog(getResources().getString(R.string.zakkah_download));
            }
        } else if (id == saveButton.getId()) {
            // Saving recalculates everything itself, so it does not depend on the calculate button
            // having been pressed.
            updateRecord();
        } else if (id == backView.getId()) {
            onBackPressed();
        } else if (id == nisaabSpinnerRow.getId()) {
            // Choosing an option goes to MetalChoiceListener with this activity; the three options
            // come from nisaabOptions, built in onCreate.
            alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(getResources().getString(R.string.str_select_nisaab));
            alertBuilder.setItems(nisaabOptions, new MetalChoiceListener(this));
            alertBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogSecondListener());
            alertBuilder.create().show();
        } else if (id == nisaabInfoIcon.getId()) {
            // The threshold explanation applies only to the gold and silver bases; under the
            // manual base the tap does nothing.
            if (nisaabBase != 2) {
                String nisaabMessage = getResources().getString(R.string.nissabvalue) + ": " + nisaabInput.getText().toString().trim() + " " + currencyName + "\n\n" + getResources().getString(R.string.nissabvalueAlert);
                new AlertDialog.Builder(this).setMessage(nisaabMessage)
                        .setPositiveButton(getResources().getString(R.string.ok), new DismissDialogListener()).show();
            }
        } else if (id == nisaabInfoButton.getId()) {
            // Each info button stores a callback that shows its info dialog after the ad closes,
            // then tries the ad, and if no ad is shown the dialog opens at once. The ten branches
            // that follow differ only in their title and text resources.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    DescriptionOnAdClosed.showInfoDialog(MirefenCalculation.this, R.string.strnisaab, MirefenCalculation.this, MirefenCalculation.this.getResources().getString(R.string.nisaabinfo));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                DescriptionOnAdClosed.showInfoDialog(this, R.string.strnisaab, this, getResources().getString(R.string.nisaabinfo));
            }
        } else if (id == goldInfoButton.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    DescriptionOnAdClosed.showInfoDialog(MirefenCalculation.this, R.string.strgold, MirefenCalculation.this, MirefenCalculation.this.getResources().getString(R.string.goldinfo));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                DescriptionOnAdClosed.showInfoDialog(this, R.string.strgold, this, getResources().getString(R.string.goldinfo));
            }
        } else if (id == silverInfoButton.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    DescriptionOnAdClosed.showInfoDialog(MirefenCalculation.this, R.string.strsilver, MirefenCalculation.this, MirefenCalculation.this.getResources().getString(R.string.silverinfo));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                DescriptionOnAdClosed.showInfoDialog(this, R.string.strsilver, this, getResources().getString(R.string.silverinfo));
            }
        } else if (id == preciousInfoButton.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    DescriptionOnAdClosed.showInfoDialog(MirefenCalculation.this, R.string.strprecious_stones, MirefenCalculation.this, MirefenCalculation.this.getResources().getString(R.string.preciousstonesinfo));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                DescriptionOnAdClosed.showInfoDialog(this, R.string.strprecious_stones, this, getResources().getString(R.string.preciousstonesinfo));
            }
        } else if (id == cashInfoButton.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    DescriptionOnAdClosed.showInfoDialog(MirefenCalculation.this, R.string.strcash, MirefenCalculation.this, MirefenCalculation.this.getResources().getString(R.string.cashinfo));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                DescriptionOnAdClosed.showInfoDialog(this, R.string.strcash, this, getResources().getString(R.string.cashinfo));
            }
        } else if (id == moneyInfoButton.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    DescriptionOnAdClosed.showInfoDialog(MirefenCalculation.this, R.string.strmoney, MirefenCalculation.this, MirefenCalculation.this.getResources().getString(R.string.moneyinfo));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                DescriptionOnAdClosed.showInfoDialog(this, R.string.strmoney, this, getResources().getString(R.string.moneyinfo));
            }
        } else if (id == investmentInfoButton.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    DescriptionOnAdClosed.showInfoDialog(MirefenCalculation.this, R.string.strinvestment, MirefenCalculation.this, MirefenCalculation.this.getResources().getString(R.string.investmentinfo));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                DescriptionOnAdClosed.showInfoDialog(this, R.string.strinvestment, this, getResources().getString(R.string.investmentinfo));
            }
        } else if (id == propertyInfoButton.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    DescriptionOnAdClosed.showInfoDialog(MirefenCalculation.this, R.string.strproperty, MirefenCalculation.this, MirefenCalculation.this.getResources().getString(R.string.propertyinfo));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                DescriptionOnAdClosed.showInfoDialog(this, R.string.strproperty, this, getResources().getString(R.string.propertyinfo));
            }
        } else if (id == agriculturalInfoButton.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    DescriptionOnAdClosed.showInfoDialog(MirefenCalculation.this, R.string.stragricultural, MirefenCalculation.this, MirefenCalculation.this.getResources().getString(R.string.agriculturalproduce));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                DescriptionOnAdClosed.showInfoDialog(this, R.string.stragricultural, this, getResources().getString(R.string.agriculturalproduce));
            }
        } else if (id == animalsInfoButton.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    DescriptionOnAdClosed.showInfoDialog(MirefenCalculation.this, R.string.stranimals, MirefenCalculation.this, MirefenCalculation.this.getResources().getString(R.string.animalsinfo));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                DescriptionOnAdClosed.showInfoDialog(this, R.string.stranimals, this, getResources().getString(R.string.animalsinfo));
            }
        } else if (id == liabilitiesInfoButton.getId()) {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    DescriptionOnAdClosed.showInfoDialog(MirefenCalculation.this, R.string.strliabilities, MirefenCalculation.this, MirefenCalculation.this.getResources().getString(R.string.totalliabilitiesinfo));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                DescriptionOnAdClosed.showInfoDialog(this, R.string.strliabilities, this, getResources().getString(R.string.totalliabilitiesinfo));
            }
        } else if (id == goldRefreshRow.getId()) {
            // The gold and silver refresh rows do not check canRefresh; updateRefreshState
            // disables them instead, and a disabled view receives no clicks. The Nisaab row is
            // disabled the same way and checks canRefresh as well.
            fetchRequested = true;
            fetchSpotPrices();
        } else if (id == silverRefreshRow.getId()) {
            fetchRequested = true;
            fetchSpotPrices();
        } else if (id == refreshNisaabRow.getId()) {
            if (canRefresh) {
                fetchRequested = true;
                fetchSpotPrices();
            }
        }
    }

    /**
     * Accordion behaviour: every panel other than the target is hidden first, then the target
     * flips. With gold open, tapping cash hides gold and shows cash, and tapping cash again hides
     * it.
     */
    public final void toggleChildPanel(View target) {
        if (target.getId() != goldChild.getId()) goldChild.setVisibility(View.GONE);
        if (target.getId() != silverChild.getId()) silverChild.setVisibility(View.GONE);
        if (target.getId() != preciousChild.getId()) preciousChild.setVisibility(View.GONE);
        if (target.getId() != cashChild.getId()) cashChild.setVisibility(View.GONE);
        if (target.getId() != moneyChild.getId()) moneyChild.setVisibility(View.GONE);
        if (target.getId() != investmentChild.getId()) investmentChild.setVisibility(View.GONE);
        if (target.getId() != propertyChild.getId()) propertyChild.setVisibility(View.GONE);
        if (target.getId() != agriculturalChild.getId()) agriculturalChild.setVisibility(View.GONE);
        if (target.getId() != animalsChild.getId()) animalsChild.setVisibility(View.GONE);
        if (target.getId() != liabilitiesChild.getId())
            liabilitiesChild.setVisibility(View.GONE);

        if (target.getVisibility() == View.VISIBLE) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
        }
    }

    /*******************************************************************Load saved record from database**********************************************************************************************/

    public boolean loadingSavedData = false;

    public final void loadRecord()
    {
        // loadingSavedData stays true for the whole restore, so the price alert in
        // updateGoldValues and updateSilverValues stays silent. The finally block clears it even
        // when reading fails, and the exception still reaches onCreate.
        loadingSavedData = true;
        try
        {
            String sql = "select * from tblUserData where z_Id = ?";
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
            // The id is bound as a query argument rather than concatenated into the SQL text.
            c = database.rawQuery(sql, new String[] { String.valueOf(recordId) });

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                // Each matching row overwrites the same fields, so with more than one match the
                // last row wins.
                do {
                    recordDate = c.getString(c.getColumnIndex("Date"));

                    // The unit index comes from the by-value-or-weight column, the same column
                    // that updateRecord and saveNewRecord fill with the index.
                    goldUnitIndex = c.getInt(c.getColumnIndex("g_GoldByValueOrWeight"));
                    if (goldUnitIndex == 0) {
                        goldUnitLabel1.setText(getString(R.string.mirefen_unit_ounce));
                        goldUnitLabel2.setText(getString(R.string.mirefen_unit_ounce));
                    } else if (goldUnitIndex == 1) {
                        goldUnitLabel1.setText(getString(R.string.mirefen_unit_gram));
                        goldUnitLabel2.setText(getString(R.string.mirefen_unit_gram));
                    } else if (goldUnitIndex == 2) {
                        goldUnitLabel1.setText(getString(R.string.mirefen_unit_kg));
                        goldUnitLabel2.setText(getString(R.string.mirefen_unit_kg));
                    }

                    silverUnitIndex = c.getInt(c.getColumnIndex("s_SilverByValueOrWeight"));
                    if (silverUnitIndex == 0) {
                        silverUnitLabel1.setText(getString(R.string.mirefen_unit_ounce));
                        silverUnitLabel2.setText(getString(R.string.mirefen_unit_ounce));
                    } else if (silverUnitIndex == 1) {
                        silverUnitLabel1.setText(getString(R.string.mirefen_unit_gram));
                        silverUnitLabel2.setText(getString(R.string.mirefen_unit_gram));
                    } else if (silverUnitIndex == 2) {
                        silverUnitLabel1.setText(getString(R.string.mirefen_unit_kg));
                        silverUnitLabel2.setText(getString(R.string.mirefen_unit_kg));
                    }

                    // A blank saved currency keeps the current code. A non-blank one changes only
                    // currencyName and the labels, not currencyIndex, MirefenSettings.currencyName
                    // or the rate, so recomputed metal values still use the rate of the globally
                    // chosen currency.
                    String savedCurrency = c.getString(c.getColumnIndex("Currency"));
                    if (savedCurrency != null && !savedCurrency.trim().isEmpty()) {
                        currencyName = savedCurrency.trim();
                        setCurrencyLabels(currencyName);
                    }

                    // Saved results are shown as stored, not recomputed, and zero shows the
                    // placeholder.
                    totalAssets = c.getDouble(c.getColumnIndex("TotalAssets"));
                    if (totalAssets == 0) {
                        totalAssetsLabel.setText(getString(R.string.zakkahDefalut)+" "+currencyName);
                    } else {
                        totalAssetsLabel.setText(amountFormat.format(totalAssets) + " " + currencyName);
                        amountFormat.format(totalAssets);
                    }

                    mirefenDue = c.getDouble(c.getColumnIndex("MirefenDue"));
                    if (mirefenDue == 0) {
                        mirefenDueLabel.setText(getString(R.string.zakkahDefalut) + " " + currencyName);
                    } else {
                        mirefenDueLabel.setText(amountFormat.format(mirefenDue) + " " + currencyName);
                    }

                    // The saved threshold is restored as a number and shown formatted, and
                    // nisaabBase is restored next. refreshNisaab is not called here, so the input
                    // keeps the enabled state it already had.
                    nisaabThreshold = c.getDouble(c.getColumnIndex("Nisaab"));
                    nisaabInput.setText(amountFormat.format(nisaabThreshold));

                    nisaabBase = c.getInt(c.getColumnIndex("NisaabBase"));

                    goldQuantityText = c.getString(c.getColumnIndex("g_GoldQ"));

                    double savedGold = c.getDouble(c.getColumnIndex("Gold"));
                    double savedSilver = c.getDouble(c.getColumnIndex("Silver"));

                    // The saved gold and silver money values fill the value fields, with the
                    // placeholder for zero. For a nonzero saved weight, the replay at the end
                    // recomputes these from current prices.
                    if (savedGold == 0) {
                        goldPriceInput.setText(getString(R.string.zakkahDefalut));
                    } else goldPriceInput.setText(amountFormat.format(savedGold));

                    if (savedSilver == 0) {
                        silverPriceInput.setText(getString(R.string.zakkahDefalut));
                    } else silverPriceInput.setText(amountFormat.format(savedSilver));

                    silverQuantityText = c.getString(c.getColumnIndex("s_SilverQ"));

                    preciousStonesValue = c.getDouble(c.getColumnIndex("PreciousStones"));
                    if (preciousStonesValue == 0) {
                        preciousPriceInput.setText("");
                        preciousTotalLabel.setText(getString(R.string.zakkahDefalut)+" "+currencyName);
                    } else {
                        preciousPriceInput.setText(amountFormat.format(preciousStonesValue));
                        preciousTotalLabel.setText(amountFormat.format(preciousStonesValue) + " " + currencyName);
                    }

                    // Individual fields stay empty for zero, while each category total is shown
                    // through its show method from the restored sum.
                    cashInHand = c.getDouble(c.getColumnIndex("c_CashInHand"));
                    if (cashInHand == 0) {
                        cashInHandInput.setText("");
                    } else cashInHandInput.setText(amountFormat.format(cashInHand));

                    cashInBank = c.getDouble(c.getColumnIndex("c_CashInBank"));
                    if (cashInBank == 0) {
                        cashInBankInput.setText("");
                    } else cashInBankInput.setText(amountFormat.format(cashInBank));

                    showCashTotal(cashInHand + cashInBank);

                    moneyLoan = c.getDouble(c.getColumnIndex("Money_Loan"));
                    if (moneyLoan == 0) {
                        moneyInput.setText("");
                        moneyTotalLabel.setText(getString(R.string.zakkahDefalut)+" "+currencyName);
                    } else {
                        moneyInput.setText(amountFormat.format(moneyLoan));
                        moneyTotalLabel.setText(amountFormat.format(moneyLoan) + " " + currencyName);
                    }

                    sharesValue = c.getDouble(c.getColumnIndex("i_Shares"));
                    if (sharesValue == 0) {
                        sharesInput.setText("");
                    } else sharesInput.setText(amountFormat.format(sharesValue));

                    otherInvestmentsValue = c.getDouble(c.getColumnIndex("i_OtherInvestments"));
                    if (otherInvestmentsValue == 0) {
                        otherInvestmentInput.setText("");
                    } else otherInvestmentInput.setText(amountFormat.format(otherInvestmentsValue));

                    showInvestmentTotal(sharesValue + otherInvestmentsValue);

                    rentalIncome = c.getDouble(c.getColumnIndex("pr_RentalIncome"));
                    if (rentalIncome == 0) {
                        rentalIncomeInput.setText("");
                    } else rentalIncomeInput.setText(amountFormat.format(rentalIncome));

                    propertyValue = c.getDouble(c.getColumnIndex("pr_PropertyValue"));
                    if (propertyValue == 0) {
                        propertyInput.setText("");
                    } else propertyInput.setText(amountFormat.format(propertyValue));

                    landValue = c.getDouble(c.getColumnIndex("pr_LandValue"));
                    if (landValue == 0) {
                        landInput.setText("");
                    } else landInput.setText(amountFormat.format(landValue));

                    showPropertyTotal(rentalIncome + propertyValue + landValue);

                    rainProduce = c.getDouble(c.getColumnIndex("ag_ByRain"));
                    if (rainProduce == 0) {
                        rainInput.setText("");
                    } else rainInput.setText(amountFormat.format(rainProduce));

                    irrigationProduce = c.getDouble(c.getColumnIndex("ag_ByIrrigation"));
                    if (irrigationProduce == 0) {
                        irrigationInput.setText("");
                    } else irrigationInput.setText(amountFormat.format(irrigationProduce));

                    bothProduce = c.getDouble(c.getColumnIndex("ag_ByBoth"));
                    if (bothProduce == 0) {
                        bothInput.setText("");
                    } else bothInput.setText(amountFormat.format(bothProduce));

                    showAgriculturalTotal(rainProduce + irrigationProduce + bothProduce);

                    sheepCount = c.getDouble(c.getColumnIndex("an_Sheep"));
                    if (sheepCount == 0) {
                        sheepInput.setText("");
                    } else sheepInput.setText(amountFormat.format(sheepCount));

                    cattleCount = c.getDouble(c.getColumnIndex("an_Cattle"));
                    if (cattleCount == 0) {
                        cattleInput.setText("");
                    } else cattleInput.setText(amountFormat.format(cattleCount));

                    camelCount = c.getDouble(c.getColumnIndex("an_Camel"));
                    if (camelCount == 0) {
                        camelInput.setText("");
                    } else camelInput.setText(amountFormat.format(camelCount));

                    showAnimalsTotal(sheepCount + cattleCount + camelCount);

                    businessPayable = c.getDouble(c.getColumnIndex("pa_Business"));
                    if (businessPayable == 0) {
                        businessInput.setText("");
                    } else businessInput.setText(amountFormat.format(businessPayable));

                    debtPayable = c.getDouble(c.getColumnIndex("pa_Debt"));
                    if (debtPayable == 0) {
                        debtInput.setText("");
                    } else debtInput.setText(amountFormat.format(debtPayable));

                    otherPayablesValue = c.getDouble(c.getColumnIndex("pa_OtherPayments"));
                    if (otherPayablesValue == 0) {
                        otherPaymentsInput.setText("");
                    } else otherPaymentsInput.setText(amountFormat.format(otherPayablesValue));

                    showLiabilitiesTotal(businessPayable + debtPayable + otherPayablesValue);

                    // Replaying the saved weights last recomputes the metal totals. A nonzero
                    // weight recalculates the value from today's prices and rate, overwriting the
                    // saved value, while a zero or blank weight copies the value field into the
                    // total label. A stored weight such as "10.0" parses back to 10.
                    updateGoldValues(goldQuantityText);
                    updateSilverValues(silverQuantityText);
                } while (c.moveToNext());
            }
        }
        finally
        {
            // Closes the cursor and database even when a column read throws.
            closeDatabase();
            loadingSavedData = false;
        }
    }
}
