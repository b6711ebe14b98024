/*
 * Feeds the home screen's RecyclerView from a list of HomeItem entries, where each item's numeric
 * type string picks both the cell layout and the way the cell is bound. getItemViewType parses the
 * type, and onCreateViewHolder inflates the matching layout and wraps any specialised holder in a
 * BoxViewHolder. onBindViewHolder then switches on the raw type string to fill views and attach
 * click listeners, most of which receive the adapter itself. The share methods build plain-text or
 * PNG-image send intents from item data through the shared context. Settings are loaded and the
 * image loader prepared in the constructor, before any binding reads them.
 */
package home.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import a3.PathBuilder;

import cd.StringUtils;

import com.ZalreLia.Allahname.NamesList;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.google.android.gms.internal.ads.jx;
import com.google.android.gms.internal.ads.m00;
import com.google.android.gms.maps.MapView;

import i4.ItemClickListener;

import j4.LansalorItem;

import k7.AdLoader;
import k7.AdRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings.ImageHelper;

import app.dua.Dua;

import q4.DailyItem;

import ads.client.f3;
import ads.client.g3_2;
import ads.client.j0_2;
import ads.client.x3_2;

import x3.CardItem;
import x3.HomeItem;
import x3.PrayerTimes;

/**
 * Raw RecyclerView.Adapter. onCreateViewHolder returns a BoxViewHolder for every view type, so
 * onBindViewHolder can cast each holder without checking.
 */
public final class HomeAdapter extends RecyclerView.Adapter {

	// ========================================================================
	// Fields
	// ========================================================================

	public final Context context;
	public final LayoutInflater inflater;
	/**
	 * Loaded once from the bundled font asset in the constructor. It is applied to every lansalor
	 * Arabic line, and to dua text only when languageType is 1.
	 */
	public final Typeface arabicTypeface;
	/**
	 * Holds the same list object the caller passed in, not a copy. Positions index it directly, so
	 * any change to that list has to be reported to the adapter before the next bind.
	 */
	public final ArrayList<HomeItem> items;
	public final ItemClickListener callback;
	/**
	 * Obtained from AppSettings2.getInstance. Binding itself reads AppSettings2's static members,
	 * languageType and hasValidLocation, rather than this instance.
	 */
	public final AppSettings2 settings;

	// ========================================================================
	// ViewHolder classes
	// ========================================================================

	public final class MapViewHolder extends RecyclerView.ViewHolder {
		public p2.n_2 mapController;
		public final MapView mapView;
		public final TextView titleView;
		public final ImageView boxIcon;
		public final LinearLayout readLayout;

		public MapViewHolder(View itemView) {
			super(itemView);
			boxIcon = itemView.findViewById(R.id.imgViewBoxIcon);
			titleView = itemView.findViewById(R.id.lblTitle);
			readLayout = itemView.findViewById(R.id.layoutRead);
			// Under a left-to-right layout the read control is turned 180 degrees. The same check
			// recurs in the other holders: most flip the whole read layout, while the dua,
			// names-of-Allah and generic holders flip only the read arrow icon.
			if (AppUtils.isLtr()) {
				readLayout.setRotation(180f);
			}
			mapView = itemView.findViewById(R.id.map);
		}
	}

	/**
	 * Keeps the three time views that the ramadan branch fills. The matching label views are
	 * looked up in the constructor but not stored.
	 */
	public final class RamadanViewHolder extends RecyclerView.ViewHolder {
		public final LinearLayout readLayout, actionButtonLayout;
		public final TextView titleView, subtitleView;
		public final TextView suhoorTimeView, fajarTimeView, iftaarTimeView;
		public final ImageView boxIcon;

		public RamadanViewHolder(View view) {
			super(view);
			boxIcon = view.findViewById(R.id.imgViewBoxIcon);
			titleView = view.findViewById(R.id.lblTitle);
			subtitleView = view.findViewById(R.id.lblSubTitle);
			TextView suhoorLabelView = view.findViewById(R.id.lblSuhoor);
			suhoorTimeView = view.findViewById(R.id.lblSuhoorTime);
			TextView fajarLabelView = view.findViewById(R.id.lblFajar);
			fajarTimeView = view.findViewById(R.id.lblFajarTime);
			TextView iftaarLabelView = view.findViewById(R.id.lblIftaar);
			iftaarTimeView = view.findViewById(R.id.lblIftaarTime);
			readLayout = view.findViewById(R.id.layoutRead);
			if (AppUtils.isLtr()) {
				readLayout.setRotation(180f);
			}
			actionButtonLayout = view.findViewById(R.id.layoutActionBtn);
		}
	}

	/**
	 * Holder for the lansalor cell. Its Arabic line always gets the Arabic typeface at bind time.
	 */
	public final class LansalorViewHolder extends RecyclerView.ViewHolder {
		public final LinearLayout readLayout, actionButtonLayout;
		public final TextView titleView, subtitleView, arabicTextView;
		public final TextView lansalorWordView, meaningView;
		public final ImageView boxIcon;

		public LansalorViewHolder(View view) {
			super(view);
			boxIcon = view.findViewById(R.id.imgViewBoxIcon);
			titleView = view.findViewById(R.id.lblTitle);
			subtitleView = view.findViewById(R.id.lblSubTitle);
			arabicTextView = view.findViewById(R.id.lblArbicText);
			lansalorWordView = view.findViewById(R.id.lblLansalorWord);
			meaningView = view.findViewById(R.id.lblMeaning);
			readLayout = view.findViewById(R.id.layoutRead);
			if (AppUtils.isLtr()) {
				readLayout.setRotation(180f);
			}
			actionButtonLayout = view.findViewById(R.id.layoutActionBtn);
		}
	}

