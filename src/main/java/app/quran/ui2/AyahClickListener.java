/*
 * Handles a tap on one ayah row by deciding whether playback should start in translation mode,
 * then passing control to the adapter's togglePlayback. On API 23 and above it first checks
 * storage permission. When permission is granted, it picks one recitation download flag from the
 * item, using the selected Arabic-English or Arabic-Urdu position, and pairs it with the matching
 * translation flag. When permission is missing, it either opens the settings dialog or asks the
 * activity to request permission. Below API 23 it skips the permission step and checks only the
 * Arabic flag. State flows one way: the listener writes the static isAudioPlaying and the
 * adapter's isTranslationMode, pendingIndex and currentHolder, then calls togglePlayback with its
 * own position and holder.
 */
package app.quran.ui2;

import android.os.Build;
import android.view.View;

import com.Garvalix.QuranSurahDetail;

import app.settings.AppPrefs;
import app.settings.AppUtils;
import app.settings.AppSettings2;

/**
 * One instance is bound per row and holds the adapter, the row index and the row's holder, all
 * fixed at construction. The row item is looked up in adapter.items on every click rather than
 * cached, so download flags that change after binding are seen at tap time.
 */
public final class AyahClickListener implements View.OnClickListener
{

    /**
     * Adapter whose public state this listener both reads (items, context, settings) and writes
     * (isTranslationMode, pendingIndex, currentHolder).
     */
    public final SurahDetailAdapter adapter;
    /**
     * Index into adapter.items, captured when the listener is created and never recomputed. If the
     * list changes order afterwards, a click reads whatever item now sits at this index; if the
     * list shrinks below it, items.get throws IndexOutOfBoundsException.
     */
    public final int position;
    /**
     * Passed through unchanged to togglePlayback, and in translation mode also stored as
     * adapter.currentHolder.
     */
    public final SurahDetailAdapter.SurahRowHolder holder;

