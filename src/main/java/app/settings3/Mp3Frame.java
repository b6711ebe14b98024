package app.settings3;

import android.content.Context;

import app.config.RemoteConfig;

import com.pelmemex.FileDownloadService;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The recitation audio files: the ayah's number counted through the whole Quran, its file URL,
 * and the check and size of the ID3 tag at the start of a downloaded MP3.
 */
public final class Mp3Frame {
    /** Ayahs in each of the 114 suras. */
    public static final int[] ayahCounts = {
            7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52, 99, 128, 111, 110, 98, 135,
            112, 78, 118, 64, 77, 227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83, 182, 88, 75, 85,
            54, 53, 89, 59, 37, 35, 38, 29, 18, 45, 60, 49, 62, 55, 78, 96, 29, 22, 24, 13,
            14, 11, 11, 18, 12, 12, 30, 52, 52, 44, 28, 28, 20, 56, 40, 31, 50, 40, 46, 42,
            29, 19, 36, 25, 22, 17, 19, 26, 30, 20, 15, 21, 11, 8, 8, 19, 5, 8, 8, 11,
            11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6};

    private Mp3Frame() {
    }

    /** Whether recitations may be fetched ayah by ayah from the audio CDN. */
    public static boolean isReady(Context context) {
        return RemoteConfig.getBoolean("quran_audio_cdn", true);
    }

    /** The audio CDN's base URL. */
    public static String resolveBaseDir(Context context) {
        return RemoteConfig.getString("quran_audio_cdn_base", "https://cdn.islamic.network/quran/audio/");
    }

    /** The ayah's 1-based number through the whole Quran: 2:1 is 8. */
    public static int globalAyahIndex(int sura, int ayah) {
        int index = 0;
        for (int s = 1; s < sura && s <= ayahCounts.length; s++) {
            index += ayahCounts[s - 1];
        }
        return index + ayah;
    }

    /** The URL of the ayah's file on a server that names files by the global ayah number. */
    public static String ayahUrl(int globalAyah, String baseUrl, String suffix) {
        return baseUrl + globalAyah + suffix;
    }

    /** An MP3 starts with an ID3 tag or with an MPEG frame sync (eleven set bits). */
    public static boolean looksLikeMp3(int length, byte[] head) {
        if (length >= 3 && head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
            return true;
        }
        return length >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0;
    }

    /**
     * The length of a leading ID3v2 tag, header (and footer) included, or 0 when there is none;
     * the tag size is stored in four 7-bit bytes.
     */
    public static long leadingTagLength(int length, byte[] head) {
        if (length < 10 || head[0] != 'I' || head[1] != 'D' || head[2] != '3') {
            return 0;
        }
        long size = ((head[6] & 0x7F) << 21) | ((head[7] & 0x7F) << 14) | ((head[8] & 0x7F) << 7) | (head[9] & 0x7F);
        boolean footer = (head[5] & 0x10) != 0;
        return size + 10 + (footer ? 10 : 0);
    }

    /** Size tables already read, by reciter folder; null for a folder the app ships none for. */
    private static final Map<String, int[]> sizeTables = new HashMap<String, int[]>();

    /**
     * A reciter's size table: the byte size of each ayah's file through the whole Quran, read as
     * 4-byte big-endian ints from assets/audio_sizes/FOLDER.sz. Null when no table is shipped.
     */
    public static synchronized int[] loadSizes(Context context, String folder) {
        if (sizeTables.containsKey(folder)) {
            return sizeTables.get(folder);
        }
        int[] table = null;
        try {
            InputStream in = context.getAssets().open("audio_sizes/" + folder + ".sz");
            DataInputStream data = new DataInputStream(in);
            ArrayList<Integer> sizes = new ArrayList<Integer>();
            try {
                while (true) {
                    sizes.add(data.readInt());
                }
            } catch (EOFException end) {
            } finally {
                data.close();
            }
            table = new int[sizes.size()];
            for (int i = 0; i < table.length; i++) {
                table[i] = sizes.get(i);
            }
        } catch (Exception missing) {
            table = null;
        }
        sizeTables.put(folder, table);
        return table;
    }

    /** True when a folder's size table was already looked for and is not shipped. */
    public static synchronized boolean isCached(String folder) {
        return sizeTables.containsKey(folder) && sizeTables.get(folder) == null;
    }

    /** The size-table folder of a reciter's server folder: "Alafasy/" gives "Alafasy". */
    public static String resolveReciterPath(String reciter) {
        if (reciter == null) {
            return null;
        }
        String folder = reciter;
        while (folder.endsWith("/")) {
            folder = folder.substring(0, folder.length() - 1);
        }
        return folder.isEmpty() ? null : folder;
    }

    public static boolean isUnknownFolder(String folder) {
        return folder == null || folder.isEmpty();
    }

    /** The URL of an ayah's file in a reciter's folder on the audio CDN. */
    public static String buildAudioUrl(int globalAyah, String root, String folder) {
        return ayahUrl(globalAyah, root + folder + "/", ".mp3");
    }

    /** "mismatch" when the CDN's files carry one byte more ahead of the audio than the tables. */
    public static String getChecksumStatus(Context context) {
        return RemoteConfig.getString("quran_audio_checksum", "");
    }

    /**
     * Marks a sura zip download (".../FOLDER/sss.zip") for the ayah-by-ayah fetch: the reciter's
     * server folder, the sura, and the folder that holds the reciter's "sss/sssaaa.mp3" files.
     */
    public static void enqueue(FileDownloadService.DownloadDetails details) {
        describe(details, QuranSettings.audioFolderPath);
    }

    /** The same for one ayah (".../FOLDER/sssaaa.mp3" saved into the sura's folder). */
    public static void registerDownload(FileDownloadService.DownloadDetails details) {
        File saveDir = new File(details.saveDir);
        describe(details, saveDir.getParent());
    }

    private static void describe(FileDownloadService.DownloadDetails details, String cacheDir) {
        try {
            String url = details.url;
            int slash = url.lastIndexOf('/');
            int host = url.indexOf('/', url.indexOf("//") + 2);
            String name = url.substring(slash + 1);
            int surah = Integer.parseInt(name.substring(0, 3));
            int verse = name.endsWith(".mp3") ? Integer.parseInt(name.substring(3, 6)) : 0;
            details.reciter = url.substring(host + 1, slash + 1);
            details.surah = surah;
            details.endVerse = verse;
            details.cacheDir = cacheDir;
        } catch (RuntimeException notAyahAudio) {
            // Any other file keeps no reciter and goes to the plain server download.
        }
    }
}