	/**
	 * Unlike most specialised holders, it keeps its own up button layout, which the dua branch
	 * hides on every bind.
	 */
	public final class DuaViewHolder extends RecyclerView.ViewHolder {
		public final ImageView boxIcon, actionButtonIcon, readButtonIcon, bigIcon;
		public final LinearLayout readLayout, actionButtonLayout;
		public final RelativeLayout upButtonLayout;
		public final TextView titleView, subtitleView, referenceView, descriptionView;

		public DuaViewHolder(View view) {
			super(view);
			boxIcon = view.findViewById(R.id.imgViewBoxIcon);
			actionButtonIcon = view.findViewById(R.id.imgViewActionButtonIcon);
			readButtonIcon = view.findViewById(R.id.imgViewActionButtonRead);
			titleView = view.findViewById(R.id.lblTitle);
			subtitleView = view.findViewById(R.id.lblSubTitle);
			readLayout = view.findViewById(R.id.layoutRead);
			actionButtonLayout = view.findViewById(R.id.layoutActionBtn);
			upButtonLayout = view.findViewById(R.id.rlBtnUp);
			referenceView = view.findViewById(R.id.lblReference);
			TextView readButtonLabel = view.findViewById(R.id.lblReadButton);
			bigIcon = view.findViewById(R.id.imgViewBigIcon);
			descriptionView = view.findViewById(R.id.lblDescription);
			if (AppUtils.isLtr()) {
				readButtonIcon.setRotation(180f);
			}
		}
	}

	/**
	 * Holder for the three random card types. Only the share icon, texts, big image and read
	 * layout are stored for binding.
	 */
	public final class RandomCardViewHolder extends RecyclerView.ViewHolder {
		public final ImageView boxIcon, bigIcon;
		public final LinearLayout readLayout;
		public final TextView titleView, subtitleView;

		public RandomCardViewHolder(View view) {
			super(view);
			boxIcon = view.findViewById(R.id.imgViewBoxIcon);
			bigIcon = view.findViewById(R.id.imgViewBigIcon);
			titleView = view.findViewById(R.id.lblTitle);
			subtitleView = view.findViewById(R.id.lblSubTitle);
			readLayout = view.findViewById(R.id.layoutRead);
			if (AppUtils.isLtr()) {
				readLayout.setRotation(180f);
			}
			RelativeLayout upButtonLayout = view.findViewById(R.id.rlBtnUp);
		}
	}

	// Holder for the native ad placeholder cell
	public final class AdsViewHolder extends RecyclerView.ViewHolder {
		public AdsViewHolder(View view) {
			super(view);
		}
	}

	/**
	 * Holder for the names-of-Allah cell. The read arrow icon is flipped here instead of the read
	 * layout.
	 */
	public final class AllahNameViewHolder extends RecyclerView.ViewHolder {
		public final LinearLayout readLayout, actionButtonLayout;
		public final TextView titleView, subtitleView, allahNameView, allahNameMeaningView;
		public final ImageView boxIcon, readButtonIcon, bigIcon;

		public AllahNameViewHolder(View view) {
			super(view);
			boxIcon = view.findViewById(R.id.imgViewBoxIcon);
			titleView = view.findViewById(R.id.lblTitle);
			subtitleView = view.findViewById(R.id.lblSubTitle);
			actionButtonLayout = view.findViewById(R.id.layoutActionBtn);
			readLayout = view.findViewById(R.id.layoutRead);
			RelativeLayout upButtonLayout = view.findViewById(R.id.rlBtnUp);
			readButtonIcon = view.findViewById(R.id.imgViewActionButtonRead);
			if (AppUtils.isLtr()) {
				readButtonIcon.setRotation(180f);
			}
			bigIcon = view.findViewById(R.id.imgViewBigIcon);
			allahNameView = view.findViewById(R.id.lblAllahName);
			allahNameMeaningView = view.findViewById(R.id.lblAllahNameMeaning);
			LinearLayout makeDuaLayout = view.findViewById(R.id.layoutMakeDua);
		}
	}

	// Holder used for every home item; the specialised cells are wrapped in it
	public final class BoxViewHolder extends RecyclerView.ViewHolder {
		/**
		 * The generic fields are filled only by the View constructor. The wrapping constructors
		 * leave them null, which is why onBindViewHolder checks them for null before touching
		 * them.
		 */
		public LinearLayout mainLayout;
		public RelativeLayout upButtonLayout;
		public LinearLayout readLayout, actionButtonLayout;
		public RelativeLayout imageLayout;
		public ImageView actionButtonIcon, readButtonIcon, upArrow, bigIcon;
		public ImageView boxIcon, secondaryIcon;
		public TextView actionButtonLabel, readButtonLabel;
		public TextView titleView, subtitleView, descriptionView;

