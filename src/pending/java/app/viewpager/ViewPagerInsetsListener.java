/*
 * Serves two unrelated roles chosen by the constructor, which stores its arguments in the same two
 * Object fields. Built from a ViewPager, it is an insets listener that applies the insets to the
 * pager, passes them to each page and reports, per side, the smallest inset left over. Built from
 * a PageController and a Source, it maps a PageRequest to a Source built from a chain of wrapped
 * stages, or to a single default item when the controller's feature switch is off. Calling the
 * other role's method fails with a ClassCastException at its first cast.
 */
package app.viewpager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import callbacks.Callbacks;

import checks.Guard;

import com.google.android.gms.internal.firebase_auth_api.ef_2;
import com.google.protobuf.x_2;

import compat.AccessibilityHelper;
import compat.InsetsListener;
import compat.WindowInsetsState;

import functions.Mapper;

import hooks.Hooks;

import java.util.Objects;

import model.ItemDetailClickListener;
import model.PageRequest;

import operators.CardOutlineProvider;
import operators.CheckedChangeListener;
import operators.ConditionalSource;
import operators.DescriptionOnAdClosed;
import operators.FallbackSource;

import paging.CompletionListener;
import paging.PageCache;
import paging.PageController;
import paging.PageStore;
import paging.PreparedListener;
import paging.RequestFilter;
import paging.RequestLoader;
import paging.ResponseCheck;
import paging.ResponseHandler;

import reactive.Source;

public final class ViewPagerInsetsListener implements InsetsListener, Mapper {
	// Holds the ViewPager or the upstream source, depending on the constructor used
	public final Object viewPager;
	// Holds the insets rectangle or the page controller, depending on the constructor used
	public final Object insetsRect;

	/**
	 * The Rect is allocated once and reused by every insets pass.
	 */
	public ViewPagerInsetsListener(ViewPager viewPager) {
		this.viewPager = viewPager;
		insetsRect = new Rect();
	}

	public ViewPagerInsetsListener(PageController pageController, Source request) {
		insetsRect = pageController;
		viewPager = request;
	}

	@Override
	public WindowInsetsState onApplyInsets(View view, WindowInsetsState insets) {
		ViewPager viewPager = (ViewPager) this.viewPager;
		WindowInsetsState applied = AccessibilityHelper.applyInsets(view, insets);
		// Consumed insets are returned as they are, without visiting the pages.
		if (applied.isConsumed()) {
			return applied;
		}
		// Starts from the pager's own insets and lowers each side to the smallest value any page
		// returns; e.g. a top inset of 48 with pages returning 0 and 48 gives 0. With no pages the
		// applied insets come back unchanged.
		Rect rect = (Rect) insetsRect;
		rect.left = applied.getLeftInset();
		rect.top = applied.getTopInset();
		rect.right = applied.getRightInset();
		rect.bottom = applied.getBottomInset();
		int childCount = viewPager.getChildCount();
		for (var i = 0; i < childCount; i++) {
			WindowInsetsState childInsets = AccessibilityHelper.dispatchInsets(viewPager.getChildAt(i), applied);
			rect.left = Math.min(childInsets.getLeftInset(), rect.left);
			rect.top = Math.min(childInsets.getTopInset(), rect.top);
			rect.right = Math.min(childInsets.getRightInset(), rect.right);
			rect.bottom = Math.min(childInsets.getBottomInset(), rect.bottom);
		}
		return applied.replaceInsets(rect.left, rect.top, rect.right, rect.bottom);
	}

	@Override
	public Object apply(Object item) {
		// Valid only for instances built with the PageController constructor.
		var _this = (PageController) insetsRect;
		var upstream0 = (Source) viewPager;
		var request = (PageRequest) item;
		// When the switch is off, the upstream source is not used; the result emits one default
		// ItemDetailClickListener, built by passing 1L to detailViewClicked.
		if (!_this.featureSwitch.isEnabled()) {
			// Switched off: emit a default item directly
			Hooks.onFallback();
			x_2.a_2 succeed = ItemDetailClickListener.newBuilder();
			succeed.i();
			ItemDetailClickListener.detailViewClicked((ItemDetailClickListener) succeed.c, 1L);
			return Source.just((ItemDetailClickListener) succeed.g());
		}
		// Throws NullPointerException before the chain is built if the upstream source, the cache
		// or the store is null.
		Objects.requireNonNull(upstream0);
		// Stages wrap each other in this order: filter the upstream with RequestFilter, load with
		// a RequestLoader for this request, then orElse the same default item as on the disabled
		// path.
		ConditionalSource upstream1 = new ConditionalSource<>(upstream0, RequestFilter.INSTANCE);
		Source upstream2 = new CardOutlineProvider<>(upstream1, new RequestLoader(_this, request));
		x_2.a_2 succeed0 = ItemDetailClickListener.newBuilder();
		succeed0.i();
		ItemDetailClickListener.detailViewClicked((ItemDetailClickListener) succeed0.c, 1L);
		Source upstream3 = upstream2.orElse(Source.just((ItemDetailClickListener) succeed0.g()));
		Callbacks.EmptyCallback empty = Callbacks.EMPTY;
		// Each CheckedChangeListener wraps the previous stage with one callback and the shared
		// empty callback: ResponseCheck, ResponseHandler, the page-cache callback,
		// PreparedListener over the store, and finally CompletionListener in the third slot.
		CheckedChangeListener upstream4 = new CheckedChangeListener<>(upstream3, ResponseCheck.INSTANCE, empty);
		CheckedChangeListener upstream5 = new CheckedChangeListener<>(upstream4, new ResponseHandler(_this), empty);
		PageCache pageCache = _this.pageCache;
		Objects.requireNonNull(pageCache);
		ef_2 cacheCallback = new ef_2();
		cacheCallback.b = pageCache;
		CheckedChangeListener upstream6 = new CheckedChangeListener<>(upstream5, cacheCallback, empty);
		PageStore pageStore = _this.pageStore;
		Objects.requireNonNull(pageStore);
		PreparedListener prepared = new PreparedListener(pageStore);
		CheckedChangeListener upstream7 = new CheckedChangeListener<>(upstream6, prepared, empty);
		CheckedChangeListener upstream8 = new CheckedChangeListener<>(upstream7, empty, CompletionListener.INSTANCE);
		DescriptionOnAdClosed next = DescriptionOnAdClosed.INSTANCE;
		Guard.requireNonNull(next, "next is null");
		Callbacks.ConstantSupplier resume = new Callbacks.ConstantSupplier<>(next);
		// The outermost stage pairs the chain with a constant supplier of
		// DescriptionOnAdClosed.INSTANCE.
		return new FallbackSource<>(upstream8, resume);
	}
}