    /**
     * Stores the three references without any checks, so a null adapter fails only on the first
     * click, when onClick dereferences it.
     */
    public AyahClickListener(final SurahDetailAdapter adapter,
                             final int position,
                             final SurahDetailAdapter.SurahRowHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Makes at most one togglePlayback call per tap. No call happens when storage permission is
     * missing on API 23+, or when the selected position on that path is outside 0 to 7.
     */
    @Override
    public void onClick(View v)
    {
        // Cleared before any other check, so it is false after every tap, including taps that end
        // in a permission dialog and play nothing.
        QuranSurahDetail.isAudioPlaying = false;
        // Translation mode is used only when the selected audio and the translation audio are both available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // On API 23 and above nothing is played until hasStoragePermission returns true; the
            // else branch of this test only deals with permission.
            if (AppUtils.hasStoragePermission(adapter.context))
            {
                // The surah id is compared as a string, so a null suraId throws
                // NullPointerException here. The surah 9 branch and the branch for every other
                // surah run the same checks in the same order, so a change made to one must be
                // copied to the other to keep both paths behaving alike.
                if (QuranSurahDetail.suraId.equals("9"))
                {
                    // isArabicEnglish is tested before isArabicUrdu, so when both are true the
                    // English block decides and the Urdu flags and arabicUrduPosition are never
                    // read.
                    if (AppPrefs.isArabicEnglish)
                    {
                        // arabicEnglishPosition picks the recitation flag that is paired with
                        // englishDownload: 0 arabicDownload, 1 ghamdiDownload, 2 sudaisDownload, 3
                        // hudhaifyDownload, 4 shuraymDownload, 5 hussaryDownload, 6
                        // murattalDownload, 7 mujawwadDownload. Any other value matches no branch,
                        // so togglePlayback is not called and isTranslationMode keeps its previous
                        // value.
                        if (AppPrefs.arabicEnglishPosition == 0)
                        {
                            // Both flags must equal the exact string "1". Because &&
                            // short-circuits, englishDownload is read only when the recitation
                            // flag matches. A null recitation flag throws NullPointerException,
                            // since equals is called on it.
                            if (adapter.items.get(position).arabicDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                // The three assignments come before togglePlayback, so anything
                                // that reads isTranslationMode, pendingIndex or currentHolder
                                // during or after that call sees this tap's row and holder.
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                // The same position and holder are passed in both outcomes; only
                                // the adapter state set just before differs.
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                // Only isTranslationMode is reset on this path. pendingIndex and
                                // currentHolder keep whatever an earlier translation-mode tap
                                // stored, which may be a different row.
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 1)
                        {
                            // Example: with arabicEnglishPosition 1, ghamdiDownload "1" and
                            // englishDownload "1", translation mode is set and pendingIndex
                            // becomes this row's index. With englishDownload "0", the else runs
                            // and playback toggles with isTranslationMode false.
                            if (adapter.items.get(position).ghamdiDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 2)
                        {
                            // Example: if sudaisDownload is "0", englishDownload is never read and
                            // playback toggles without translation, whatever the English flag
                            // holds.
                            if (adapter.items.get(position).sudaisDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 3)
                        {
                            // Positions 3 to 7 follow the same pattern as 0 to 2: only the
                            // recitation flag field changes, while the translation flag stays
                            // englishDownload.
                            if (adapter.items.get(position).hudhaifyDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 4)
                        {
                            // A matching shuraymDownload alone is not enough; without
                            // englishDownload "1" this row still plays with translation mode off.
                            if (adapter.items.get(position).shuraymDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 5)
                        {
                            // As in every branch of this ladder, a failed check still calls
                            // togglePlayback, so a tap is never silently dropped once a valid
                            // position has been matched.
                            if (adapter.items.get(position).hussaryDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 6)
                        {
                            // Positions 6 and 7 are the last options. Adding a recitation means
                            // adding a branch here and in each of the three other preference
                            // blocks that mirror this one.
                            if (adapter.items.get(position).murattalDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 7)
                        {
                            // Position 7 is the highest value handled. A stored value of 8 or more
                            // falls out of this ladder with no playback and no change to the
                            // adapter's state.
                            if (adapter.items.get(position).mujawwadDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        }

                    } else if (AppPrefs.isArabicUrdu)
                    {
                        // Reached only when isArabicEnglish is false and isArabicUrdu is true.
                        // arabicUrduPosition selects the recitation flag with the same 0 to 7
                        // mapping as the English block, but the paired translation flag is
                        // urduDownload, and arabicEnglishPosition is ignored.
                        if (AppPrefs.arabicUrduPosition == 0)
                        {
                            // Example: arabicUrduPosition 0 with arabicDownload "1" and
                            // urduDownload "1" gives translation mode. The item's englishDownload
                            // plays no part in this block.
                            if (adapter.items.get(position).arabicDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                // The fallback leaves pendingIndex and currentHolder untouched,
                                // exactly as in the English block.
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 1)
                        {
                            // Example: ghamdiDownload "1" but urduDownload "0" gives
                            // non-translation playback, even if englishDownload is "1".
                            if (adapter.items.get(position).ghamdiDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 2)
                        {
                            if (adapter.items.get(position).sudaisDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 3)
                        {
                            // Each Urdu branch reads exactly two flags of the same item; no other
                            // item in adapter.items is consulted.
                            if (adapter.items.get(position).hudhaifyDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 4)
                        {
                            if (adapter.items.get(position).shuraymDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 5)
                        {
                            // Positions 3 to 7 pair the same recitation fields as the English
                            // block, each with urduDownload.
                            if (adapter.items.get(position).hussaryDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 6)
                        {
                            if (adapter.items.get(position).murattalDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 7)
                        {
                            // Any arabicUrduPosition outside 0 to 7, including a negative value,
                            // matches no branch, so the tap ends after clearing isAudioPlaying
                            // with nothing toggled.
                            if (adapter.items.get(position).mujawwadDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        }
                    } else
                    {
                        // Neither translation preference is on, so playback toggles without
                        // translation and no download flag of the item is read; null flags cannot
                        // throw on this path.
                        adapter.isTranslationMode = false;
                        adapter.togglePlayback(position, holder);
                    }

                } else
                {
                    // Every surah other than 9 takes this branch, and its checks mirror the surah
                    // 9 block above case by case.
                    if (AppPrefs.isArabicEnglish)
                    {
                        if (AppPrefs.arabicEnglishPosition == 0)
                        {
                            // Example: for surah 2 with isArabicEnglish true, position 0,
                            // arabicDownload "1" and englishDownload "1", translation mode is set
                            // and pendingIndex becomes this row's index.
                            if (adapter.items.get(position).arabicDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 1)
                        {
                            // Position 1 reads ghamdiDownload here too, so the reciter mapping is
                            // the same for all surahs.
                            if (adapter.items.get(position).ghamdiDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 2)
                        {
                            if (adapter.items.get(position).sudaisDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 3)
                        {
                            // As above, the recitation flag is tested first and englishDownload
                            // only when it matches.
                            if (adapter.items.get(position).hudhaifyDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 4)
                        {
                            if (adapter.items.get(position).shuraymDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 5)
                        {
                            // Failure in any of these branches resets isTranslationMode but keeps
                            // the earlier pendingIndex and currentHolder.
                            if (adapter.items.get(position).hussaryDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 6)
                        {
                            if (adapter.items.get(position).murattalDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicEnglishPosition == 7)
                        {
                            // Last English position; out-of-range values again skip togglePlayback
                            // entirely.
                            if (adapter.items.get(position).mujawwadDownload.equals("1")
                                    && adapter.items.get(position).englishDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        }

                    } else if (AppPrefs.isArabicUrdu)
                    {
                        // Urdu block for surahs other than 9, with the same position mapping, each
                        // paired with urduDownload.
                        if (AppPrefs.arabicUrduPosition == 0)
                        {
                            // Example: arabicUrduPosition 0 with arabicDownload "1" and
                            // urduDownload "0" plays without translation.
                            if (adapter.items.get(position).arabicDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 1)
                        {
                            if (adapter.items.get(position).ghamdiDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 2)
                        {
                            if (adapter.items.get(position).sudaisDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 3)
                        {
                            // Position 3 pairs hudhaifyDownload with urduDownload, matching the
                            // surah 9 Urdu block.
                            if (adapter.items.get(position).hudhaifyDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 4)
                        {
                            if (adapter.items.get(position).shuraymDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 5)
                        {
                            if (adapter.items.get(position).hussaryDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 6)
                        {
                            if (adapter.items.get(position).murattalDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        } else if (AppPrefs.arabicUrduPosition == 7)
                        {
                            // After this branch, an unmatched arabicUrduPosition leaves the tap
                            // with no playback.
                            if (adapter.items.get(position).mujawwadDownload.equals("1")
                                    && adapter.items.get(position).urduDownload.equals("1"))
                            {
                                adapter.isTranslationMode = true;
                                adapter.pendingIndex = position;
                                adapter.currentHolder = holder;
                                adapter.togglePlayback(position, holder);
                            } else
                            {
                                adapter.isTranslationMode = false;
                                adapter.togglePlayback(position, holder);
                            }
                        }
                    } else
                    {
                        // Neither preference is set, so playback runs plainly and the item's flags
                        // are not read.
                        adapter.isTranslationMode = false;
                        adapter.togglePlayback(position, holder);
                    }
                }
            } else
            {
                // Read fresh on every tap with default false, so until true is stored under this
                // key the listener takes the in-app request path rather than the settings dialog.
                boolean blocked =
                        AppSettings2.getBooleanPref("keyIsStorageDeny", false);
                // When blocked, the settings dialog is shown. Otherwise adapter.context is cast to
                // QuranSurahDetail to call requestStoragePermission, so that context must be that
                // activity or a ClassCastException is thrown. Either way this tap toggles no
                // playback.
                if (blocked)
                {
                    AppUtils.showPermissionSettingsDialog(adapter.context);
                } else
                {
                    ((QuranSurahDetail) adapter.context).requestStoragePermission();
                }
            }
        } else
        {
            // Below API 23 storage permission is granted at install time, so there is no
            // permission check here, and preferences come from adapter.settings instead of the
            // static AppPrefs fields.
            if (QuranSurahDetail.suraId.equals("9"))
            {
                // On this path only arabicDownload is paired with the translation flag. No reciter
                // position is consulted, so the selected reciter's own download flag is not
                // checked.
                if (adapter.settings.isArabicEnglish)
                {
                    if (adapter.items.get(position).arabicDownload.equals("1")
                            && adapter.items.get(position).englishDownload.equals("1"))
                    {
                        adapter.isTranslationMode = true;
                        adapter.pendingIndex = position;
                        adapter.currentHolder = holder;
                        adapter.togglePlayback(position, holder);
                    } else
                    {
                        adapter.isTranslationMode = false;
                        adapter.togglePlayback(position, holder);
                    }
                } else if (adapter.settings.isArabicUrdu)
                {
                    // Urdu pairing for surah 9 on old devices: arabicDownload and urduDownload
                    // must both be "1".
                    if (adapter.items.get(position).arabicDownload.equals("1") &&
                            adapter.items.get(position).urduDownload.equals("1"))
                    {
                        adapter.isTranslationMode = true;
                        adapter.pendingIndex = position;
                        adapter.currentHolder = holder;
                        adapter.togglePlayback(position, holder);
                    } else
                    {
                        adapter.isTranslationMode = false;
                        adapter.togglePlayback(position, holder);
                    }
                } else
                {
                    // With no translation preference in adapter.settings, playback toggles
                    // plainly, and pendingIndex and currentHolder stay as they were.
                    adapter.isTranslationMode = false;
                    adapter.togglePlayback(position, holder);
                }
            } else
            {
                // Every other surah on old devices runs the same three-way choice as the surah 9
                // block just above.
                if (adapter.settings.isArabicEnglish)
                {
                    // Example: arabicDownload "1" and englishDownload "1" set translation mode; if
                    // either is anything else, the else branch runs.
                    if (adapter.items.get(position).arabicDownload.equals("1")
                            && adapter.items.get(position).englishDownload.equals("1"))
                    {
                        adapter.isTranslationMode = true;
                        adapter.pendingIndex = position;
                        adapter.currentHolder = holder;
                        adapter.togglePlayback(position, holder);
                    } else
                    {
                        adapter.isTranslationMode = false;
                        adapter.togglePlayback(position, holder);
                    }
                } else if (adapter.settings.isArabicUrdu)
                {
                    // Checked only when isArabicEnglish in adapter.settings is false, so English
                    // again takes precedence when both are set.
                    if (adapter.items.get(position).arabicDownload.equals("1")
                            && adapter.items.get(position).urduDownload.equals("1"))
                    {
                        adapter.isTranslationMode = true;
                        adapter.pendingIndex = position;
                        adapter.currentHolder = holder;
                        adapter.togglePlayback(position, holder);
                    } else
                    {
                        adapter.isTranslationMode = false;
                        adapter.togglePlayback(position, holder);
                    }
                } else
                {
                    // Final fallback: this path always ends in exactly one togglePlayback call,
                    // unlike the API 23+ ladders.
                    adapter.isTranslationMode = false;
                    adapter.togglePlayback(position, holder);
                }
            }
        }
    }
}