		public ImageView landscapeImage;
		/**
		 * At most one of these wrapped holders is set, chosen by the constructor that
		 * onCreateViewHolder called. Each bind branch reads only the holder its layout created.
		 */
		public AllahNameViewHolder allahNameHolder;
		public RandomCardViewHolder randomCardHolder;
		public DuaViewHolder duaHolder;
		public LansalorViewHolder lansalorHolder;
		public RamadanViewHolder ramadanHolder;
		public MapViewHolder mapHolder;
		/**
		 * Ad cells keep no inner holder and no generic fields. The ad branch finds its placeholder
		 * through itemView at bind time.
		 */
		public BoxViewHolder(AdsViewHolder holder) {
			super(holder.itemView);
		}
		public BoxViewHolder(AllahNameViewHolder holder) {
			super(holder.itemView);
			this.allahNameHolder = holder;
		}
		public BoxViewHolder(RandomCardViewHolder holder) {
			super(holder.itemView);
			this.randomCardHolder = holder;
		}
		public BoxViewHolder(DuaViewHolder holder) {
			super(holder.itemView);
			duaHolder = holder;
		}
		public BoxViewHolder(LansalorViewHolder holder) {
			super(holder.itemView);
			this.lansalorHolder = holder;
		}
		public BoxViewHolder(MapViewHolder holder) {
			super(holder.itemView);
			this.mapHolder = holder;
		}
		public BoxViewHolder(RamadanViewHolder holder) {
			super(holder.itemView);
			this.ramadanHolder = holder;
		}
		/**
		 * Used for the rate-us layout and for every generic box type. A view missing from the
		 * inflated layout leaves its field null, which is why the read icon rotation below is
		 * guarded.
		 */
		public BoxViewHolder(View rootView) {
			super(rootView);

			boxIcon = rootView.findViewById(R.id.imgViewBoxIcon);
			mainLayout = rootView.findViewById(R.id.llMainLayout);
			secondaryIcon = rootView.findViewById(R.id.imgViewBoxIcon1);

			titleView = rootView.findViewById(R.id.lblTitle);
			subtitleView = rootView.findViewById(R.id.lblSubTitle);
			descriptionView = rootView.findViewById(R.id.lblDescription);

			actionButtonLayout = rootView.findViewById(R.id.layoutActionBtn);
			readLayout = rootView.findViewById(R.id.layoutRead);
			upButtonLayout = rootView.findViewById(R.id.rlBtnUp);
			imageLayout = rootView.findViewById(R.id.layoutImage);
			landscapeImage = rootView.findViewById(R.id.landscapeImage);
			ProgressBar progressBar = rootView.findViewById(R.id.progressBar);

			actionButtonIcon = rootView.findViewById(R.id.imgViewActionButtonIcon);
			readButtonIcon = rootView.findViewById(R.id.imgViewActionButtonRead);
			if (AppUtils.isLtr() && readButtonIcon != null) {
				readButtonIcon.setRotation(180f);
			}
			upArrow = rootView.findViewById(R.id.imgViewUpArrow);
			actionButtonLabel = rootView.findViewById(R.id.lblActionButton);
			readButtonLabel = rootView.findViewById(R.id.lblReadButton);
			bigIcon = rootView.findViewById(R.id.imgViewBigIcon);
			LinearLayout makeDuaLayout = rootView.findViewById(R.id.layoutMakeDua);
			TextView makeDuaLabel = rootView.findViewById(R.id.lblMakeDua);
		}
	}

	// ========================================================================
	// Constructor
	// ========================================================================

	public HomeAdapter(ArrayList<HomeItem> arrayList, HomeScreen context, ItemClickListener callback) {
		// The list is kept by reference, so later edits to the caller's list show up at the next
		// bind.
		items = arrayList;
		this.context = context;
		this.callback = callback;
		inflater = LayoutInflater.from(context);

		this.settings = AppSettings2.getInstance(context);
		// Settings are loaded before any bind can happen, so the languageType and location checks
		// in onBindViewHolder see current values.
		AppSettings2.loadSettings();
		// The image loader is a static shared object. It is created only while that field is still
		// null, so later adapters reuse it.
		if (ImageHelper.imageLoader == null) {
			ImageHelper.initImageLoader(context);
		}
		arrayList.size();

		// The typeface is created once here rather than per bind. createFromAsset throws if the
		// font asset is missing, which would fail the constructor.
		arabicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
	}

	// Item types are numeric strings; each type has its own cell layout
	@Override
	public final int getItemViewType(int position) {
		// A non-numeric type throws NumberFormatException here. Leading zeros vanish: "080" parses
		// to 80, which matches the ad check in onCreateViewHolder. Binding compares the raw
		// string, though, so an ad item must carry exactly "080" to reach the ad branch.
		return Integer.parseInt(items.get(position).type);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup rootView, int viewType) {

		Log.e("HomeAdapter", "createViewHolder");
		// The checks parse the same literals that getItemViewType parses, so both sides compare
		// ints. Types 104 and 105 share the rate-us layout with the generic holder, but only 104
		// has its own bind branch. Type 105 is bound by the generic branch, whose switch has no
		// case for it, so its texts end up empty.
		if (viewType == Integer.parseInt("105") || viewType == Integer.parseInt("104")) {
			View view = inflater.inflate(R.layout.home_screen_rateus_box_cell, rootView, false);
			return new BoxViewHolder(view); // rateUsHolder
		} else if (viewType == Integer.parseInt("080")) {
			// The ad layout is wrapped without any views being looked up. The ad placeholder is
			// found later, inside onBindViewHolder.
			AdsViewHolder adsHolder = new AdsViewHolder(inflater.inflate(R.layout.adsnative, rootView, false));
			return new BoxViewHolder(adsHolder);
		} else if (viewType == Integer.parseInt("108")) {
			View view = inflater.inflate(R.layout.home_screen_allah_name_box_cell, rootView, false);
			AllahNameViewHolder allahNameHolder = new AllahNameViewHolder(view);
			return new BoxViewHolder(allahNameHolder);
		} else if (viewType == Integer.parseInt("202") || viewType == Integer.parseInt("203")
				|| viewType == Integer.parseInt("204")) {
			// The three random card types share one layout here and one bind branch.
			View view = inflater.inflate(R.layout.home_screen_random_card_box_cell, rootView, false);
			RandomCardViewHolder randomCardHolder = new RandomCardViewHolder(view);
			return new BoxViewHolder(randomCardHolder);
		} else if (viewType == Integer.parseInt("109")) {
			DuaViewHolder duaHolder = new DuaViewHolder(inflater.inflate(R.layout.dua_box_cell, rootView, false));
			return new BoxViewHolder(duaHolder);
		} else if (viewType == Integer.parseInt("110")) {
			LansalorViewHolder lansalorHolder = new LansalorViewHolder(inflater.inflate(R.layout.home_screen_lansalor_box_cell, rootView, false));
			return new BoxViewHolder(lansalorHolder);
		} else if (viewType == Integer.parseInt("205")) {
			RamadanViewHolder ramadanHolder = new RamadanViewHolder(inflater.inflate(R.layout.home_screen_ramdhan_box_cell, rootView, false));
			return new BoxViewHolder(ramadanHolder);
		} else if (viewType == Integer.parseInt("111")) {
			MapViewHolder mapHolder = new MapViewHolder(inflater.inflate(R.layout.masjid_finder_map_box_cell, rootView, false));
			return new BoxViewHolder(mapHolder);
		}
		// Generic BoxViewHolder object for the remaining cases...
		BoxViewHolder viewHolder;
		// Any type without a dedicated layout lands here, including the daily, Jumah, Hajj and
		// mirefen boxes handled by the generic bind branch.
		viewHolder = new BoxViewHolder(inflater.inflate(R.layout.home_screen_box_cell, rootView, false));
		return viewHolder;
	}

