package app.util;

import java.util.ArrayList;
import java.util.List;

import core.hadith.list.Hadith;

/** Shared state of the hadith screens: the rows a hadith list shows before its chapter loads. */
public final class AppUtils {
	public static List<Hadith> listItems = new ArrayList<Hadith>();

	private AppUtils() {
	}
}