	// ========================================================================
	// Share functions
	// ========================================================================

	public final void shareAllahNameImage(NamesList.NameItem nameItem) {
		// Shares the name's bitmap as a PNG together with a text body: the read heading, title,
		// subtitle and share link, in that order. nameItem.image must be non-null, since copy is
		// called on it directly.
		Bitmap orgImage = nameItem.image;
		Bitmap share_bitmap;
		String shareBody;
		Paint paint = new Paint();
		paint.setColorFilter(new PorterDuffColorFilter(g0.a_2.b(context, R.color.white), PorterDuff.Mode.DST_ATOP));
		// The copy is requested mutable because a Canvas can only draw into a mutable bitmap. The
		// name item's own image is left untouched.
		share_bitmap = orgImage.copy(Bitmap.Config.ARGB_8888, true);

		Canvas canvas = new Canvas(share_bitmap);
		// The copy is drawn onto itself through a DST_ATOP filter with white. Under that mode each
		// pixel keeps its colour where it is opaque and takes white where it is transparent.
		canvas.drawBitmap(share_bitmap, 0, 0, paint);

		shareBody = context.getString(R.string.readBeautifullNames) + "\n\n\n" + nameItem.title + ",\n" + nameItem.subtitle + ",\n" + context.getString(R.string.sharelink);

		// The image goes into IslamicShareDirectory under the external storage root. mkdirs
		// returns false when the folder already exists, and that result is not checked.
		File path = Environment.getExternalStorageDirectory();
		File dir = new File(PathBuilder.build(path, new StringBuilder(), "/IslamicShareDirectory/"));
		dir.mkdirs();
		// The file name is fixed, so each names-of-Allah share overwrites the previous image.
		String fileName = "allahname.png";
		String imagePath = "";
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 does not change the output.
		share_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		File file = new File(dir, fileName);

		try {
			file.createNewFile();
			try (FileOutputStream fo = new FileOutputStream(file)) {
				// An IOException is logged and the share is abandoned, so no URI to a missing or
				// incomplete file is sent.
				fo.write(stream.toByteArray());
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		imagePath = file.getAbsolutePath();

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		// Add the text...
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			shareIntent.putExtra(Intent.EXTRA_STREAM, g0.b_2.d(context, file, context.getPackageName() + ".provider"));
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		this.context.startActivity(Intent.createChooser(shareIntent, this.context.getResources().getString(R.string.popmenu_share)));

	}

	/**
	 * Checks a different permission depending on SDK level: READ_MEDIA_AUDIO from API 33,
	 * READ_EXTERNAL_STORAGE from API 30 to 32, and WRITE_EXTERNAL_STORAGE below 30. For example,
	 * on API 31 only the read permission decides the result.
	 */
	public final boolean hasStoragePermission() {
		boolean allowed = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			allowed = g0.a_2.a(context, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			allowed = g0.a_2.a(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		else
			allowed = g0.a_2.a(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		return allowed;
	}

	public final void shareDua(Dua dua) {
		// Type 0 duas get one heading string and every other type gets the other. The body then
		// adds the dua label, subtitle, description and share link, in that order.
		String heading = (dua.type == 0) ? context.getString(R.string.rabnaduaheader) : context.getString(R.string.prophetheader);
		String shareBody = StringUtils.startBuilder(heading, "\n").append(context.getString(R.string.dua)).append(" ::\n\n").toString();
		shareBody = StringUtils.appendAndBuild(androidx.recyclerview.widget.k_2.h(shareBody), dua.subtitle, "\n");
		shareBody = StringUtils.appendAndBuild(androidx.recyclerview.widget.k_2.h(shareBody), dua.description, "\n\n");
		shareBody = androidx.recyclerview.widget.k_2.h(shareBody).append(context.getString(R.string.sharelink)).toString();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.popmenu_share)));
	}

	/**
	 * Static and given the adapter explicitly, so it is reached through the adapter's context. The
	 * body lists title and subtitle, then suhoor, fajr and iftaar as label-colon-tab-time lines,
	 * and ends with the share link.
	 */
	public static void sharePrayerTimes(HomeAdapter adapter, PrayerTimes prayerTimes) {
		StringBuilder builder = StringUtils.startBuilder(StringUtils.startBuilder((String) prayerTimes.title, "\n").append((String) prayerTimes.subtitle).toString(), "\n");
		Context context = adapter.context;
		String shareBody;
		shareBody = builder.append(context.getString(R.string.strsuhoor)).append(":\t").append((String) prayerTimes.suhoorTime).toString();
		shareBody = StringUtils.startBuilder(shareBody, "\n").append(context.getString(R.string.fajar)).append(":\t").append((String) prayerTimes.fajrTime).toString();
		shareBody = StringUtils.appendAndBuild(StringUtils.startBuilder(shareBody, "\n").append(context.getString(R.string.iftaar)).append(":\t"), (String) prayerTimes.iftaarTime, "\n\n");
		shareBody = androidx.recyclerview.widget.k_2.h(shareBody).append(context.getString(R.string.sharelink)).toString();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.popmenu_share)));
	}

	/**
	 * Text-only share of a lansalor. The body holds the lansalor heading, the dhikr prompt, the
	 * Arabic line, word, meaning and share link, in that order.
	 */
	public static void shareLansalorText(HomeAdapter adapter, LansalorItem lansalor) {
		Context context = adapter.context;
		String heading = StringUtils.startBuilder(context.getString(R.string.lansalor), "\n").append(context.getString(R.string.do_some_dhikr)).toString();
		heading = StringUtils.startBuilder(heading, "\n").append(lansalor.arabic).toString();
		String shareBody;
		shareBody = StringUtils.appendAndBuild(androidx.recyclerview.widget.k_2.h(heading), lansalor.word, "\n");
		shareBody = StringUtils.appendAndBuild(androidx.recyclerview.widget.k_2.h(shareBody), lansalor.meaning, "\n\n");
		shareBody = androidx.recyclerview.widget.k_2.h(shareBody).append(context.getString(R.string.sharelink)).toString();
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.popmenu_share)));
	}

	public static void shareLansalorImage(HomeAdapter adapter, LansalorItem lansalor, Bitmap orgImage) {
		Context context = adapter.context;
		String heading = StringUtils.startBuilder(context.getString(R.string.lansalor), "\n").append(context.getString(R.string.do_some_dhikr)).toString();
		// Unlike the text share, this body leaves out the Arabic line. The heading also gets a
		// leading space and a trailing newline.
		heading = " " + heading + "\n";
		String shareBody;
		shareBody = StringUtils.appendAndBuild(androidx.recyclerview.widget.k_2.h(heading), lansalor.word, "\n");
		shareBody = StringUtils.appendAndBuild(androidx.recyclerview.widget.k_2.h(shareBody), lansalor.meaning, "\n\n");
		shareBody = androidx.recyclerview.widget.k_2.h(shareBody).append(context.getString(R.string.sharelink)).toString();
		Bitmap share_bitmap;
		Paint paint = new Paint();
		paint.setColorFilter(new PorterDuffColorFilter(g0.a_2.b(context, R.color.white), PorterDuff.Mode.DST_ATOP));
		// orgImage must be non-null. The mutable copy goes through the same white DST_ATOP pass as
		// in shareAllahNameImage.
		share_bitmap = orgImage.copy(Bitmap.Config.ARGB_8888, true);

		Canvas canvas = new Canvas(share_bitmap);
		canvas.drawBitmap(share_bitmap, 0, 0, paint);

		File path = Environment.getExternalStorageDirectory();
		File dir = new File(PathBuilder.build(path, new StringBuilder(), "/IslamicShareDirectory/"));
		dir.mkdirs();
		// The fixed name means each lansalor share overwrites the previous image.
		String fileName = "tashbeeh.png";
		String imagePath = "";
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		share_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		File file = new File(dir, fileName);

		// If writing fails, the method returns before any intent is built, so nothing is shared.
		try {
			file.createNewFile();
			try (FileOutputStream fo = new FileOutputStream(file)) {
				fo.write(stream.toByteArray());
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		imagePath = file.getAbsolutePath();

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		// Add the text...
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			shareIntent.putExtra(Intent.EXTRA_STREAM, g0.b_2.d(context, file, context.getPackageName() + ".provider"));
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.popmenu_share)));
	}

	// ========================================================================
	// Binding
	// ========================================================================

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder returns a BoxViewHolder for every view type.
		BoxViewHolder boxHolder = (BoxViewHolder) holder;
		View actionButtonLayout, readLayout, upButtonLayout, imageLayout;
		ImageView actionButtonIcon, readButtonIcon;
		ImageView boxIcon, secondaryIcon;
		TextView titleView, subtitleView, descriptionView;
		TextView actionButtonLabel, readButtonLabel;
		String titleText = "", subtitleText = "", descriptionText = "";

		// Any exception during binding is swallowed, such as a missing view. The cell then stays
		// partly bound, possibly with content left over from a
		// recycled item.
		try {
			HomeItem item = items.get(position);

			actionButtonLayout = boxHolder.actionButtonLayout;
			readLayout = boxHolder.readLayout;
			upButtonLayout = boxHolder.upButtonLayout;
			imageLayout = boxHolder.imageLayout;
			readButtonIcon = boxHolder.readButtonIcon;
			actionButtonLabel = boxHolder.actionButtonLabel;
			readButtonLabel = boxHolder.readButtonLabel;
			boxIcon = boxHolder.boxIcon;
			secondaryIcon = boxHolder.secondaryIcon;

			// For wrapped holders these generic fields are null, which is why the checks are
			// needed. For generic cells the up button starts hidden on every bind, and a branch
			// shows it again only when it needs it.
			if (upButtonLayout != null) {
				upButtonLayout.setVisibility(View.INVISIBLE);
			}

			if (actionButtonLabel != null) {
				actionButtonLabel.setVisibility(View.VISIBLE);
			}

			// Rate-us cells use the generic holder, so the generic views exist here. The texts
			// collected in this branch are applied by the final block, which does not exclude type
			// 104.
			if (item.type.equals("104")) { // like-us box

				boxHolder.bigIcon.setImageResource(R.drawable.icon_like_our_app);
				secondaryIcon.setColorFilter(null);
				secondaryIcon.clearColorFilter();
				secondaryIcon.setImageResource(R.drawable.icon_star_rateus);

				titleText = context.getString(R.string.like_our_app);
				subtitleText = context.getString(R.string.why_not_rate_it_5_star);
				descriptionText = context.getString(R.string.like_box_description_message);

				readLayout.setOnClickListener(new LikeUsReadListener(this, item, position));

				// Dismiss button
				upButtonLayout.setVisibility(View.VISIBLE);
				// Shown again because the reset above hid it. The dismiss listener receives the
				// bound position rather than the item.
				upButtonLayout.setOnClickListener(new LikeUsDismissListener(this, position));

				actionButtonLayout.setOnClickListener(new LikeUsActionListener(this, item, position));

			} else if (item.type.equals("080")) { // native ad box
				// A new loader and request are built on every bind of an ad cell, so each time the
				// cell is bound another loadAd call is made. The callback receives the placeholder
				// so it can fill the cell.
				FrameLayout adPlaceHolder = (FrameLayout) holder.itemView.findViewById(R.id.fl_adplaceholder_12);
				String id = context.getResources().getString(R.string.native_ads_id);
				r7.q_2 adSdkLoad = r7.s_2.f.b;
				r7.k_2 builder = new r7.k_2(adSdkLoad, context, id, new jx());
				j0_2 nativeAdHandle = (j0_2) builder.d(context, false);
				NativeAdCallback nativeAdCallback = new NativeAdCallback(this, adPlaceHolder);
				try {
					nativeAdHandle.V4(new m00(nativeAdCallback));
				} catch (RemoteException e) {
					v7.l.h("Failed to add google native ad listener", e);
				}
				BookFragment adapterShadow = new BookFragment();
				try {
					nativeAdHandle.i4(new x3_2(adapterShadow));
				} catch (RemoteException e) {
					v7.l.h("Failed to set AdListener.", e);
				}
				AdLoader adLoader2;
				// If the loader cannot be built from the handle, a fallback loader is built
				// instead, so loadAd below still has a loader to run on.
				try {
					adLoader2 = new AdLoader(context, nativeAdHandle.zze());
				} catch (RemoteException e) {
					v7.l.e("Failed to build AdLoader.", e);
					g3_2 fa = new g3_2();
					adLoader2 = new AdLoader(context, new f3(fa));
				}
				AdRequest request = new AdRequest(new AdRequest.Builder());
				AdLoader adLoader = adLoader2;
				adLoader.loadAd(request);
			} else if (item.type.equals("202") || item.type.equals("203") || item.type.equals("204")) { // random card boxes

				CardItem cardItem = item.card;
				RandomCardViewHolder randonCardHolder = boxHolder.randomCardHolder;
				ImageView shareIcon = randonCardHolder.boxIcon;
				TextView randomCardTitle = randonCardHolder.titleView;
				TextView randomCardDescription = randonCardHolder.subtitleView;
				ImageView randonCardBigIcon = randonCardHolder.bigIcon;

				// The image is requested from the card's URL into the big icon. Both the width and
				// height passed to the request come from the display width.
				String img_url = cardItem.imageUrl;
				Log.e("RemdonPicasso", "" + img_url);
				kg.w_2 imageRequest = kg.s_2.e().f(img_url);
				int width = context.getResources().getDisplayMetrics().widthPixels;
				int height = context.getResources().getDisplayMetrics().widthPixels;
				imageRequest.b.a(width, height);
				imageRequest.a(randonCardBigIcon, null);
				shareIcon.setImageResource(R.drawable.cards);
				randomCardTitle.setText(cardItem.title);
				randomCardDescription.setText(cardItem.subtitle);

				// The click listener receives only the adapter, not the card item.
				randonCardHolder.readLayout.setOnClickListener(new RandomCardClickListener(this));

			} else if (item.type.equals("109")) { // dua box
				Dua dua = item.dua;
				DuaViewHolder duaHolder = boxHolder.duaHolder;
				boxIcon = duaHolder.boxIcon;
				actionButtonIcon = duaHolder.actionButtonIcon;
				titleView = duaHolder.titleView;
				subtitleView = duaHolder.subtitleView;
				readLayout = duaHolder.readLayout;
				actionButtonLayout = duaHolder.actionButtonLayout;
				upButtonLayout = duaHolder.upButtonLayout;
				TextView referenceTextView = duaHolder.referenceView;
				descriptionView = duaHolder.descriptionView;

				boxIcon.setImageResource(R.drawable.dua);
				actionButtonLayout.setVisibility(View.VISIBLE);
				readLayout.setVisibility(View.VISIBLE);
				// This hides the dua holder's own up button. The generic up button reset above is
				// null for this wrapped holder.
				upButtonLayout.setVisibility(View.INVISIBLE);

				// Action button: share
				actionButtonIcon.setImageResource(R.drawable.shareicon);
				actionButtonIcon.setColorFilter(context.getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
				actionButtonLayout.setOnClickListener(new DuaShareListener(this, dua));
				readLayout.setOnClickListener(new DuaClickListener(this, dua));

				titleView.setText(context.getString(R.string.dua));
				subtitleView.setText(dua.subtitle);

				// Arabic text: set font
				boolean useDefaultFont = dua.useDefaultFont;
				// With useDefaultFont set, the default typeface is restored. Otherwise the Arabic
				// font is applied only when languageType is 1, and for any other value the view
				// keeps whatever typeface an earlier bind gave it.
				if (useDefaultFont) {
					descriptionView.setTypeface(null);
				} else {
					if (AppSettings2.languageType == 1) {
						descriptionView.setTypeface(arabicTypeface);
					}
				}
				descriptionView.setText(dua.description);

				// The reference is only shown for duas of type 1
				if (dua.type == 1) {
					referenceTextView.setVisibility(View.VISIBLE);
					referenceTextView.setText(dua.reference);
				} else {
					// INVISIBLE rather than GONE keeps the reference's space, so the cell layout
					// is the same for type 1 and other duas.
					referenceTextView.setVisibility(View.INVISIBLE);
				}

			} else if (item.type.equals("108")) { // names of Allah box

				NamesList.NameItem namesList = item.allahName;

				Log.e("Home99Names--", String.valueOf(namesList));

				// With a null name item nothing in the cell is updated, so a recycled cell keeps
				// whatever content it showed before.
				if (namesList != null) {
					String subTitle = namesList.subtitle;
					String title = namesList.title;

					AllahNameViewHolder allahNameHolder = boxHolder.allahNameHolder;

					System.out.println(">>>>>>>>>");
					System.out.println(title);
					System.out.println(subTitle);

					allahNameHolder.boxIcon.setImageResource(R.drawable.name99);
					allahNameHolder.titleView.setText(R.string.readBeautifullNames);
					allahNameHolder.subtitleView.setText(R.string.asmaAlHusna);
					// The name's bitmap is shown as stored. Only the share path makes the
					// white-backed copy.
					allahNameHolder.bigIcon.setImageBitmap(namesList.image);
					allahNameHolder.allahNameView.setText(title);
					allahNameHolder.allahNameMeaningView.setText(subTitle);

					// read and share button listeners
					allahNameHolder.readLayout.setOnClickListener(new AllahNameClickListener(this, namesList));
					allahNameHolder.actionButtonLayout.setOnClickListener(new AllahNameShareListener(this, namesList));
				}

			} else if (item.type.equals("110")) { // lansalor box
				LansalorItem lansalor = item.lansalor;

				LansalorViewHolder lansalorHolder = boxHolder.lansalorHolder;
				boxIcon = lansalorHolder.boxIcon;
				TextView arabicTextView = lansalorHolder.arabicTextView;
				TextView lansalorWordView = lansalorHolder.lansalorWordView;
				TextView meaningView = lansalorHolder.meaningView;

				// The names are swapped relative to the fields: actionButton holds the read layout
				// and opens the lansalor, while viewButton holds the action layout and shares it.
				View actionButton = lansalorHolder.readLayout;
				View viewButton = lansalorHolder.actionButtonLayout;

				boxIcon.setImageResource(R.drawable.tasbihhomelight);

				viewButton.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.VISIBLE);

				arabicTextView.setText(lansalor.arabic);
				// The Arabic font is applied on every lansalor bind, with no language check as in
				// the dua branch.
				arabicTextView.setTypeface(arabicTypeface);
				lansalorWordView.setText(lansalor.word);
				meaningView.setText(lansalor.meaning);
				actionButton.setOnClickListener(new LansalorClickListener(this, lansalor));
				viewButton.setOnClickListener(new LansalorShareListener(this, lansalorHolder, lansalor));

				lansalorHolder.titleView.setText(context.getString(R.string.lansalor));
				lansalorHolder.subtitleView.setText(context.getString(R.string.do_some_dhikr));

			} else if (item.type.equals("205")) { // ramadan box

				PrayerTimes times = item.prayerTimes;
				RamadanViewHolder ramadanHolder = boxHolder.ramadanHolder;

				boxIcon = ramadanHolder.boxIcon;
				readLayout = ramadanHolder.readLayout;
				actionButtonLayout = ramadanHolder.actionButtonLayout;

				boxIcon.setImageResource(R.drawable.icon_time);

				actionButtonLayout.setVisibility(View.VISIBLE);
				readLayout.setVisibility(View.VISIBLE);

				// fill suhoor, fajar, iftaar
				boolean hasLocation = AppSettings2.hasValidLocation();

				TextView iftaarTimeView = ramadanHolder.iftaarTimeView;
				TextView fajarTimeView = ramadanHolder.fajarTimeView;
				TextView suhoorTimeView = ramadanHolder.suhoorTimeView;
				// Without a valid location, each time shows the no-time placeholder. The title and
				// subtitle below still come from times, so times must be non-null in both cases.
				if (!hasLocation) {
					suhoorTimeView.setText(context.getString(R.string.no_time_text));
					fajarTimeView.setText(context.getString(R.string.no_time_text));
					iftaarTimeView.setText(context.getString(R.string.no_time_text));
				} else {
					suhoorTimeView.setText((String) times.suhoorTime);
					fajarTimeView.setText((String) times.fajrTime);
					iftaarTimeView.setText((String) times.iftaarTime);
				}

				readLayout.setOnClickListener(new PrayerTimesClickListener(this));
				actionButtonLayout.setOnClickListener(new PrayerTimesShareListener(this, times));

				ramadanHolder.titleView.setText((String) times.title);
				ramadanHolder.subtitleView.setText((String) times.subtitle);

			} else if (item.type.equals("111")) { // masjid finder map box

				MapViewHolder mapHolder = boxHolder.mapHolder;
				boxIcon = mapHolder.boxIcon;
				titleView = mapHolder.titleView;
				readLayout = mapHolder.readLayout;
				MapView mapView = mapHolder.mapView;
				boxIcon.setImageResource(R.drawable.mosquelight);
				titleView.setText(context.getString(R.string.finder));
				readLayout.setOnClickListener(new MapFinderClickListener(this));

				// The cast holds because the constructor accepts only a HomeScreen. The activity's
				// intent extras are handed to the map view as its bundle.
				final HomeScreen activity = (HomeScreen) context;
				Bundle mapViewSavedInstanceState = activity.getIntent().getExtras();
				mapView.b(mapViewSavedInstanceState);
				// The ready callback receives the map holder rather than the adapter.
				mapView.a(new MapReadyCallback(mapHolder));
			} else {
				// Generic box cell: reset the reused views first
				if (imageLayout != null) {
					// The reset runs before the switch because generic cells are recycled across
					// types. For example, a cell last bound as daily hadith still has its gray
					// icon filter; when it is rebound as Jumah, that filter is cleared here, since
					// the Jumah case never clears it.
					imageLayout.setVisibility(View.GONE);
				}

				if (readButtonIcon != null) {
					readButtonIcon.clearColorFilter();
				}

				if (readButtonLabel != null) {
					readButtonLabel.setText(R.string.read);
					readButtonLabel.setVisibility(View.GONE);
				}

				if (actionButtonLayout != null) {
					actionButtonLayout.setVisibility(View.INVISIBLE);
				}

				if (boxIcon != null) {
					boxIcon.setColorFilter(null);
				}

				View mainLayout = boxHolder.mainLayout;
				DailyItem daily = item.daily;
				// Each case sets visibility, icon and read listener, and fills the three text
				// variables. A type with no case, such as 105, leaves them as empty strings.
				switch (item.type) {
					case "201": // Jumah box
						mainLayout.setVisibility(View.VISIBLE);
						boxIcon.setImageResource(R.drawable.icon_cave);
						readButtonIcon.setImageResource(R.drawable.icon_read_arrow);
						readButtonIcon.setColorFilter(context.getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
						readButtonLabel.setText(context.getString(R.string.go));
						readButtonLabel.setVisibility(View.GONE);
						upButtonLayout.setVisibility(View.INVISIBLE);
						readLayout.setVisibility(View.VISIBLE);
						readLayout.setOnClickListener(new JumahClickListener(this));
						titleText = context.getString(R.string.read_surah);
						subtitleText = context.getString(R.string.today_is_jumah);
						descriptionText = context.getString(R.string.jumah_day_message);
						break;
					case "207": // hajj and umrah box
						mainLayout.setVisibility(View.VISIBLE);
						boxIcon.setImageResource(R.drawable.hajj);
						readButtonIcon.setImageResource(R.drawable.icon_read_arrow);
						readButtonIcon.setColorFilter(context.getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
						readButtonLabel.setVisibility(View.GONE);
						upButtonLayout.setVisibility(View.INVISIBLE);
						readLayout.setVisibility(View.VISIBLE);
						readLayout.setOnClickListener(new HajjClickListener(this));
						titleText = context.getString(R.string.hajjUmrahGuide);
						subtitleText = context.getString(R.string.going_for_hajj_umrah);
						descriptionText = context.getString(R.string.hajj_message);
						break;
					case "206": // mirefen calculator box
						mainLayout.setVisibility(View.VISIBLE);
						boxIcon.setImageResource(R.drawable.imgzakaah);
						readButtonIcon.setImageResource(R.drawable.icon_read_arrow);
						readButtonIcon.setColorFilter(context.getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
						readButtonLabel.setText(context.getString(R.string.go));
						readButtonLabel.setVisibility(View.GONE);
						upButtonLayout.setVisibility(View.INVISIBLE);
						readLayout.setVisibility(View.VISIBLE);
						readLayout.setOnClickListener(new MirefenClickListener(this));
						titleText = context.getString(R.string.mirefen_calculator);
						subtitleText = context.getString(R.string.mirefen_sub_title);
						descriptionText = context.getString(R.string.zakkah_message);
						break;
					case "4": // daily verse box
						mainLayout.setVisibility(View.VISIBLE);
						boxIcon.setImageResource(R.drawable.icon_daily_verse_gray);
						actionButtonLayout.setVisibility(View.INVISIBLE);
						readLayout.setVisibility(View.VISIBLE);
						readLayout.setOnClickListener(new SyveTiaClickListener(this, item));
						titleText = context.getString(R.string.syvetia);
						// Unlike the hadith and quote cases, missing daily data falls back to the
						// title string for both the subtitle and the description.
						if (daily != null) {
							subtitleText = daily.subtitle;
							descriptionText = daily.description;
						} else {
							subtitleText = context.getString(R.string.syvetia);
							descriptionText = context.getString(R.string.syvetia);
						}
						break;
					case "102": // daily hadith box
						mainLayout.setVisibility(View.VISIBLE);
						boxIcon.setImageResource(R.drawable.icon_dailyhadith);
						boxIcon.setColorFilter(context.getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN);
						actionButtonLayout.setVisibility(View.INVISIBLE);
						readLayout.setVisibility(View.VISIBLE);
						// The hadith case is the only generic case that tints the box icon. The
						// reset before the switch clears that tint on the next bind of a different
						// type.
						readLayout.setOnClickListener(new DailyHadithClickListener(this, item));
						titleText = context.getString(R.string.dailyhadith);
						// Without loaded data the texts stay empty
						if (daily != null) {
							subtitleText = daily.subtitle;
							descriptionText = daily.description;
						}
						break;
					case "103": // daily quote box
						mainLayout.setVisibility(View.VISIBLE);
						boxIcon.setImageResource(R.drawable.icon_daily_quotes_gray);
						actionButtonLayout.setVisibility(View.INVISIBLE);
						readLayout.setVisibility(View.VISIBLE);
						readLayout.setOnClickListener(new DailyQuoteClickListener(this, item));
						titleText = context.getString(R.string.dailyquote);
						// Without loaded data the texts stay empty, as in case 102.
						if (daily != null) {
							subtitleText = daily.subtitle;
							descriptionText = daily.description;
						}
						break;
					default:
						break;
				}
			}

			// Set the texts of the generic box cells
			if (!item.type.equals("109") && !item.type.equals("108") && !item.type.equals("111") && !item.type.equals("202")
					&& !item.type.equals("203") && !item.type.equals("204") && !item.type.equals("110") && !item.type.equals("205")
					&& !item.type.equals("080")) {

				// Reached by 104, 105, 201, 206, 207, 4, 102, 103 and any type without its own
				// branch. Each of these uses the generic holder, so these views exist. The
				// excluded types set their texts in their own branches through their wrapped
				// holders.
				BoxViewHolder myViewHolder = boxHolder;
				myViewHolder.titleView.setText(titleText);
				myViewHolder.subtitleView.setText(subtitleText);
				myViewHolder.descriptionView.setText(descriptionText);

			}

		} catch (Exception e) {
			// binding errors are ignored
		}

	}

} // End class HomeAdapter
