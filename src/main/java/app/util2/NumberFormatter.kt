package app.util2

import ads.client.ClientConfig
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.Window
import androidx.activity.b0_2
import app.auth.Credential
import app.auth.FacebookCredential
import app.auth.GithubCredential
import app.auth.GoogleCredential
import app.auth.OAuthProviderCredential
import app.auth.PlayGamesCredential
import app.auth.TwitterCredential
import app.common.Checks
import app.concurrent.ExecutorDispatcher
import app.concurrent.FailedState
import app.flags.FlagRegistry
import app.flags.FlagSupplier
import functions.Mapper
import app.layout.AyaItem
import app.layout.ConstraintAnchor
import app.layout.ConstraintWidget
import app.messaging.TriggeredMessage
import app.reactive.MaybeResult
import app.reactive.operators.EmptyMaybe
import app.reflect.ObjectConstructor
import app.settings.CalendarSettings
import app.solver.CaseMapping
import app.solver.LinearSystem
import com.SydaTro.IslamicCalFree.R
import com.google.android.gms.internal.ads.c0
import com.google.android.gms.internal.ads.dc0
import com.google.android.gms.internal.ads.`in`
import com.google.android.gms.internal.ads.n60
import com.google.android.gms.internal.ads.o60
import com.google.android.gms.internal.ads.s92
import com.google.android.gms.internal.ads.sn
import com.google.android.gms.internal.ads.sp2
import com.google.android.gms.internal.ads.yt
import com.google.android.gms.internal.ads.zd0
import com.google.android.gms.internal.clearcut.i2_2
import com.google.android.gms.internal.clearcut.n0_2
import com.google.android.gms.internal.clearcut.o0_2
import com.google.android.gms.internal.clearcut.q2_2
import com.google.android.gms.internal.clearcut.r0_2
import com.google.android.gms.internal.clearcut.s_2
import com.google.android.gms.internal.clearcut.x2_2
import com.google.android.gms.internal.clearcut.zzco
import com.google.android.gms.internal.firebase_auth_api.d0_2
import com.google.android.gms.internal.firebase_auth_api.dg_2
import com.google.android.gms.internal.firebase_auth_api.l0_2
import com.google.android.gms.internal.firebase_auth_api.l1_2
import com.google.android.gms.internal.firebase_auth_api.sg_2
import com.google.android.gms.internal.firebase_auth_api.x0_2
import com.google.android.gms.internal.firebase_auth_api.zg_2
import com.google.android.gms.internal.firebase_auth_api.zzaal
import com.google.android.gms.internal.firebase_auth_api.zzqe
import com.google.android.gms.internal.measurement.f_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.ka_2
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.q4_2
import java.io.BufferedReader
import java.io.IOException
import java.io.StringWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONException

class NumberFormatter : b0_2, ObjectConstructor, FlagSupplier, Mapper<Any?, Any?> {


    companion object   {

        /**
         * Stays null until the first getInstance call, which then stores the shared object here.
         */
        @JvmField
        var instance: NumberFormatter? = null

        // Number of days added to the Gregorian date before converting it.
        @JvmField
        var dayOffset: Int = 0

        @JvmStatic
        @Synchronized
        fun getInstance() :  NumberFormatter
        {


            if (instance==null)
            {
                instance= NumberFormatter()

            }


            return instance!!

        }


        /**
         * Rising day numbers, one per lunar month, used by both converters. gregorianToHijri
         * treats entry k as the start of month k % 12 + 1 of year 1300 + k / 12 and counts days
         * from it; hijriToGregorian reads entry (year - 1300) * 12 + month - 1, the same entry for
         * the same month. The scan in gregorianToHijri depends on the rising order and never looks
         * past index 2411.
         */
        @JvmField
        val ummAlQuraStarts = intArrayOf(8761, 8790, 8820, 8849, 8879, 8908, 8937, 8967, 8996, 9026, 9055, 9085, 9115, 9144,
            9174, 9204, 9233, 9263, 9292, 9321, 9351, 9380, 9409, 9439, 9469, 9498, 9528, 9558, 9588, 9617, 9647, 9676,
            9705, 9735, 9764, 9793, 9823, 9852, 9882, 9912, 9942, 9971, 10001, 10031, 10060, 10089, 10119, 10148, 10177,
            10207, 10236, 10266, 10296, 10325, 10355, 10385, 10414, 10444, 10473, 10503, 10532, 10561, 10591, 10620,
            10650, 10679, 10709, 10739, 10769, 10798, 10828, 10857, 10887, 10916, 10946, 10975, 11004, 11034, 11063,
            11093, 11123, 11152, 11182, 11211, 11241, 11271, 11300, 11330, 11359, 11389, 11418, 11447, 11477, 11506,
            11536, 11566, 11595, 11625, 11654, 11684, 11714, 11743, 11773, 11802, 11831, 11861, 11890, 11920, 11949,
            11979, 12009, 12038, 12068, 12098, 12127, 12157, 12186, 12215, 12245, 12274, 12303, 12333, 12363, 12392,
            12422, 12452, 12482, 12511, 12541, 12570, 12599, 12629, 12658, 12687, 12717, 12746, 12776, 12806, 12836,
            12865, 12895, 12925, 12954, 12983, 13013, 13042, 13071, 13101, 13130, 13160, 13190, 13219, 13249, 13279,
            13309, 13338, 13367, 13397, 13426, 13455, 13485, 13514, 13544, 13573, 13603, 13633, 13663, 13692, 13722,
            13751, 13781, 13810, 13839, 13869, 13898, 13928, 13957, 13987, 14017, 14046, 14076, 14106, 14135, 14165,
            14194, 14223, 14253, 14282, 14312, 14341, 14371, 14400, 14430, 14460, 14489, 14519, 14549, 14578, 14608,
            14637, 14666, 14696, 14725, 14755, 14784, 14814, 14843, 14873, 14903, 14932, 14962, 14992, 15021, 15051,
            15080, 15109, 15139, 15168, 15198, 15227, 15257, 15286, 15316, 15346, 15376, 15405, 15435, 15464, 15493,
            15523, 15552, 15581, 15611, 15640, 15670, 15700, 15730, 15759, 15789, 15819, 15848, 15877, 15907, 15936,
            15965, 15995, 16024, 16054, 16084, 16113, 16143, 16173, 16203, 16232, 16261, 16291, 16320, 16349, 16379,
            16408, 16438, 16467, 16497, 16527, 16557, 16586, 16616, 16645, 16675, 16704, 16733, 16763, 16792, 16822,
            16851, 16881, 16911, 16940, 16970, 17000, 17029, 17059, 17088, 17117, 17147, 17176, 17206, 17235, 17265,
            17294, 17324, 17354, 17383, 17413, 17443, 17472, 17501, 17531, 17560, 17590, 17619, 17649, 17678, 17708,
            17737, 17767, 17797, 17826, 17856, 17885, 17915, 17944, 17974, 18003, 18033, 18062, 18092, 18121, 18151,
            18180, 18210, 18240, 18269, 18299, 18329, 18358, 18387, 18417, 18446, 18475, 18505, 18534, 18564, 18594,
            18624, 18653, 18683, 18713, 18742, 18771, 18801, 18830, 18859, 18889, 18918, 18948, 18978, 19007, 19037,
            19067, 19097, 19126, 19155, 19185, 19214, 19243, 19273, 19302, 19332, 19361, 19391, 19421, 19451, 19480,
            19510, 19539, 19569, 19598, 19627, 19657, 19686, 19716, 19745, 19775, 19805, 19835, 19864, 19894, 19923,
            19953, 19982, 20011, 20041, 20070, 20100, 20129, 20159, 20188, 20218, 20248, 20278, 20307, 20337, 20366,
            20395, 20425, 20454, 20484, 20513, 20543, 20572, 20602, 20632, 20661, 20691, 20720, 20750, 20779, 20809,
            20838, 20868, 20897, 20927, 20956, 20986, 21015, 21045, 21075, 21104, 21134, 21163, 21193, 21222, 21252,
            21281, 21311, 21340, 21370, 21399, 21429, 21458, 21488, 21518, 21547, 21577, 21606, 21636, 21665, 21695,
            21724, 21753, 21783, 21812, 21842, 21872, 21901, 21931, 21961, 21990, 22020, 22049, 22079, 22108, 22137,
            22167, 22196, 22226, 22255, 22285, 22315, 22345, 22374, 22404, 22433, 22463, 22492, 22521, 22551, 22580,
            22610, 22639, 22669, 22699, 22729, 22758, 22788, 22817, 22847, 22876, 22905, 22935, 22964, 22994, 23023,
            23053, 23083, 23112, 23142, 23172, 23201, 23231, 23260, 23289, 23319, 23348, 23378, 23407, 23437, 23466,
            23496, 23526, 23555, 23585, 23614, 23644, 23673, 23703, 23732, 23762, 23791, 23821, 23850, 23880, 23909,
            23939, 23969, 23998, 24028, 24057, 24087, 24116, 24146, 24175, 24205, 24234, 24264, 24293, 24323, 24352,
            24382, 24412, 24441, 24471, 24500, 24530, 24559, 24589, 24618, 24647, 24677, 24706, 24736, 24766, 24795,
            24825, 24855, 24884, 24914, 24943, 24973, 25002, 25031, 25061, 25090, 25120, 25149, 25179, 25209, 25239,
            25268, 25298, 25327, 25357, 25386, 25415, 25445, 25474, 25504, 25533, 25563, 25593, 25623, 25652, 25682,
            25711, 25741, 25770, 25799, 25829, 25858, 25887, 25917, 25947, 25977, 26006, 26036, 26066, 26095, 26125,
            26154, 26183, 26213, 26242, 26271, 26301, 26331, 26360, 26390, 26420, 26450, 26479, 26509, 26538, 26567,
            26597, 26626, 26655, 26685, 26714, 26744, 26774, 26804, 26833, 26863, 26892, 26922, 26951, 26981, 27010,
            27040, 27069, 27098, 27128, 27158, 27187, 27217, 27247, 27276, 27306, 27335, 27365, 27394, 27424, 27453,
            27483, 27512, 27541, 27571, 27601, 27630, 27660, 27690, 27719, 27749, 27778, 27808, 27837, 27867, 27896,
            27925, 27955, 27984, 28014, 28044, 28073, 28103, 28133, 28162, 28192, 28221, 28251, 28280, 28309, 28339,
            28368, 28398, 28427, 28457, 28487, 28517, 28546, 28576, 28605, 28635, 28664, 28693, 28723, 28752, 28781,
            28811, 28841, 28870, 28900, 28930, 28960, 28989, 29019, 29048, 29077, 29107, 29136, 29165, 29195, 29225,
            29254, 29284, 29314, 29344, 29373, 29403, 29432, 29461, 29491, 29520, 29549, 29579, 29608, 29638, 29668,
            29698, 29727, 29757, 29787, 29816, 29845, 29875, 29904, 29933, 29963, 29992, 30022, 30052, 30081, 30111,
            30141, 30170, 30200, 30229, 30259, 30288, 30318, 30347, 30376, 30406, 30435, 30465, 30495, 30524, 30554,
            30584, 30613, 30643, 30672, 30702, 30731, 30760, 30790, 30819, 30849, 30878, 30908, 30938, 30967, 30997,
            31027, 31056, 31086, 31115, 31145, 31174, 31203, 31233, 31262, 31292, 31321, 31351, 31381, 31410, 31440,
            31470, 31499, 31529, 31558, 31587, 31617, 31646, 31675, 31705, 31735, 31764, 31794, 31824, 31854, 31883,
            31913, 31942, 31971, 32001, 32030, 32059, 32089, 32119, 32148, 32178, 32208, 32238, 32267, 32297, 32326,
            32355, 32385, 32414, 32443, 32473, 32502, 32532, 32562, 32592, 32621, 32651, 32681, 32710, 32739, 32769,
            32798, 32827, 32857, 32886, 32916, 32946, 32975, 33005, 33035, 33064, 33094, 33123, 33153, 33182, 33211,
            33241, 33270, 33300, 33329, 33359, 33389, 33419, 33448, 33478, 33507, 33537, 33566, 33596, 33625, 33654,
            33684, 33713, 33743, 33773, 33802, 33832, 33861, 33891, 33921, 33950, 33980, 34009, 34038, 34068, 34097,
            34127, 34156, 34186, 34215, 34245, 34275, 34304, 34334, 34364, 34393, 34423, 34452, 34481, 34511, 34540,
            34570, 34599, 34629, 34659, 34688, 34718, 34748, 34777, 34807, 34836, 34865, 34895, 34924, 34953, 34983,
            35013, 35042, 35072, 35102, 35132, 35161, 35191, 35220, 35249, 35279, 35308, 35337, 35367, 35396, 35426,
            35456, 35486, 35515, 35545, 35575, 35604, 35633, 35663, 35692, 35721, 35751, 35780, 35810, 35840, 35869,
            35899, 35929, 35958, 35988, 36017, 36047, 36076, 36105, 36135, 36164, 36194, 36223, 36253, 36283, 36313,
            36342, 36372, 36401, 36431, 36460, 36489, 36519, 36548, 36578, 36607, 36637, 36667, 36696, 36726, 36756,
            36785, 36815, 36844, 36873, 36903, 36932, 36962, 36991, 37021, 37050, 37080, 37110, 37139, 37169, 37198,
            37228, 37258, 37287, 37316, 37346, 37375, 37405, 37434, 37464, 37493, 37523, 37553, 37582, 37612, 37642,
            37671, 37701, 37730, 37759, 37789, 37818, 37847, 37877, 37907, 37936, 37966, 37996, 38025, 38055, 38085,
            38114, 38143, 38173, 38202, 38231, 38261, 38290, 38320, 38350, 38380, 38409, 38439, 38469, 38498, 38527,
            38557, 38586, 38615, 38645, 38674, 38704, 38734, 38763, 38793, 38823, 38853, 38882, 38911, 38941, 38970,
            38999, 39029, 39058, 39088, 39117, 39147, 39177, 39207, 39236, 39266, 39295, 39325, 39354, 39383, 39413,
            39442, 39472, 39501, 39531, 39561, 39590, 39620, 39650, 39679, 39709, 39738, 39767, 39797, 39826, 39856,
            39885, 39915, 39944, 39974, 40004, 40033, 40063, 40092, 40122, 40151, 40181, 40210, 40240, 40269, 40299,
            40328, 40358, 40387, 40417, 40447, 40476, 40506, 40535, 40565, 40594, 40624, 40653, 40683, 40712, 40742,
            40771, 40801, 40830, 40860, 40890, 40919, 40949, 40978, 41008, 41037, 41067, 41096, 41125, 41155, 41184,
            41214, 41244, 41274, 41303, 41333, 41363, 41392, 41421, 41451, 41480, 41509, 41539, 41568, 41598, 41628,
            41657, 41687, 41717, 41747, 41776, 41805, 41835, 41864, 41893, 41923, 41952, 41982, 42011, 42041, 42071,
            42101, 42130, 42160, 42189, 42219, 42248, 42277, 42307, 42336, 42366, 42395, 42425, 42455, 42484, 42514,
            42544, 42573, 42603, 42632, 42661, 42691, 42720, 42750, 42779, 42809, 42838, 42868, 42898, 42928, 42957,
            42987, 43016, 43045, 43075, 43104, 43134, 43163, 43193, 43222, 43252, 43282, 43311, 43341, 43370, 43400,
            43429, 43459, 43488, 43518, 43547, 43577, 43606, 43636, 43665, 43695, 43725, 43754, 43784, 43813, 43843,
            43872, 43902, 43931, 43961, 43990, 44019, 44049, 44079, 44108, 44138, 44168, 44197, 44227, 44256, 44286,
            44315, 44345, 44374, 44403, 44433, 44462, 44492, 44522, 44551, 44581, 44611, 44640, 44670, 44699, 44729,
            44758, 44787, 44817, 44846, 44876, 44905, 44935, 44965, 44995, 45024, 45054, 45083, 45113, 45142, 45171,
            45201, 45230, 45260, 45289, 45319, 45349, 45379, 45408, 45438, 45467, 45497, 45526, 45555, 45585, 45614,
            45643, 45673, 45703, 45732, 45762, 45792, 45822, 45851, 45881, 45910, 45939, 45969, 45998, 46027, 46057,
            46087, 46116, 46146, 46176, 46205, 46235, 46264, 46294, 46323, 46353, 46382, 46412, 46441, 46471, 46500,
            46530, 46559, 46589, 46619, 46648, 46678, 46707, 46737, 46766, 46796, 46825, 46855, 46884, 46914, 46943,
            46973, 47002, 47032, 47062, 47091, 47121, 47150, 47180, 47209, 47239, 47268, 47297, 47327, 47356, 47386,
            47416, 47445, 47475, 47505, 47534, 47564, 47593, 47623, 47652, 47681, 47711, 47740, 47770, 47799, 47829,
            47859, 47889, 47918, 47948, 47977, 48007, 48036, 48065, 48095, 48124, 48154, 48183, 48213, 48243, 48273,
            48302, 48332, 48361, 48391, 48420, 48449, 48479, 48508, 48537, 48567, 48597, 48626, 48656, 48686, 48716,
            48745, 48775, 48804, 48833, 48863, 48892, 48921, 48951, 48981, 49010, 49040, 49070, 49099, 49129, 49159,
            49188, 49217, 49247, 49276, 49305, 49335, 49364, 49394, 49424, 49453, 49483, 49513, 49542, 49572, 49601,
            49631, 49660, 49690, 49719, 49748, 49778, 49808, 49837, 49867, 49897, 49926, 49956, 49985, 50015, 50044,
            50074, 50103, 50132, 50162, 50191, 50221, 50251, 50280, 50310, 50339, 50369, 50399, 50428, 50458, 50487,
            50517, 50546, 50575, 50605, 50634, 50664, 50693, 50723, 50753, 50783, 50812, 50842, 50871, 50901, 50930,
            50959, 50989, 51018, 51048, 51077, 51107, 51137, 51166, 51196, 51226, 51255, 51285, 51314, 51344, 51373,
            51402, 51432, 51461, 51491, 51521, 51551, 51581, 51610, 51640, 51669, 51698, 51728, 51757, 51786, 51815,
            51845, 51875, 51905, 51935, 51964, 51994, 52024, 52053, 52082, 52112, 52141, 52170, 52199, 52229, 52259,
            52289, 52318, 52348, 52378, 52407, 52437, 52466, 52496, 52525, 52554, 52584, 52613, 52643, 52672, 52702,
            52732, 52761, 52791, 52821, 52850, 52880, 52909, 52938, 52968, 52997, 53027, 53056, 53086, 53115, 53145,
            53175, 53204, 53234, 53263, 53293, 53323, 53352, 53382, 53411, 53440, 53470, 53499, 53529, 53558, 53588,
            53618, 53647, 53677, 53707, 53736, 53766, 53795, 53824, 53854, 53883, 53912, 53942, 53972, 54002, 54031,
            54061, 54091, 54120, 54150, 54179, 54208, 54238, 54267, 54296, 54326, 54356, 54386, 54415, 54445, 54475,
            54504, 54534, 54563, 54592, 54622, 54651, 54680, 54710, 54740, 54769, 54799, 54829, 54858, 54888, 54918,
            54947, 54976, 55006, 55035, 55065, 55094, 55124, 55153, 55183, 55212, 55242, 55272, 55301, 55331, 55360,
            55390, 55419, 55449, 55478, 55507, 55537, 55566, 55596, 55626, 55656, 55685, 55715, 55744, 55774, 55803,
            55833, 55862, 55891, 55921, 55950, 55980, 56010, 56039, 56069, 56099, 56128, 56158, 56187, 56217, 56246,
            56275, 56305, 56334, 56364, 56393, 56423, 56453, 56482, 56512, 56542, 56571, 56600, 56630, 56659, 56689,
            56718, 56748, 56777, 56807, 56836, 56866, 56896, 56925, 56955, 56984, 57014, 57043, 57073, 57102, 57132,
            57161, 57191, 57220, 57250, 57279, 57309, 57339, 57368, 57398, 57428, 57457, 57486, 57516, 57545, 57575,
            57604, 57633, 57663, 57693, 57722, 57752, 57782, 57812, 57841, 57870, 57900, 57929, 57958, 57988, 58017,
            58047, 58076, 58106, 58136, 58166, 58195, 58225, 58254, 58284, 58313, 58342, 58372, 58401, 58431, 58460,
            58490, 58520, 58550, 58579, 58609, 58638, 58668, 58697, 58726, 58756, 58785, 58815, 58844, 58874, 58904,
            58933, 58963, 58993, 59022, 59052, 59081, 59110, 59140, 59169, 59199, 59228, 59258, 59287, 59317, 59347,
            59376, 59406, 59435, 59465, 59494, 59524, 59553, 59583, 59612, 59642, 59671, 59701, 59730, 59760, 59790,
            59819, 59849, 59878, 59908, 59938, 59967, 59996, 60026, 60055, 60085, 60114, 60144, 60173, 60203, 60233,
            60263, 60292, 60322, 60351, 60380, 60410, 60439, 60468, 60498, 60527, 60557, 60587, 60617, 60647, 60676,
            60706, 60735, 60764, 60794, 60823, 60852, 60882, 60911, 60941, 60971, 61001, 61030, 61060, 61089, 61119,
            61148, 61178, 61207, 61236, 61266, 61295, 61325, 61355, 61384, 61414, 61444, 61473, 61503, 61532, 61562,
            61591, 61620, 61650, 61679, 61709, 61738, 61768, 61798, 61827, 61857, 61887, 61916, 61946, 61975, 62005,
            62034, 62063, 62093, 62122, 62152, 62181, 62211, 62241, 62270, 62300, 62330, 62359, 62389, 62418, 62447,
            62477, 62506, 62536, 62565, 62595, 62624, 62654, 62684, 62714, 62743, 62773, 62802, 62831, 62861, 62890,
            62920, 62949, 62979, 63008, 63038, 63068, 63098, 63127, 63156, 63186, 63215, 63245, 63274, 63304, 63333,
            63362, 63392, 63422, 63452, 63481, 63511, 63540, 63570, 63599, 63629, 63658, 63688, 63717, 63746, 63776,
            63806, 63835, 63865, 63894, 63924, 63954, 63983, 64013, 64042, 64072, 64101, 64130, 64160, 64189, 64219,
            64248, 64278, 64308, 64338, 64367, 64397, 64426, 64456, 64485, 64514, 64544, 64573, 64602, 64632, 64662,
            64691, 64721, 64751, 64781, 64810, 64840, 64869, 64898, 64928, 64957, 64986, 65016, 65046, 65075, 65105,
            65135, 65165, 65194, 65224, 65253, 65282, 65312, 65341, 65370, 65400, 65430, 65459, 65489, 65519, 65548,
            65578, 65607, 65637, 65666, 65696, 65725, 65754, 65784, 65814, 65843, 65873, 65902, 65932, 65962, 65991,
            66021, 66050, 66080, 66109, 66139, 66168, 66198, 66227, 66257, 66286, 66316, 66345, 66375, 66404, 66434,
            66464, 66493, 66523, 66552, 66582, 66611, 66640, 66670, 66699, 66729, 66759, 66788, 66818, 66848, 66877,
            66907, 66936, 66966, 66995, 67024, 67054, 67083, 67113, 67142, 67172, 67202, 67232, 67261, 67291, 67320,
            67350, 67379, 67408, 67438, 67467, 67496, 67526, 67556, 67586, 67616, 67645, 67675, 67704, 67734, 67763,
            67792, 67822, 67851, 67881, 67910, 67940, 67970, 67999, 68029, 68059, 68088, 68118, 68147, 68176, 68206,
            68235, 68265, 68294, 68324, 68353, 68383, 68413, 68442, 68472, 68501, 68531, 68560, 68590, 68619, 68649,
            68678, 68707, 68737, 68767, 68796, 68826, 68856, 68885, 68915, 68945, 68974, 69003, 69033, 69062, 69091,
            69121, 69151, 69180, 69210, 69239, 69269, 69299, 69329, 69358, 69387, 69417, 69446, 69475, 69505, 69534,
            69564, 69594, 69623, 69653, 69683, 69712, 69742, 69771, 69801, 69830, 69860, 69889, 69918, 69948, 69977,
            70007, 70037, 70066, 70096, 70125, 70155, 70185, 70214, 70244, 70273, 70302, 70332, 70361, 70391, 70420,
            70450, 70480, 70509, 70539, 70569, 70598, 70628, 70657, 70686, 70716, 70745, 70775, 70804, 70834, 70863,
            70893, 70923, 70953, 70982, 71012, 71041, 71070, 71100, 71129, 71158, 71188, 71217, 71247, 71277, 71307,
            71336, 71366, 71396, 71425, 71454, 71484, 71513, 71542, 71572, 71601, 71631, 71661, 71690, 71720, 71750,
            71780, 71809, 71838, 71868, 71897, 71926, 71956, 71985, 72015, 72045, 72074, 72104, 72134, 72163, 72193,
            72222, 72252, 72281, 72310, 72340, 72369, 72399, 72428, 72458, 72488, 72517, 72547, 72576, 72606, 72636,
            72665, 72694, 72724, 72753, 72783, 72812, 72842, 72871, 72901, 72930, 72960, 72990, 73019, 73049, 73079,
            73108, 73138, 73167, 73196, 73226, 73255, 73285, 73314, 73344, 73374, 73403, 73433, 73463, 73492, 73522,
            73551, 73580, 73610, 73639, 73668, 73698, 73728, 73757, 73787, 73817, 73847, 73876, 73906, 73935, 73964,
            73994, 74023, 74052, 74082, 74112, 74141, 74171, 74201, 74230, 74260, 74290, 74319, 74348, 74378, 74407,
            74436, 74466, 74496, 74525, 74555, 74585, 74614, 74644, 74674, 74703, 74732, 74762, 74791, 74821, 74850,
            74880, 74909, 74939, 74968, 74998, 75028, 75057, 75087, 75116, 75146, 75175, 75205, 75234, 75263, 75293,
            75322, 75352, 75382, 75411, 75441, 75471, 75500, 75530, 75559, 75589, 75618, 75647, 75677, 75706, 75736,
            75765, 75795, 75825, 75855, 75884, 75914, 75943, 75973, 76002, 76031, 76061, 76090, 76120, 76149, 76179,
            76209, 76238, 76268, 76298, 76327, 76357, 76386, 76415, 76445, 76474, 76504, 76533, 76563, 76592, 76622,
            76652, 76681, 76711, 76740, 76770, 76800, 76829, 76858, 76888, 76917, 76947, 76976, 77006, 77035, 77065,
            77095, 77124, 77154, 77184, 77213, 77242, 77272, 77301, 77331, 77360, 77389, 77419, 77449, 77478, 77508,
            77538, 77568, 77597, 77626, 77656, 77685, 77714, 77744, 77773, 77803, 77832, 77862, 77892, 77922, 77951,
            77981, 78010, 78040, 78069, 78098, 78128, 78157, 78187, 78216, 78246, 78276, 78306, 78335, 78365, 78394,
            78424, 78453, 78482, 78512, 78541, 78571, 78600, 78630, 78660, 78689, 78719, 78749, 78778, 78807, 78837,
            78866, 78896, 78925, 78955, 78984, 79014, 79043, 79073, 79103, 79132, 79162, 79191, 79221, 79250, 79280,
            79309, 79339, 79368, 79398, 79427, 79457, 79486, 79516, 79545, 79575, 79605, 79634, 79664, 79694, 79723,
            79752, 79782, 79811, 79840, 79870, 79899, 79929, 79959)

        @JvmField
        val pool: dc0 = dc0(4)
        @JvmField
        val bufferPool: zd0 = zd0(5)
        /**
         * Shared zero-length array that toArray returns for an empty collection, so every such
         * caller receives this same instance rather than a fresh one.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)
        /**
         * Attribute ids in a fixed order. When an array like this is passed to
         * obtainStyledAttributes, each value in the returned TypedArray sits at the index of its
         * id here, so reordering these entries shifts every index that readers use.
         */
        @JvmField
        val FADING_EDGE_ATTRS: IntArray = intArrayOf(
            android.R.attr.fadingEdgeLength,
            android.R.attr.divider,
            android.R.attr.requiresFadingEdge,
            R.attr.dividerWidth
        )
        @JvmField
        val DIRECTION_ATTRS: IntArray = intArrayOf(R.attr.srl_direction)
        /**
         * Three distinct objects created when the companion initialises; none of them is the
         * object getInstance returns.
         */
        @JvmField
        val messageFilter = NumberFormatter()
        @JvmField
        val mapFactory = NumberFormatter()
        @JvmField
        val flagReader = NumberFormatter()
        /**
         * Three flags, all false when the array is created.
         */
        @JvmField
        val stateFlags = BooleanArray(3)
        @JvmField
        val COLOR_PICKER_ATTRS: IntArray = intArrayOf(
            R.attr.enableAlpha,
            R.attr.enableBrightness,
            R.attr.onlyUpdateOnTouchEventUp
        )

        /**
         * Takes a Gregorian date with a 1-based month. It builds the calendar one day after
         * date.day, moves it by dayOffset and converts the resulting day. GregorianCalendar is
         * lenient by default, so a day one past the last of the month rolls into day 1 of the next
         * month instead of failing. The day of week comes from the shifted calendar, not from the
         * input date.
         */
        @JvmStatic
        fun toHijriDate(date: CalendarDate): CalendarDate {
            val gregCal = GregorianCalendar(date.year, date.month - 1, date.day + 1)
            gregCal.add(Calendar.DAY_OF_YEAR, dayOffset)
            // Calendar.MONTH is zero-based, hence the + 1. The array comes back as day, month,
            // year and is passed to CalendarDate in that order.
            val hijriDate = gregorianToHijri(gregCal.get(Calendar.YEAR), gregCal.get(Calendar.MONTH) + 1, gregCal.get(Calendar.DATE))
            return CalendarDate(
                true,
                hijriDate[0],
                hijriDate[1],
                hijriDate[2],
                gregCal.get(Calendar.DAY_OF_WEEK),
            )
        }

        /**
         * Returns the given string with all characters upper-cased using ASCII rules,
         * limited to the characters 'a' through 'z'.
         */
        @JvmStatic
        fun toUpperAscii(string: String): String {
            // Scans for the first character in a-z. Only then is a copy made and converted from
            // that index on, so a string with no lowercase ASCII letter comes back as the same
            // instance. Letters outside a-z, such as accented ones, are left alone.
            val length = string.length
            for (i in 0 until length) {
                val c = string[i]
                if (c in 'a'..'z') {
                    val chars: CharArray = string.toCharArray()
                    for (j in i until length) {
                        val cj = chars[j]
                        if (cj in 'a'..'z') {
                            // Example: 'q' is 0x71, and 0x71 xor 0x20 is 0x51, which is 'Q'.
                            chars[j] =
                                (cj.code xor 0x20).toChar() // Flip bit 5 to convert lowercase to uppercase.
                        }
                    }
                    return String(chars)
                }
            }
            return string
        }

        /**
         * Compared with toHijriDate, the same input is converted two days earlier: toHijriDate
         * converts date.day + 1 + dayOffset, while this converts date.day + dayOffset - 1. The day
         * of week in the result still belongs to date.day + dayOffset. The printed lines below run
         * on every call.
         */
        @JvmStatic
        fun shiftDate(date: CalendarDate): CalendarDate {
            // As in toHijriDate, date.month is 1-based, but the converted day is one less than
            // the shifted date. gregCal2 is only printed.
            val gregCal = GregorianCalendar(date.year, date.month - 1, date.day)
            val gregCal2: Calendar = GregorianCalendar(date.year, date.month, date.day)

            gregCal.add(Calendar.DAY_OF_YEAR, dayOffset)

            println("DDDDDDDDDDDDD")
            println(dayOffset)
            println(gregCal2.get(Calendar.YEAR))
            println(gregCal2.get(Calendar.MONTH))
            println(gregCal2.get(Calendar.DATE))

            // When the shifted date is the first of a month, DATE - 1 is 0. The day term in
            // gregorianToHijri is added linearly, so day 0 counts as the last day of the previous
            // month rather than as an error.
            val hijriDate = gregorianToHijri(gregCal.get(Calendar.YEAR), gregCal.get(Calendar.MONTH) + 1, gregCal.get(Calendar.DATE) - 1)
            return CalendarDate(
                true,
                hijriDate[0],
                hijriDate[1],
                hijriDate[2],
                gregCal.get(Calendar.DAY_OF_WEEK),
            )
        }

        /**
         * Completes a field opened by beginHeader. start is the position beginHeader returned, so
         * its placeholder int sits at start - 4. The placeholder is overwritten with the number of
         * bytes written since start, and the cursor goes back to the end. Example: start 108 and
         * end 128 write 20 at position 104 and leave the position at 128.
         */
        @JvmStatic
        fun writeSizeHeader(start: Int, parcel: Parcel) {
            val end = parcel.dataPosition()
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        /**
         * Converts a Gregorian date to an Umm al-Qura date; returns day, month and year.
         */
        @JvmStatic
        fun gregorianToHijri(
            yearParameter: Int,
            monthParameter: Int,
            dayParameter: Int
        ): IntArray {
            var year = yearParameter
            var month = monthParameter
            var day = dayParameter

            // January and February are moved to months 13 and 14 of the previous year so that the
            // 30.6001 month term stays valid. Example: month 2 of year Y uses m = 15 and year Y -
            // 1, while month 3 uses m = 4 and year Y.
            var m = month + 1
            val gregorianYear: Int
            if (monthParameter <= 2) {
                m += 12
                gregorianYear = year - 1
            } else {
                gregorianYear = year
            }
            // yearDays is computed from the moved year, but the threshold test below packs the
            // unmoved year and month.
            val yearValue = gregorianYear.toDouble()
            val yearDays = 365.25 * yearValue
            // If a lookup throws, the date is outside the table and IllegalArgumentException is
            // thrown to the caller.
            try {
                val floorDays = Math.floor(yearDays)
                // jdn grows by exactly one for each unit of day, so a day of 0, or one past the
                // month's end, lands on the neighbouring calendar day instead of failing.
                // shiftDate depends on this.
                var jdn = Math.floor(m * 30.6001) + floorDays + day + 1720995.0
                // Packs the date as (year * 12 + month) * 31 + day. At or above 588829 the term 2
                // - century + century * 0.25 is added; the quarter is not floored here, only by
                // the floor on the next step. Example: a moved year of 1999 gives century 19 and a
                // term of 2 - 19 + 4.75 = -12.25.
                if ((year * 12 + month) * 31 + day >= 588829) {
                    val century = (yearValue * 0.01).toInt()
                    jdn += century * 0.25 + (2 - century)
                }
                // mjd is on the same day scale as the table entries it is compared with.
                val mjd = Math.floor(jdn) - 2400000.0

                // Linear scan: newMoon ends as the number of entries that are at most mjd - 1, one
                // past the month in which mjd falls. The bound of 2412 stops the scan even when
                // the date lies after the last month it can reach.
                var newMoon = 0
                while (newMoon < 2412 && ummAlQuraStarts[newMoon] <= mjd - 1.0) {
                    newMoon++
                }

                // newMoon2 is the index of the month that contains the date. If mjd - 1 is below
                // the first entry, newMoon stays 0 and newMoon2 is -1, so the array read below
                // throws and the catch turns that into IllegalArgumentException.
                val newMoon2 = newMoon - 1
                // Example: newMoon 13 gives newMoon2 12 and jdnTime 1.0, so year 1301 and month 13
                // - 12 = 1. newMoon 12 gives jdnTime 0.9166..., so year 1300 and month 12 - 0 =
                // 12.
                val jdnTime = Math.floor(newMoon2.toDouble()) / 12.0
                year = (1300.0 + jdnTime).toInt()
                month = newMoon - jdnTime.toInt() * 12
                // Writes the month to the error log on every conversion.
                Log.e("gregorian_to_umalqura", "---->$month")
                // Every entry the scan kept is at most mjd - 1, so day is at least 1; an mjd
                // exactly one past an entry gives day 1.
                day = (mjd - ummAlQuraStarts[newMoon2]).toInt()
            } catch (e: Exception) {
                throw IllegalArgumentException("Date is outside the supported range", e)
            }

            // A single hard-coded date is moved back by one month when
            // CalendarSettings.correctionMode is 0; the day and year stay the same. With any other
            // mode, or for any other date, the computed values are returned unchanged.
            if (CalendarSettings.correctionMode == 0 && month == 11 && day == 1 && year == 1443) {
                return intArrayOf(day, month - 1, year)
            }
            return intArrayOf(day, month, year)
        }

        /**
         * Reads four bytes from pos as a little-endian signed Int. Each byte is masked with 0xFF
         * so that a negative byte cannot spread its sign bits. Example: bytes 01 00 00 80 give
         * 0x80000001, a negative Int. Fewer than four bytes left from pos throws
         * ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun readIntLittleEndian(
            pos: Int, buf: ByteArray
        ): Int {
            var i = pos
            val byte1 = buf[i++].toInt() and 0xFF
            val byte2 = buf[i++].toInt() and 0xFF
            val byte3 = buf[i++].toInt() and 0xFF
            val byte4 = buf[i].toInt() and 0xFF



            return (byte4 shl 24) or (byte3 shl 16) or (byte2 shl 8) or byte1
        }

        /**
         * Reverses gregorianToHijri. The Hijri year and month select a table entry, the day is
         * added to rebuild the same day number, and that number is turned back into a Gregorian
         * calendar date. The shift that toHijriDate applies is then removed.
         */
        @JvmStatic
        fun hijriToGregorian(date: CalendarDate): CalendarDate {
            // 1-based month count from month 1 of year 1300. Example: year 1301, month 1 gives 13
            // and reads entry 12, the entry gregorianToHijri maps to that month. A month of 0 or
            // 13 is not rejected; it reads the neighbouring entry. A year below 1300 gives a
            // negative index and throws.
            val index = (date.year - 1300) * 12 + date.month

            // An index outside the table throws IllegalArgumentException.
            var dayNumber = 0
            try {
                val monthStart = ummAlQuraStarts[index - 1]
                // The inverse of day = mjd - start in gregorianToHijri.
                dayNumber = date.day + monthStart
            } catch (e: Exception) {
                throw IllegalArgumentException("Hijri date is outside the supported range", e)
            }

            // Adds the day-number base back. The tiny fraction cannot change the result of toInt
            // for a whole-number input.
            var jd = (dayNumber + 2400000 + 5.787037037037037e-06).toInt()
            // With every table entry positive, jd here is far above 588829, so this correction
            // runs for every date the table covers. alpha counts centuries, and jd gains 1 + alpha
            // - alpha / 4.
            if (jd >= 588829) {
                val alpha = ((jd - 1867216 - 0.25) / 36524.25).toInt()
                jd++
                jd = jd + alpha - alpha / 4
            }
            jd += 1524
            // yearValue, dayOfCycle and monthValue undo the 365.25 and 30.6001 terms of the
            // forward formula. Integer division in yearValue / 4 and toInt in the month step both
            // truncate toward zero.
            var yearValue = ((jd - 2439870 - 122.1) / 365.25 + 6680.0).toInt()
            val yearDays = yearValue * 365
            val dayOfCycle = jd - (yearValue / 4 + yearDays)
            val monthValue = (dayOfCycle / 30.6001).toInt()
            val dayOfMonth = dayOfCycle - (monthValue * 30.6001).toInt()
            // month comes out as 3 to 14; 13 and 14 fold back to January and February. The year is
            // then lowered by one for March to December, the reverse of the shift in
            // gregorianToHijri.
            var month = monthValue - 1
            if (month > 12) {
                month -= 12
            }
            yearValue -= 4715
            if (month > 2) {
                yearValue--
            }

            // A year of 0 or below becomes year - 1, so the result never has a year 0.
            val ddatta = intArrayOf(dayOfMonth, month, if (yearValue <= 0) yearValue - 1 else yearValue)

            System.out.println("DDATA>>>>>> ")
            System.out.println(ddatta[2])
            System.out.println(ddatta[0])
            System.out.println(ddatta[1])

            // ddatta holds day, month, year. GregorianCalendar takes a zero-based month, hence
            // ddatta[1] - 1.
            return GregorianCalendar(ddatta[2], ddatta[1] - 1, ddatta[0]).let {
                // Subtracts dayOffset and the extra day, the reverse of the shift toHijriDate applies
                // before converting. A round trip therefore lands on the same Gregorian day.
                it.add(Calendar.DAY_OF_YEAR, -dayOffset - 1)

                CalendarDate(it)

            }
        }

        /**
         * Reads a varint length at offset, which readVarint32 leaves in result.a, then decodes
         * that many bytes with the charset in o0_2.a into result.c. It returns the offset just
         * past the string. A zero length gives "" without touching data. A length that runs past
         * data.size makes the String constructor throw IndexOutOfBoundsException.
         */
        @JvmStatic
        fun readString(data: ByteArray, offset: Int, result: sp2): Int {
            val index = readVarint32(data, offset, result)
            val length = result.a
            if (length == 0) {
                result.c = ""
                return index
            }
            result.c = String(data, index, length, o0_2.a)
            return index + length
        }

        /**
         * Character.isWhitespace rejects no-break spaces such as U+00A0, which isSpaceChar
         * accepts. Control whitespace such as tab passes only isWhitespace. Combining both with or
         * accepts either kind.
         */
        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * Decodes a base-128 varint, low group first, into res.b and returns the offset after its
         * last byte. A byte with its high bit set means another byte follows. Example: AC 02 gives
         * (0xAC and 0x7F) = 44 plus 2 shl 7 = 256, which is 300, and returns offset + 2. A single
         * non-negative byte is stored as it is.
         */
        @JvmStatic
        fun readVarint64Lite(data: ByteArray, offset: Int, res: sg_2): Int {
            val index = offset + 1
            val first = data[offset].toLong()
            if (first < 0L) {
                var pos = index + 1
                var b = data[index]
                // Once the first byte has its high bit set, the second byte is always read, so the
                // loop only handles the third byte onward.
                var result = (first and 0x7fL) or ((b.toInt() and 0x7f).toLong() shl 7)
                var shift = 7
                while (b < 0) {
                    b = data[pos]
                    shift += 7
                    result = result or ((b.toInt() and 0x7f).toLong() shl shift)
                    pos++
                }
                res.b = result
                return pos
            }
            res.b = first
            return index
        }

        /**
         * useLines closes the reader when the sequence finishes or throws, so the caller must not
         * use it afterwards. Line terminators are stripped, and an empty reader gives an empty
         * list.
         */
        @JvmStatic
        fun readLines(reader: BufferedReader): ArrayList<String> {
            val lines = ArrayList<String>()
            reader.useLines { sequence ->
                for (line in sequence) {
                    lines.add(line)
                }
            }
            return lines
        }

        /**
         * Reads four little-endian bytes at i, shifts them right by shift and keeps the low 26
         * bits. poly1305Authenticate pairs offsets 0, 3, 6, 9 and 12 with shifts 0, 2, 4, 6 and 8,
         * so the five limbs start at bits 0, 26, 52, 78 and 104.
         */
        @JvmStatic
        fun readLimb(i: Int, shift: Int, input: ByteArray): Long {
            return (readUnsignedInt(i, input) shr shift) and 0x3ffffffL
        }

        /**
         * Copies the reader into a String in chunks of 8192 chars until read returns -1. The
         * reader stays open, and the caller must close it. An IOException from read propagates.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAll(reader: BufferedReader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)

            var read: Int = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)

                read = reader.read(buffer)
            }

            return writer.toString()
        }

        /**
         * Reduces the array using arguments evaluated in scope. args[0] must evaluate to an h
         * method, and an optional args[1] seeds the accumulator. forward true walks up from index
         * 0, and false walks down from the last index. Without a seed, the first visited element
         * becomes the seed; an empty array then throws IllegalStateException. With a seed, an
         * empty array returns the seed unchanged.
         */
        @JvmStatic
        fun reduceArray(
            array: com.google.android.gms.internal.measurement.d_2,
            scope: yt,
            args: ArrayList<Any?>,
            forward: Boolean
        ): n_2? {
            q4_2.i("reduce", 1, args)
            q4_2.j("reduce", 2, args)
            val callback = scope.b(args[0] as n_2)
            if (callback !is com.google.android.gms.internal.measurement.h) {
                throw IllegalArgumentException("Callback should be a method")
            }

            var accumulator: n_2?
            if (args.size == 2) {
                accumulator = scope.b(args[1] as n_2)
                if (accumulator is f_2) {
                    throw IllegalArgumentException("Failed to parse initial value")
                }
            } else {
                if (array.f() == 0) {
                    throw IllegalStateException("Empty array with no initial value error")
                }
                accumulator = null
            }
            val method = callback
            val size = array.f()
            // Example: forward over size 3 with no seed takes element 0 as the accumulator, moves
            // index to 1, and the loop then visits 1 and 2. Backward over size 3 starts at index 2
            // with step -1 and end 0.
            var index = if (forward) 0 else size - 1
            var step = -1
            val end = if (forward) size - 1 else 0
            if (true == forward) {
                step = 1
            }
            if (accumulator == null) {
                accumulator = array.g(index)
                index += step
            }
            // One test covers both directions: forward it means index <= end, and backward it
            // means index >= 0.
            while ((end - index) * step >= 0) {
                // Indexes for which array.w returns false are skipped without calling the
                // callback.
                if (array.w(index)) {
                    // The callback receives the accumulator, the element, the index as a g_2 and
                    // the array, in that order. A result that is an f_2 aborts the whole reduce.
                    val callArgs = arrayOfNulls<n_2>(4)
                    callArgs[0] = accumulator
                    callArgs[1] = array.g(index)
                    callArgs[2] = g_2(index.toDouble())
                    callArgs[3] = array
                    accumulator = method.b(scope, Arrays.asList(*callArgs))
                    if (accumulator is f_2) {
                        throw IllegalStateException("Reduce operation failed")
                    }
                }
                index += step
            }
            return accumulator
        }

        /**
         * A FailedState is replaced by the result of i2_2.b applied to its cause. Every other
         * value, null included, passes through unchanged.
         */
        @JvmStatic
        fun toResultValue(value: Any?): Any? {
            return if (value is FailedState) i2_2.b(value.cause) else value
        }

        /**
         * Quote, apostrophe, backslash and seven control bytes get two-character escapes,
         * printable ASCII from 32 to 126 is copied as it is, and every other byte becomes a
         * backslash plus three octal digits. Example: the byte 0x80, read as -128, gives the
         * digits 2, 0, 0, so the text \200. The masks keep negative values in range.
         */
        @JvmStatic
        fun escapeBytes(bytes: s_2): String {
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                var value = bytes.o(i).toInt()
                val escaped = when (value) {
                    34 -> "\\\""
                    39 -> "\\'"
                    92 -> "\\\\"
                    7 -> "\\a"
                    8 -> "\\b"
                    9 -> "\\t"
                    10 -> "\\n"
                    11 -> "\\v"
                    12 -> "\\f"
                    13 -> "\\r"
                    else -> {
                        if (value < 32 || value > 126) {
                            builder.append('\\')
                            builder.append((((value ushr 6) and 3) + 48).toChar())
                            builder.append((((value ushr 3) and 7) + 48).toChar())
                            // The third octal digit is stored back into value so the shared append
                            // writes it. continue then skips the append of escaped.
                            value = (value and 7) + 48
                        }
                        builder.append(value.toChar())
                        continue
                    }
                }
                builder.append(escaped)
            }
            return builder.toString()
        }

        /**
         * Copies a collection into a new Object array. The array is sized from collection.size,
         * but the iterator decides how many elements are copied, so a collection that changes size
         * during the copy still yields exactly the elements iterated. An empty collection, or one
         * whose iterator is empty from the start, returns the shared EMPTY_ARRAY.
         */
        @JvmStatic
        fun toArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            var result: Array<Any?> = EMPTY_ARRAY
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    result = arrayOfNulls(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // When more elements arrive than expected, the array grows by about
                            // half: next 4 gives 13 ushr 1 = 6. If next * 3 + 1 overflows, newSize
                            // is capped at 2147483645, and a collection already that long throws
                            // OutOfMemoryError.
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // If there are fewer elements than size predicted, the array is
                            // trimmed to the count actually read.
                            result = Arrays.copyOf(result, next)
                            return result
                        }
                        i = next
                    }
                }
            }
            return result
        }

        /**
         * Ignores case for the ASCII letters only; every other character must match exactly. The
         * same reference returns true at once, and different lengths return false.
         */
        @JvmStatic
        fun equalsIgnoreCaseAscii(a: String, b: CharSequence): Boolean {
            val aLen = a.length

            if (a === b) {
                return true
            }
            if (aLen != b.length) {
                return false
            }
            for (i in 0 until aLen) {
                val aChar = a[i]
                val bChar = b[i]
                if (aChar == bChar) {
                    continue
                }
                val alphabeticIndex = ((aChar.code or 0x20) - 'a'.code).toChar()
                if (alphabeticIndex >= '\u001a' || alphabeticIndex != ((bChar.code or 0x20) - 'a'.code).toChar()) {
                    return false
                }
            }
            return true
        }

        /**
         * Works like toArray but fills the caller's array when it has room; otherwise reflection
         * creates an array of the same component type. When the caller's array is longer than the
         * elements, the slot after the last element is set to null, as Collection.toArray(T[])
         * specifies. An empty collection sets array[0] to null when that slot exists and returns
         * the caller's array.
         */
        @JvmStatic
        fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            val i0 = 0
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    var i = i0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // The next slot is set to null only when the caller's own array was
                            // filled and the elements ran out before its end. A grown or newly
                            // created array is trimmed with copyOf instead.
                            if (result === array) {
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        /**
         * Decodes exactly as readIntLittleEndian does. mergeAuthUnknownField calls this one for
         * fields of wire type 5.
         */
        @JvmStatic
        fun readFixed32(pos: Int, buf: ByteArray): Int {
            var i = pos
            val byte1 = buf[i++].toInt() and 0xFF
            val byte2 = buf[i++].toInt() and 0xFF
            val byte3 = buf[i++].toInt() and 0xFF
            val byte4 = buf[i].toInt() and 0xFF



            return (byte4 shl 24) or (byte3 shl 16) or (byte2 shl 8) or byte1
        }

        /**
         * Level 2 becomes ordinal 1 in logAtLevel, the path that writes a warning.
         */
        @JvmStatic
        fun logWarn(tag: String, format: String, vararg args: Any?) {
            logAtLevel(2, tag, format, *args)
        }

        /**
         * Same layout as readString, but the byte range is first passed to x2_2.c, and a false
         * result throws the exception from zzco.c() before any String is built.
         */
        @JvmStatic
        @Throws(zzco::class)
        fun readUtf8StringChecked(data: ByteArray, offset: Int, result: sp2): Int {
            val index = readVarint32(data, offset, result)
            val length = result.a

            if (length == 0) {
                result.c = ""
                return index
            }

            val end = index + length

            // Validate UTF-8 string
            if (!x2_2.c(index, end, data)) {
                throw zzco.c()
            }


            result.c = String(data, index, length, o0_2.a)
            return end
        }

        /**
         * Inline field: one header int with the field id in the low 16 bits and 4 in the upper 16
         * (0x40000 is 4 shl 16), then the value as a whole int, 1 or 0. The 4 matches the four
         * bytes writeInt adds. writeByte, writeInt and writeFloat use the same header. Field ids
         * must fit in 16 bits, or they mix with the size.
         */
        @JvmStatic
        fun writeBoolean(parcel: Parcel, position: Int, value: Boolean) {
            val newPosition = position or 0x40000
            parcel.writeInt(newPosition)
            val booleanValue = if (value) 1 else 0
            parcel.writeInt(booleanValue)
        }

        /**
         * Eight little-endian bytes as a signed Long, each masked so that no sign extension leaks
         * in. readInt64LE decodes the same way.
         */
        @JvmStatic
        fun readLong64(offset: Int, buffer: ByteArray): Long {
            val low = (buffer[offset].toLong() and 0xFFL) or
                    ((buffer[offset + 1].toLong() and 0xFFL) shl 8) or
                    ((buffer[offset + 2].toLong() and 0xFFL) shl 16) or
                    ((buffer[offset + 3].toLong() and 0xFFL) shl 24) or
                    ((buffer[offset + 4].toLong() and 0xFFL) shl 32) or
                    ((buffer[offset + 5].toLong() and 0xFFL) shl 40) or
                    ((buffer[offset + 6].toLong() and 0xFFL) shl 48)
            return ((buffer[offset + 7].toLong() and 0xFFL) shl 56) or low
        }

        /**
         * A null Bundle writes nothing at all, so the field is absent rather than encoded as null.
         * Otherwise the steps are beginHeader, the payload, then writeSizeHeader with
         * beginHeader's result. Every length-prefixed writer here follows those three steps, and
         * the two calls must enclose exactly one payload.
         */
        @JvmStatic
        fun writeBundle(parcel: Parcel, position: Int, value: Bundle?) {
            if (value == null) {
                return
            }

            val sizePos = beginHeader(position, parcel)
            parcel.writeBundle(value)
            writeSizeHeader(sizePos, parcel)
        }

        /**
         * Writes a nested Parcelable with an int size before it. The 1 written first only reserves
         * the slot and is overwritten with the number of bytes writeToParcel produced. The array
         * and list writers use this for each non-null element and write a bare 0 for a null one.
         */
        @JvmStatic
        fun writeParcelable(parcel: Parcel, value: Parcelable, parcelableFlags: Int) {
            val sizePos = parcel.dataPosition()
            parcel.writeInt(1)
            val startPos = parcel.dataPosition()
            value.writeToParcel(parcel, parcelableFlags)
            val endPos = parcel.dataPosition()
            parcel.setDataPosition(sizePos)
            parcel.writeInt(endPos - startPos)
            parcel.setDataPosition(endPos)
        }

        @JvmStatic
        fun writeByte(parcel: Parcel, position: Int, `val`: Byte) {
            val newPosition = position or 0x40000
            parcel.writeInt(newPosition)
            parcel.writeInt(`val`.toInt())
        }

        /**
         * Stores the low 32 bits of value at offset, least significant byte first, and drops any
         * higher bits. Example: 0x1000000FF writes FF 00 00 00.
         */
        @JvmStatic
        fun writeLittleEndian32(
            buf: ByteArray,
            value: Long,
            offset: Int
        ) {
            var v = value
            var i = 0
            while (i < 4) {
                buf[offset + i] = (v and 0xFF).toByte()
                i++
                v = v shr 8
            }
        }

        @JvmStatic
        fun writeByteArray(parcel: Parcel, position: Int, value: ByteArray?) {
            if (value == null) {
                return
            }

            val sizePos = beginHeader(position, parcel)
            parcel.writeByteArray(value)
            writeSizeHeader(sizePos, parcel)
        }

        /**
         * Takes the eight little-endian bytes as IEEE 754 bits, so bytes 00 00 00 00 00 00 F0 3F
         * give 1.0.
         */
        @JvmStatic
        fun readDouble(pos: Int, buf: ByteArray): Double {
            val bits = readLong64(pos, buf)
            return java.lang.Double.longBitsToDouble(bits)
        }

        /**
         * Writes the element count, then each inner array through Parcel.writeByteArray, all
         * inside one size-prefixed field. A null outer array writes nothing.
         */
        @JvmStatic
        fun writeByteArrays(parcel: Parcel, position: Int, value: Array<ByteArray?>?) {
            if (value == null) {
                return
            }

            val sizePos = beginHeader(position, parcel)
            val length = value.size
            parcel.writeInt(length)


            for (i in 0 until length) {
                parcel.writeByteArray(value[i])
            }


            writeSizeHeader(sizePos, parcel)
        }

        /**
         * Returns the index just past the bytes it read. A zero length gives s_2.b without reading
         * data.
         */
        @JvmStatic
        fun readBytesField(data: ByteArray, pos: Int, result: sp2): Int {
            // يقرأ الطول أولاً
            val newPos = readVarint32(data, pos, result)
            val length = result.a

            if (length == 0) {
                result.c = s_2.b
                return newPos
            }

            // يأخذ جزء البيانات بدءًا من موضع الطول
            result.c = s_2.j(newPos, length, data)
            return newPos + length
        }

        @JvmStatic
        fun writeFloat(parcel: Parcel, position: Int, value: Float) {
            parcel.writeInt(position or 0x40000)
            parcel.writeFloat(value)
        }

        /**
         * Decodes the same way as readLong64. mergeAuthUnknownField uses it for fields of wire
         * type 1.
         */
        @JvmStatic
        fun readInt64LE(pos: Int, buf: ByteArray): Long {
            val low = (buf[pos].toLong() and 0xFFL) or
                    ((buf[pos + 1].toLong() and 0xFFL) shl 8) or
                    ((buf[pos + 2].toLong() and 0xFFL) shl 16) or
                    ((buf[pos + 3].toLong() and 0xFFL) shl 24) or
                    ((buf[pos + 4].toLong() and 0xFFL) shl 32) or
                    ((buf[pos + 5].toLong() and 0xFFL) shl 40) or
                    ((buf[pos + 6].toLong() and 0xFFL) shl 48)
            return ((buf[pos + 7].toLong() and 0xFFL) shl 56) or low
        }

        @JvmStatic
        fun writeStrongBinderField(
            parcel: Parcel,
            position: Int,
            value: IBinder?
        ) {
            if (value == null) {
                return
            }

            val sizePos = beginHeader(position, parcel)
            parcel.writeStrongBinder(value)
            writeSizeHeader(sizePos, parcel)
        }

        /**
         * Builds the initialization data list: the header itself, the codec delay in
         * nanoseconds derived from the pre-skip field, and a fixed seek pre-roll.
         */
        @JvmStatic
        fun writeFields(src: ByteArray): ArrayList<ByteArray> {
            // Bytes 10 and 11 of src form a little-endian 16-bit pre-skip count, so src must hold
            // at least 12 bytes or this read throws. Example: bytes 38 01 give 0x0138 = 312.
            val preSkip = (((src[11].toInt() and 255) shl 8) or (src[10].toInt() and 255)).toLong()

            val infoBlocks = ArrayList<ByteArray>(3)
            infoBlocks.add(src)

            // 312 gives 312 * 1000000000 / 48000 = 6500000 ns. Even the largest 16-bit count keeps
            // the product well inside a Long.
            val codecDelay: Long = preSkip * 1000000000L / 48000L

            // Both extra entries are 8-byte longs in the device's native byte order, not a fixed
            // one. The second entry is always 80000000 ns, which is 80 ms.
            infoBlocks.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
                .putLong(codecDelay).array())
            infoBlocks.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
                .putLong(80000000L).array())

            return infoBlocks
        }

        @JvmStatic
        fun writeInt(parcel: Parcel, position: Int, value: Int) {
            parcel.writeInt(position or 0x40000)
            parcel.writeInt(value)
        }

        /**
         * Takes the four little-endian bytes as float bits; bytes 00 00 80 3F give 1.0f.
         */
        @JvmStatic
        fun readFloat(pos: Int, buf: ByteArray): Float {
            val int = readIntLittleEndian(pos, buf)
            return  java.lang.Float.intBitsToFloat(int)
        }

        @JvmStatic
        fun writeIntArray(parcel: Parcel, position: Int, value: IntArray?) {
            if (value == null) {
                return
            }

            val sizePos = beginHeader(position, parcel)
            parcel.writeIntArray(value)
            writeSizeHeader(sizePos, parcel)
        }

        /**
         * The length is read with readVarint32Lite into h5.a. A negative length, from a varint
         * whose value sets the sign bit, throws zzaal.b(). The bytes are decoded into h5.c with
         * the charset in i_2.a; a length that runs past the data end makes the String constructor
         * throw IndexOutOfBoundsException.
         */
        @JvmStatic
        @Throws(zzaal::class)
        fun readUtf8String(
            data: ByteArray,
            offset: Int,
            h5: sg_2
        ): Int {
            val index = readVarint32Lite(data, offset, h5)
            val length = h5.a

            if (length < 0) {
                throw zzaal.b()
            }

            if (length == 0) {
                h5.c = ""
                return index
            }

            h5.c = String(data, index, length, com.google.android.gms.internal.firebase_auth_api.i_2.a)
            return index + length
        }

        /**
         * 0x80000 puts 8 in the upper 16 bits, matching the eight bytes of the long that follows.
         */
        @JvmStatic
        fun writeLong(parcel: Parcel, position: Int, value: Long) {
            parcel.writeInt(position or 0x80000)
            parcel.writeLong(value)
        }

        /**
         * Applies the same length checks as readUtf8String, but non-empty bytes go to l1_2.a.f0
         * rather than to the String constructor.
         */
        @JvmStatic
        @Throws(zzaal::class)
        fun readLatinString(data: ByteArray, offset: Int, result: sg_2): Int {
            val index = readVarint32Lite(data, offset, result)
            val length = result.a
            if (length < 0) {
                throw zzaal.b()
            } else if (length == 0) {
                result.c = ""
                return index
            } else {
                result.c = l1_2.a.f0(index, length, data)
                return index + length
            }
        }

        /**
         * Nullable form of writeLong. null writes nothing, so the field is absent rather than
         * zero.
         */
        @JvmStatic
        fun writeLongObject(parcel: Parcel, position: Int, value: Long?) {
            if (value == null) {
                return
            }

            parcel.writeInt(position or 0x80000)
            parcel.writeLong(value)
        }

        /**
         * Returns the duration of a packet in microseconds from its first two bytes.
         */
        @JvmStatic
        fun getPacketDurationUs(toc: Byte, second: Byte): Long {
            // The low two bits of the first byte give the frame count: 0 means one frame, 1 and 2
            // mean two, and 3 takes the count from the low six bits of second, which is read only
            // then. The top five bits select the duration of each frame. Example: first byte 0x78
            // has code 0 and configNum 15, which is at least 12, so one frame of 10000 shl 1 =
            // 20000 us.
            val tocValue = toc.toInt() and 0xff
            val code = tocValue and 3
            val frames: Int
            if (code != 0) {
                frames = if (code != 1 && code != 2) second.toInt() and 0x3f else 2
            } else {
                frames = 1
            }
            val configNum = tocValue shr 3
            val configNumMode = configNum and 3
            val microseconds = if (configNum >= 16) {
                2500 shl configNumMode
            } else if (configNum >= 12) {
                10000 shl (configNumMode and 1)
            } else if (configNumMode == 3) {
                60000
            } else {
                10000 shl configNumMode
            }
            return frames.toLong() * microseconds
        }

        /**
         * Unlike writeParcelable, no separate size int goes before the object. The header from
         * beginHeader carries the size, which is patched after writeToParcel runs with mask as its
         * flags.
         */
        @JvmStatic
        fun writeParcelableField(
            parcel: Parcel,
            position: Int,
            value: Parcelable?,
            mask: Int
        ) {
            if (value == null) {
                return
            }

            val sizePos = beginHeader(position, parcel)
            value.writeToParcel(parcel, mask)
            writeSizeHeader(sizePos, parcel)
        }

        /**
         * Checks the length against the bytes left after the length prefix: a negative length
         * throws zzaal.b(), and one that is too long throws zzaal.a(). Zero gives zg_2.b;
         * otherwise zg_2.v receives the start, the length and data.
         */
        @JvmStatic
        @Throws(zzaal::class)
        fun readByteStringField(
            data: ByteArray,
            offset: Int,
            result: sg_2
        ): Int {
            val index = readVarint32Lite(data, offset, result)
            val length = result.a

            if (length < 0) {
                throw zzaal.b()
            }
            if (length > data.size - index) {
                throw zzaal.a()
            }
            if (length == 0) {
                result.c = zg_2.b
                return index
            }
            result.c = zg_2.v(index, length, data)
            return index + length
        }

        @JvmStatic
        fun writeString(parcel: Parcel, position: Int, value: String?) {
            if (value == null) {
                return
            }

            val sizePos = beginHeader(position, parcel)
            parcel.writeString(value)
            writeSizeHeader(sizePos, parcel)
        }

        /**
         * Reads a length-prefixed nested message. The first length byte is read inline; if it is
         * negative, more length bytes follow, and readVarint64Slow finishes the decode into
         * input.a.
         */
        @JvmStatic
        @Throws(zzaal::class)
        fun readMessageField(
            fieldSchema: l0_2<Any?>,
            data: ByteArray,
            pos: Int,
            limit: Int,
            input: sg_2
        ): Int {
            var index = pos
            var length = data[index++].toInt()

            // If the length is negative, it spans multiple bytes
            if (length < 0) {
                index = readVarint64Slow(length, data, index, input)
                length = input.a
            }

            // The length must fit between index and limit, not merely before the array end, so a
            // nested message cannot run past its parent.
            if (length < 0 || length > limit - index) {
                throw zzaal.a()
            }

            // The schema creates the message, fieldSchema.g is given exactly the range from index
            // to msg_end, and fieldSchema.a runs on the message before it is stored in input.c.
            // The return value is msg_end, whatever g itself returns.
            val message = fieldSchema.zza()

            val msg_end = length + index

            fieldSchema.g(
                message, data, index, msg_end, input
            )
            fieldSchema.a(message)

            input.c = message

            return msg_end
        }

        @JvmStatic
        fun writeStringArray(parcel: Parcel, position: Int, value: Array<String?>?) {
            if (value == null) {
                return
            }

            val sizePos = beginHeader(position, parcel)
            parcel.writeStringArray(value)
            writeSizeHeader(sizePos, parcel)
        }

        /**
         * Casts the schema to d0_2, so any other schema type throws ClassCastException. v parses
         * from pos, with endGroup passed along. The end position v returns is passed back, and the
         * message is left in input.c after messageSchema.a.
         */
        @JvmStatic
        fun readGroupField(
            fieldSchema: l0_2<Any?>,
            data: ByteArray,
            pos: Int,
            limit: Int,
            endGroup: Int,
            input: sg_2
        ): Int {
            @Suppress("UNCHECKED_CAST")
            val messageSchema = fieldSchema as d0_2<Any?>
            val message = messageSchema.zza()
            val end = messageSchema.v(message, data, pos, limit, endGroup, input)
            messageSchema.a(message)
            input.c = message
            return end
        }

        @JvmStatic
        fun writeStringList(parcel: Parcel, position: Int, value: List<String?>?) {
            if (value == null) {
                return
            }

            val sizePos = beginHeader(position, parcel)
            parcel.writeStringList(value)
            writeSizeHeader(sizePos, parcel)
        }

        /**
         * Reads a run of unpacked varints that share one tag. The first value sits at pos, then
         * each following tag is read; while it equals tag, the value after it is passed to f on
         * the list. The list must be an f_2 or the cast throws.
         */
        @JvmStatic
        fun readRepeatedVarint32(
            tag: Int,
            data: ByteArray,
            pos: Int,
            limit: Int,
            output: com.google.android.gms.internal.firebase_auth_api.h<Any?>,
            input: sg_2
        ): Int {
            val list = output as com.google.android.gms.internal.firebase_auth_api.f_2
            var currentPos = readVarint32Lite(data, pos, input)

            list.f(input.a)
            while (currentPos < limit) {
                val offset = readVarint32Lite(data, currentPos, input)
                // When the next tag differs, the loop stops and returns the position before that
                // tag, so the caller reads the tag again itself.
                if (tag != input.a) {
                    break
                }
                currentPos = readVarint32Lite(data, offset, input)
                list.f(input.a)
            }

            return currentPos
        }

        /**
         * Writes the count and then each element: a null element takes a single 0 int, and any
         * other goes through writeParcelable with mask, which puts its size int before its
         * payload.
         */
        @JvmStatic
        fun writeParcelableArray(
            parcel: Parcel, position: Int, value: Array<out Parcelable?>?,
            mask: Int
        ) {
            if (value == null) {
                return
            }

            val sizePos = beginHeader(position, parcel)
            val length = value.size
            parcel.writeInt(length)
            for (i in 0 until length) {
                val parcelable = value[i]
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    writeParcelable(parcel, parcelable, mask)
                }
            }
            writeSizeHeader(sizePos, parcel)
        }

        /**
         * Reads a packed field: a length, then varints until that many bytes are used. Example: a
         * length of 3 followed by 01 96 01 gives the values 1 and 150 and ends exactly at the
         * limit.
         */
        @JvmStatic
        @Throws(zzaal::class)
        fun readPackedVarints(
            data: ByteArray,
            offset: Int,
            list: com.google.android.gms.internal.firebase_auth_api.h<Any?>,
            input: sg_2
        ): Int {
            val output = list as com.google.android.gms.internal.firebase_auth_api.f_2

            // Read the packed length
            var index = readVarint32Lite(data, offset, input)
            val limit = input.a + index

            while (index < limit) {
                index = readVarint32Lite(data, index, input)
                output.f(input.a)
            }

            // If the last varint crosses the declared length, index ends past limit and zzaal.a()
            // is thrown.
            if (index != limit) {
                throw zzaal.a()
            }

            return index
        }

        /**
         * Each element is cast to Parcelable?, so an element of another type throws
         * ClassCastException partway through, after the header has been written. The flags are
         * always 0 here.
         */
        @JvmStatic
        fun writeParcelableList(parcel: Parcel, position: Int, value: List<*>?) {
            if (value == null) {
                return
            }

            val sizePos = beginHeader(position, parcel)
            val size = value.size
            parcel.writeInt(size)
            for (i in 0 until size) {
                val parcelable = value[i] as Parcelable?
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    writeParcelable(parcel, parcelable, 0)
                }
            }
            writeSizeHeader(sizePos, parcel)
        }

        /**
         * Uses the same read-and-stop scheme as readRepeatedVarint32, but each element is a
         * length-prefixed message read by readMessageField and added to output from input.c.
         */
        @JvmStatic
        @Throws(zzaal::class)
        fun readRepeatedMessage(
            fieldSchema: l0_2<Any?>,
            tag: Int,
            data: ByteArray,
            pos: Int,
            limit: Int,
            output: com.google.android.gms.internal.firebase_auth_api.h<Any?>,
            input: sg_2
        ): Int {
            var currentPos = readMessageField(fieldSchema, data, pos, limit, input)

            // Add the first message to the list
            output.add(input.c)

            while (currentPos < limit) {
                val offset = readVarint32Lite(data, currentPos, input)
                if (tag != input.a) {
                    break
                }

                currentPos = readMessageField(fieldSchema, data, offset, limit, input)
                output.add(input.c)
            }

            return currentPos
        }

        /**
         * Resolves a widget that matches its parent directly to fixed positions,
         * unless the parent wraps its content in that direction.
         */
        @JvmStatic
        fun resolveDimensionConstraints(
            parent: AyaItem,
            state: LinearSystem,
            widget: ConstraintWidget
        ) {

            // Both resolutions start at -1 and become 2 only for an axis resolved below, so an
            // axis that does not qualify keeps -1. The behavior values 2 and 4 are compared as
            // they stand.
            widget.horizontalResolution = -1
            widget.verticalResolution = -1
            val parentHorizontal = parent.dimensionBehaviors[0]
            val behaviors = widget.dimensionBehaviors
            // Horizontal case: the left anchor is fixed at its margin and the right anchor at the
            // parent width minus its margin, both as equalities in the solver. Example: parent
            // width 300 with margins 16 and 24 gives x 16, a right edge at 276 and width 260. A
            // minWidth of 280 would raise width to 280 while the right edge equality stays at 276.
            if (parentHorizontal != 2 && behaviors[0] == 4) {
                val left: ConstraintAnchor = widget.leftAnchor
                val g1 = left.margin
                val parentWidth = parent.getWidth()
                val right: ConstraintAnchor = widget.rightAnchor
                val i1 = parentWidth - right.margin
                left.solverVariable = state.createObjectVariable(left)
                right.solverVariable = state.createObjectVariable(right)
                state.addEquality(left.solverVariable, g1)
                state.addEquality(right.solverVariable, i1)
                widget.horizontalResolution = 2
                widget.x = g1
                widget.width = i1 - g1
                val minWidth = widget.minWidth
                if (widget.width < minWidth) {
                    widget.width = minWidth
                }
            }
            // Mirrors the horizontal case on the vertical axis, with the top and bottom anchors
            // and parent.getHeight().
            if (parent.dimensionBehaviors[1] != 2 && behaviors[1] == 4) {
                val top: ConstraintAnchor = widget.topAnchor
                val g1 = top.margin
                val parentHeight = parent.getHeight()
                val bottom: ConstraintAnchor = widget.bottomAnchor
                val i1 = parentHeight - bottom.margin
                top.solverVariable = state.createObjectVariable(top)
                bottom.solverVariable = state.createObjectVariable(bottom)
                state.addEquality(top.solverVariable, g1)
                state.addEquality(bottom.solverVariable, i1)
                // The baseline anchor is also fixed, at the top margin plus baselineDistance, when
                // that distance is positive or visibility is 8.
                if (widget.baselineDistance > 0 || widget.visibility == 8) {
                    val baseline: ConstraintAnchor = widget.baselineAnchor
                    baseline.solverVariable = state.createObjectVariable(baseline)
                    state.addEquality(baseline.solverVariable, widget.baselineDistance + g1)
                }
                widget.verticalResolution = 2
                widget.y = g1
                widget.height = i1 - g1
                val minHeight = widget.minHeight
                if (widget.height < minHeight) {
                    widget.height = minHeight
                }
            }
        }

        /**
         * Returns nth + 1 for nth from 0 to 5, and 1 for every other value. Example: nth 3 returns
         * 4, while nth 9 or -1 returns 1.
         */
        @JvmStatic
        fun findMatchingIndex(nth: Int): Int {
            val chordDegrees = intArrayOf(
                1,
                2,
                3,
                4,
                5,
                6
            )
            for (i in 0 until 6) {
                val degree = chordDegrees[i]
                val ordinal = degree - 1
                if (degree == 0) {
                    throw NullPointerException()
                }
                if (ordinal == nth) {
                    return degree
                }
            }
            return 1
        }

        /**
         * Stores one unknown field, tag included, into fields through c and returns the offset
         * after its value. A tag whose field number (tag ushr 3) is 0 is rejected first. The low
         * three bits select the wire type: 0 varint, 1 eight fixed bytes, 2 length-delimited, 3
         * group, 5 four fixed bytes. Types 4, 6 and 7 reach the error branch.
         */
        @JvmStatic
        @Throws(zzaal::class)
        fun mergeAuthUnknownField(
            tag: Int,
            data: ByteArray,
            offset: Int,
            limit: Int,
            fields: x0_2,
            input: sg_2
        ): Int {
            if (tag ushr 3 == 0) {
                throw zzaal("Protocol message contained an invalid tag (zero).")
            }
            return when (tag and 7) {
                0 -> {
                    val end = readVarint64Lite(data, offset, input)
                    fields.c(tag, input.b)
                    end
                }
                1 -> {
                    fields.c(tag, readInt64LE(offset, data))
                    offset + 8
                }
                2 -> {
                    val index = readVarint32Lite(data, offset, input)
                    val length = input.a
                    if (length < 0) throw zzaal.b()
                    if (length > data.size - index) throw zzaal.a()
                    if (length == 0) {
                        fields.c(tag, zg_2.b)
                    } else {
                        fields.c(tag, zg_2.v(index, length, data))
                    }
                    index + length
                }
                3 -> {
                    // The end tag has the same field number with wire type 4: for field 2 the
                    // start tag is 19 and endTag is 20. Members are merged into a new x0_2 by
                    // recursion, and a group that reaches limit without its end tag throws
                    // zzaal.d().
                    val endTag = tag and 7.inv() or 4
                    val group = x0_2.a()
                    var index = offset
                    var current = 0
                    while (index < limit) {
                        index = readVarint32Lite(data, index, input)
                        current = input.a
                        if (current == endTag) {
                            break
                        }
                        index = mergeAuthUnknownField(current, data, index, limit, group, input)
                    }
                    if (index > limit || current != endTag) {
                        throw zzaal.d()
                    }
                    fields.c(tag, group)
                    index
                }
                5 -> {
                    fields.c(tag, readFixed32(offset, data))
                    offset + 4
                }
                else -> throw zzaal("Protocol message contained an invalid tag (zero).")
            }
        }

        @JvmStatic
        fun requireNonNull(a: Any?, errorString: String) {
            if (a == null) {
                throw NullPointerException(errorString)
            }
        }

        /**
         * Opens a length-prefixed field: a header int with the field id in the low 16 bits and
         * 0xffff in the upper 16, then a 0 placeholder. It returns the position after the
         * placeholder, which writeSizeHeader needs. Example: starting at 100, the header fills
         * 100..103, the placeholder 104..107, and 108 is returned.
         */
        @JvmStatic
        fun beginHeader(t: Int, dest: Parcel): Int {
            dest.writeInt(t or 0xffff0000.toInt())
            dest.writeInt(0)
            return dest.dataPosition()
        }

        /**
         * Both sides are constants, 10 compared with 36, so the condition is false and the call
         * returns without effect.
         */
        @JvmStatic
        fun checkRadix() {
            if (10 > IntRange(2, 36).last) {
                throw IllegalArgumentException("radix 10 was not in valid range " + IntRange(2, 36))
            }
        }

        /**
         * Uses the same wire-type dispatch as mergeUnknownField but only moves past the value.
         * Varints are decoded into input and then dropped, fixed fields advance by 8 or 4, and
         * length-delimited fields advance by the decoded length.
         */
        @JvmStatic
        @Throws(zzco::class)
        fun skipUnknownField(
            tag: Int,
            data: ByteArray,
            offset: Int,
            limit: Int,
            input: sp2
        ): Int {
            if (tag ushr 3 == 0) {
                throw zzco("Protocol message contained an invalid tag (zero).")
            }
            return when (tag and 7) {
                0 -> readVarint64(data, offset, input)
                1 -> offset + 8
                2 -> readVarint32(data, offset, input) + input.a
                3 -> {
                    // A group is skipped by recursing over its members until the end tag with the
                    // same field number is read; reaching limit first throws zzco.b().
                    val endMarker = tag and (7.inv()) or 4
                    var index = offset
                    var markerValue = 0

                    while (index < limit) {
                        // Read next key
                        index = readVarint32(data, index, input)
                        markerValue = input.a

                        if (markerValue == endMarker) break

                        // Skip unknown field recursively
                        index = skipUnknownField(markerValue, data, index, limit, input)
                    }

                    if (index > limit || markerValue != endMarker) {
                        throw zzco.b()
                    }
                    index
                }
                5 -> offset + 4
                else -> throw zzco("Protocol message contained an invalid tag (zero).")
            }
        }

        /**
         * Returns true at the first char in U+0660..U+0669; hasArabicIndicDigits tests the same
         * range.
         */
        @JvmStatic
        fun containsArabicDigits(s: String): Boolean {
            for (c1 in s.toCharArray()) {
                if (c1 >= '\u0660' && c1 <= '\u0669') {
                    return true
                }
            }
            return false
        }

        /**
         * Version for the sp2 reader. It appends before checking limit, so the first value is
         * always added. Like the other repeated readers, it returns the position of a differing
         * tag without consuming it.
         */
        @JvmStatic
        fun readRepeatedVarint(
            tag: Int,
            data: ByteArray,
            pos: Int,
            limit: Int,
            output: r0_2,
            input: sp2
        ): Int {
            val list = output as n0_2
            var position = readVarint32(data, pos, input)
            while (true) {
                list.f(input.a)
                if (position >= limit) {
                    return position
                }
                val next = readVarint32(data, position, input)
                if (tag != input.a) {
                    break
                }
                position = readVarint32(data, next, input)
            }

            return position
        }

        /**
         * Returns true at the first Bengali digit, U+09E6..U+09EF.
         */
        @JvmStatic
        fun containsBengaliDigits(s: String): Boolean {
            for (c1 in s.toCharArray()) {
                if (c1 >= '\u09e6' && c1 <= '\u09ef') {
                    return true
                }
            }
            return false
        }

        /**
         * Counterpart of mergeAuthUnknownField for q2_2 and sp2. Each field goes to fields.b
         * together with its raw tag, and group members are collected into a new q2_2 by recursion.
         */
        @JvmStatic
        @Throws(zzco::class)
        fun mergeUnknownField(
            tag: Int,
            data: ByteArray,
            offset: Int,
            limit: Int,
            fields: q2_2,
            input: sp2
        ): Int {
            if (tag ushr 3 == 0) {
                throw zzco("Protocol message contained an invalid tag (zero).")
            }
            return when (tag and 7) {
                0 -> {
                    val end = readVarint64(data, offset, input)
                    fields.b(tag, input.b)
                    end
                }
                1 -> {
                    fields.b(tag, readLong64(offset, data))
                    offset + 8
                }
                2 -> {
                    val index = readVarint32(data, offset, input)
                    val length = input.a
                    // A zero length passes s_2.b; otherwise s_2.j receives the start, the length
                    // and data.
                    fields.b(tag, if (length == 0) s_2.b else s_2.j(index, length, data))
                    index + length
                }
                3 -> {
                    val group = q2_2()
                    val endTag = tag and 7.inv() or 4
                    var index = offset
                    var current = 0
                    while (index < limit) {
                        index = readVarint32(data, index, input)
                        current = input.a
                        if (current == endTag) {
                            break
                        }
                        index = mergeUnknownField(current, data, index, limit, group, input)
                    }
                    if (index > limit || current != endTag) {
                        throw zzco.b()
                    }
                    fields.b(tag, group)
                    index
                }
                5 -> {
                    fields.b(tag, readIntLittleEndian(offset, data))
                    offset + 4
                }
                else -> throw zzco("Protocol message contained an invalid tag (zero).")
            }
        }

        /**
         * Finishes a varint whose first byte b had its high bit set; offset points at the second
         * byte. Up to five bytes fill the Int seven bits at a time. Example: AC 02 gives 44 or (2
         * shl 7) = 300, and the returned position is offset + 1.
         */
        @JvmStatic
        fun readVarint32Slow(b: Int, data: ByteArray, offset: Int, result: sp2): Int {
            var byteValue = b and 0x7f
            var index = offset + 1
            var currentByte: Byte = data[offset]

            if (currentByte >= 0) {
                result.a = byteValue or (currentByte.toInt() shl 7)
                return index
            }

            byteValue = byteValue or ((currentByte.toInt() and 0x7f) shl 7)
            currentByte = data[index++]

            if (currentByte >= 0) {
                result.a = byteValue or (currentByte.toInt() shl 14)
                return index
            }

            byteValue = byteValue or ((currentByte.toInt() and 0x7f) shl 14)
            currentByte = data[index++]

            if (currentByte >= 0) {
                result.a = byteValue or (currentByte.toInt() shl 21)
                return index
            }

            byteValue = byteValue or ((currentByte.toInt() and 0x7f) shl 21)
            currentByte = data[index++]

            if (currentByte >= 0) {
                result.a = byteValue or (currentByte.toInt() shl 28)
                return index
            }

            byteValue = byteValue or ((currentByte.toInt() and 0x7f) shl 28)
            // For the fifth byte, shl 28 keeps only its low four bits. Any further bytes are
            // skipped until one has its high bit clear, so only the low 32 bits of a longer varint
            // are kept.
            while (true) {
                if (data[index++] >= 0) {
                    result.a = byteValue
                    return index
                }
            }
        }

        /**
         * Returns true at the first Persian digit, U+06F0..U+06F9.
         */
        @JvmStatic
        fun containsPersianDigits(s: String): Boolean {
            for (c1 in s.toCharArray()) {
                if (c1 >= '\u06f0' && c1 <= '\u06f9') {
                    return true
                }
            }
            return false
        }

        /**
         * Fast path for one-byte varints: a non-negative byte is the value itself. Otherwise the
         * signed first byte goes to readVarint32Slow, which masks it with 0x7f.
         */
        @JvmStatic
        fun readVarint32(data: ByteArray, offset: Int, result: sp2): Int {

            val index = offset + 1
            val byteAtOffset = data[offset]

            if (byteAtOffset >= 0) {
                result.a = byteAtOffset.toInt()
                return index
            }

            return readVarint32Slow(byteAtOffset.toInt(), data, index, result)
        }

        /**
         * Tests the same U+0660..U+0669 range as containsArabicDigits.
         */
        @JvmStatic
        fun hasArabicIndicDigits(s: String): Boolean {
            for (c1 in s.toCharArray()) {
                if (c1 >= '\u0660' && c1 <= '\u0669') {
                    return true
                }
            }
            return false
        }

        /**
         * sp2 counterpart of readPackedVarints with the same exact-limit rule: ending past the
         * declared length throws zzco.a().
         */
        @JvmStatic
        @Throws(zzco::class)
        fun readPackedVarint32(
            data: ByteArray,
            offset: Int,
            list: r0_2,
            input: sp2
        ): Int {
            val output = list as n0_2

            // Read the packed length
            var index = readVarint32(data, offset, input)
            val limit = input.a + index

            while (index < limit) {
                index = readVarint32(data, index, input)
                output.f(input.a)
            }

            if (index != limit) {
                throw zzco.a()
            }

            return index
        }

        /**
         * Maps the Arabic-Indic digits U+0660..U+0669 to ASCII digits and U+066B to '.'. Other
         * characters, Persian digits included, pass unchanged. Each replacement targets a
         * different character, so their order does not matter.
         */
        @JvmStatic
        fun arabicToEnglishDigits(s: String): String {
            return s.replace("\u0661", "1").replace("\u0662", "2").replace("\u0663", "3").replace("\u0664", "4")
                .replace("\u0665", "5").replace("\u0666", "6").replace("\u0667", "7").replace("\u0668", "8")
                .replace("\u0669", "9").replace("\u0660", "0").replace("\u066b", ".")
        }

        /**
         * sg_2 version of readVarint32. Multi-byte values go to readVarint64Slow, which stores an
         * Int in result.a.
         */
        @JvmStatic
        fun readVarint32Lite(data: ByteArray, offset: Int, result: sg_2): Int {
            val index = offset + 1
            val first = data[offset]
            if (first >= 0) {
                result.a = first.toInt()
                return index
            }
            return readVarint64Slow(first.toInt(), data, index, result)
        }

        /**
         * Formats the number in decimal and swaps each ASCII digit for its counterpart in
         * U+0660..U+0669; a minus sign stays. Example: 305 becomes U+0663 U+0660 U+0665.
         */
        @JvmStatic
        fun toArabicNumerals(number: Int): String {
            return ("" + number)
                .replace("1", "\u0661")
                .replace("2", "\u0662")
                .replace("3", "\u0663")
                .replace("4", "\u0664")
                .replace("5", "\u0665")
                .replace("6", "\u0666")
                .replace("7", "\u0667")
                .replace("8", "\u0668")
                .replace("9", "\u0669")
                .replace("0", "\u0660")
        }

        /**
         * Reads two flags from ClientConfig.instance. The e5 flag is checked before d5, and with
         * neither set o60.e is returned. Each flag value is cast to Boolean, so a value of another
         * type throws ClassCastException.
         */
        @JvmStatic
        fun chooseExecutor(): n60 {
            val e5: `in` = sn.e5
            val config = ClientConfig.instance
            if (config.flags.read(e5) as Boolean) {
                return o60.c
            }
            val d5: `in` = sn.d5
            if (config.flags.read(d5) as Boolean) {
                return o60.a
            }
            return o60.e
        }

        /**
         * Removes every '-' anywhere in s, not only a leading sign, then maps the digits as
         * toArabicNumerals does. Example: "12-3" becomes the three Arabic-Indic digits for 123.
         */
        @JvmStatic
        fun toArabicDigitsNoDash(s: String): String {
            return ("" + s.replace("-", "")).replace("1", "\u0661").replace("2", "\u0662")
                .replace("3", "\u0663").replace("4", "\u0664").replace("5", "\u0665").replace("6", "\u0666")
                .replace("7", "\u0667").replace("8", "\u0668").replace("9", "\u0669").replace("0", "\u0660")
        }

        /**
         * Takes the first matching credential class in a fixed order. isAssignableFrom lets
         * subclasses match too, so a class extending two of these types takes the earlier branch.
         * Each branch fills a dg_2 with the values that provider carries, a provider string in the
         * third slot and s in the sixth. Any type not listed throws IllegalArgumentException.
         */
        @JvmStatic
        fun credentialToRequest(credential: Credential, s: String?): dg_2 {
            Checks.notNull(credential)
            if (GoogleCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val google = credential as GoogleCredential
                return dg_2(google.idToken, google.accessToken, "google.com", null, null, s, null, null)
            }
            if (FacebookCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val facebook = credential as FacebookCredential
                return dg_2(null, facebook.accessToken, "facebook.com", null, null, s, null, null)
            }
            if (TwitterCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val twitter = credential as TwitterCredential
                return dg_2(null, twitter.token, "twitter.com", twitter.secret, null, s, null, null)
            }
            if (GithubCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val github = credential as GithubCredential
                return dg_2(null, github.accessToken, "github.com", null, null, s, null, null)
            }
            if (PlayGamesCredential::class.java.isAssignableFrom(credential.javaClass)) {
                val playGames = credential as PlayGamesCredential
                return dg_2(null, null, "playgames.google.com", null, playGames.serverAuthCode, s, null, null)
            }
            if (!OAuthProviderCredential::class.java.isAssignableFrom(credential.javaClass)) {
                throw IllegalArgumentException("Unsupported credential type.")
            }
            val oauth = credential as OAuthProviderCredential
            // Only an OAuthProviderCredential can reuse a prebuilt request: a non-null
            // cachedRequest is returned as it is, and s is not applied to it.
            val cached = oauth.cachedRequest
            return cached
                ?: dg_2(oauth.idToken, oauth.accessToken, oauth.providerId, oauth.secret, null, s, oauth.pendingToken, oauth.rawNonce)
        }

        /**
         * Same as toArabicNumerals, but with the Bengali digits U+09E6..U+09EF.
         */
        @JvmStatic
        fun toBengaliNumerals(number: Int): String {
            return ("" + number).replace("1", "\u09e7").replace("2", "\u09e8").replace("3", "\u09e9")
                .replace("4", "\u09ea").replace("5", "\u09eb").replace("6", "\u09ec").replace("7", "\u09ed")
                .replace("8", "\u09ee").replace("9", "\u09ef").replace("0", "\u09e6")
        }

        /**
         * Escapes the same way as escapeBytes, for an s92 sequence, but the octal branch writes
         * all three digits itself. Example: byte 1 gives \001, and byte 9 gives \t.
         */
        @JvmStatic
        fun escapeAdsBytes(bytes: s92): String {
            val builder = StringBuilder(bytes.j())
            for (i in 0 until bytes.j()) {
                val value = bytes.f(i).toInt()
                when (value) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        if (value >= 32 && value <= 126) {
                            builder.append(value.toChar())
                        } else {
                            builder.append('\\')
                            builder.append((((value ushr 6) and 3) + 48).toChar())
                            builder.append((((value ushr 3) and 7) + 48).toChar())
                            builder.append(((value and 7) + 48).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Removes every '-' and maps the digits to U+09E6..U+09EF, like toArabicDigitsNoDash.
         */
        @JvmStatic
        fun toBengaliDigitsNoDash(s: String): String {
            return ("" + s.replace("-", "")).replace("1", "\u09e7").replace("2", "\u09e8")
                .replace("3", "\u09e9").replace("4", "\u09ea").replace("5", "\u09eb").replace("6", "\u09ec")
                .replace("7", "\u09ed").replace("8", "\u09ee").replace("9", "\u09ef").replace("0", "\u09e6")
        }

        /**
         * Escapes the same way as escapeAdsBytes, for the vision byte sequence.
         */
        @JvmStatic
        fun escapeVisionBytes(bytes: com.google.android.gms.internal.vision.o0_2): String {
            val builder = StringBuilder(bytes.p())
            for (i in 0 until bytes.p()) {
                val value = bytes.a(i).toInt()
                when (value) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        if (value >= 32 && value <= 126) {
                            builder.append(value.toChar())
                        } else {
                            builder.append('\\')
                            builder.append((((value ushr 6) and 3) + 48).toChar())
                            builder.append((((value ushr 3) and 7) + 48).toChar())
                            builder.append(((value and 7) + 48).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Unlike arabicToEnglishDigits, this also removes every '-' and turns ',' into '.', and it
         * does not map U+066B. Example: Bengali 1, a comma and Bengali 5 become "1.5".
         */
        @JvmStatic
        fun bengaliToEnglishDigits(input: String): String {
            return input.replace("-", "")
                .replace("\u09e7", "1")
                .replace("\u09e8", "2")
                .replace("\u09e9", "3")
                .replace("\u09ea", "4")
                .replace("\u09eb", "5")
                .replace("\u09ec", "6")
                .replace("\u09ed", "7")
                .replace("\u09ee", "8")
                .replace("\u09ef", "9")
                .replace("\u09e6", "0")
                .replace(",", ".")
        }

        /**
         * Returns the given string with all characters lower-cased using ASCII rules,
         * limited to the characters 'A' through 'Z'.
         */
        @JvmStatic
        fun toLowerCaseAscii(string: String): String {
            // Mirror of toUpperAscii: the same instance comes back when there is no A-Z; otherwise
            // a copy is converted from the first hit on.
            val length = string.length
            for (i in 0 until length) {
                val c = string[i]
                if (c in 'A'..'Z') {
                    val chars: CharArray = string.toCharArray()
                    for (j in i until length) {
                        val cj = chars[j]
                        if (cj in 'A'..'Z') {
                            chars[j] =
                                (cj.code xor 0x20).toChar() // Flip bit 5 to convert uppercase to lowercase.
                        }
                    }
                    return String(chars)
                }
            }
            return string
        }

        /**
         * Same as toArabicNumerals, but with the Persian digits U+06F0..U+06F9.
         */
        @JvmStatic
        fun toPersianNumerals(number: Int): String {
            return ("" + number).replace("1", "\u06f1").replace("2", "\u06f2").replace("3", "\u06f3")
                .replace("4", "\u06f4").replace("5", "\u06f5").replace("6", "\u06f6").replace("7", "\u06f7")
                .replace("8", "\u06f8").replace("9", "\u06f9").replace("0", "\u06f0")
        }

        /**
         * A null or empty array gives an empty list. A JSONException from getString on any entry
         * propagates and no partial list is returned.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonArrayToList(jsonArray: JSONArray?): ArrayList<String> {
            val result = ArrayList<String>()
            if (jsonArray != null && jsonArray.length() != 0) {
                for (i in 0 until jsonArray.length()) {
                    result.add(jsonArray.getString(i))
                }
            }
            return result
        }

        /**
         * Removes every '-' and maps the digits to U+06F0..U+06F9.
         */
        @JvmStatic
        fun toPersianDigitsNoDash(s: String): String {
            return s.replace("-", "").replace("1", "\u06f1").replace("2", "\u06f2").replace("3", "\u06f3")
                .replace("4", "\u06f4").replace("5", "\u06f5").replace("6", "\u06f6").replace("7", "\u06f7")
                .replace("8", "\u06f8").replace("9", "\u06f9").replace("0", "\u06f0")
        }

        // Converts seconds since 1904-01-01 into a Date.
        @JvmStatic
        fun fromMp4Time(seconds: Long): Date {
            // Example: 2082844800 seconds gives Date(0). The sum is multiplied by 1000 because
            // Date takes milliseconds.
            return Date((seconds + -2082844800L) * 1000L)
        }

        /**
         * Maps the Persian digits U+06F0..U+06F9 to ASCII and U+066B to '.'. Arabic-Indic digits
         * are left as they are.
         */
        @JvmStatic
        fun persianToEnglishDigits(s: String): String {
            return s.replace("\u06f1", "1").replace("\u06f2", "2").replace("\u06f3", "3").replace("\u06f4", "4")
                .replace("\u06f5", "5").replace("\u06f6", "6").replace("\u06f7", "7").replace("\u06f8", "8")
                .replace("\u06f9", "9").replace("\u06f0", "0").replace("\u066b", ".")
        }

        /**
         * Removes spans of the same class that cover exactly start..end with flags 33, the value
         * of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE used below, so repeated calls do not stack identical
         * spans. Spans with other ranges or flags stay.
         */
        @JvmStatic
        fun setSpanReplacing(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == 33) {
                    builder.removeSpan(existing)
                }
            }
            // Text inserted at either edge stays
            // outside the span.
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Level 1 becomes ordinal 0 in logAtLevel, which fails its ordinal >= 1 test, so this call
         * returns without writing or even formatting anything.
         */
        @JvmStatic
        fun logInfo(tag: String, message: String, vararg args: Any?) {
            logAtLevel(1, tag, message, *args)
        }

        /**
         * An end-group tag (wire type 4) always returns true. A start-group tag (wire type 3)
         * returns true only when allowStart is set. Every other wire type returns false.
         */
        @JvmStatic
        fun isGroupBoundary(tag: Int, allowStart: Boolean): Boolean {
            val wireType = tag and 7
            var result = true
            if (wireType != 4) {
                if (allowStart) {
                    if (wireType != 3) {
                        return false
                    }
                } else {
                    result = false
                }
            }
            return result
        }

        /**
         * Level 0 throws NullPointerException; otherwise ordinal is level - 1. Only level 2
         * reaches Log.w, under a fixed tag. Level 3 throws IllegalStateException. Level 1 and
         * levels from 4 up return without writing.
         */
        @JvmStatic
        fun logAtLevel(
            level: Int,
            tag: String,
            format: String,
            vararg args: Any?
        ) {
            if (level == 0) {
                throw NullPointerException()
            }
            val ordinal = level - 1
            if (ordinal >= 1) {
                // The prefix holds a fixed string and the tag. The message is formatted before the
                // level is dispatched, so a format string that does not match its args throws for
                // any level from 2 up.
                val message = String.format("(%s) [%s]: ", "25.0.0", tag) + String.format(format, *args)
                if (level == 0) {
                    throw NullPointerException()
                }
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        Log.w("Firestore", message)
                        return
                    }
                    if (ordinal == 2) {
                        throw IllegalStateException("Trying to log something on level NONE")
                    }
                } else {
                    Log.i("Firestore", message)
                }
            }
        }

        @JvmStatic
        fun poly1305Authenticate(key: ByteArray, input: ByteArray): ByteArray {
            // Computes a 16-byte Poly1305 tag. Key bytes 0..15 give r, and bytes 16..31 give the
            // value added at the end. The accumulator h lives in five 26-bit limbs held in Longs,
            // so the sums of limb products fit in 64 bits.
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }

            // Clamped key limbs
            val r0 = readLimb(0, 0, key)
            // The masks clear the bits of r that the Poly1305 clamping rule requires; readLimb has
            // already cut each limb to 26 bits.
            val r1 = readLimb(3, 2, key) and 0x3ffff03L
            val r2 = readLimb(6, 4, key) and 0x3ffc0ffL
            val r3 = readLimb(9, 6, key) and 0x3f03fffL
            val r4 = readLimb(12, 8, key) and 0xfffffL

            // s_i = 5 * r_i because 2^130 is congruent to 5 modulo 2^130 - 5. Any part of a
            // product that reaches bit 130 or above is folded back to the bottom as five times its
            // value.
            val s1 = r1 * 5L
            val s2 = r2 * 5L
            val s3 = r3 * 5L
            val s4 = r4 * 5L

            val blockBytes = ByteArray(17)
            var h1 = 0L
            var h2 = 0L
            var h3 = 0L
            var h4 = 0L
            var h0 = 0L
            var offset = 0
            while (true) {
                val length = input.size
                if (offset >= length) {
                    break
                }
                // Each pass takes up to 16 bytes and puts a 1 byte right after them. A short last
                // block is zero-filled to 17 bytes behind that 1. Example: 5 remaining bytes give
                // bytes 0..4 of data, byte 5 set to 1 and bytes 6..16 set to 0.
                var count = Math.min(16, length - offset)
                System.arraycopy(input, offset, blockBytes, 0, count)
                blockBytes[count] = 1
                if (count != 16) {
                    count++
                    Arrays.fill(blockBytes, count, 17, 0.toByte())
                }

                val m0 = readLimb(0, 0, blockBytes) + h0
                val m1 = readLimb(3, 2, blockBytes) + h1
                val m2 = readLimb(6, 4, blockBytes) + h2
                val m3 = readLimb(9, 6, blockBytes) + h3
                // For a full block, byte 16 holds the 1, and shl 24 on limb 4, which starts at bit
                // 104, puts it at bit 128. For a short block, byte 16 is 0 and the 1 is already
                // inside the lower limbs.
                val m4 = h4 + (readLimb(12, 8, blockBytes) or (blockBytes[16].toInt() shl 24).toLong())

                // d0..d4 are the limbs of (h + block) * r. Each one also adds the part of the
                // previous limb above 26 bits.
                val d0 = m4 * s1 + (m3 * s2 + (m2 * s3 + (m1 * s4 + m0 * r0)))
                val d1 = m4 * s2 + (m3 * s3 + (m2 * s4 + (m1 * r0 + m0 * r1))) + (d0 shr 26)
                val d2 = m4 * s3 + (m3 * s4 + (m2 * r0 + (m1 * r1 + m0 * r2))) + (d1 shr 26)
                val d3 = m4 * s4 + (m3 * r0 + (m2 * r1 + (m1 * r2 + m0 * r3))) + (d2 shr 26)
                val d4 = m4 * r0 + (m3 * r1 + (m2 * r2 + (m1 * r3 + m0 * r4))) + (d3 shr 26)

                // Partially reduce modulo 2^130 - 5
                val carry = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
                // The carry out of d4 comes back into limb 0 multiplied by 5, for the same folding
                // reason as s1..s4, and h1 takes whatever that sum carries past 26 bits.
                h0 = carry and 0x3ffffffL
                offset += 16
                h4 = d4 and 0x3ffffffL
                h3 = d3 and 0x3ffffffL
                h2 = d2 and 0x3ffffffL
                h1 = (d1 and 0x3ffffffL) + (carry shr 26)
            }

            // Fully carry h
            val g2 = h2 + (h1 shr 26)
            val f2 = g2 and 0x3ffffffL
            val g3 = h3 + (g2 shr 26)
            val f3 = g3 and 0x3ffffffL
            val g4 = h4 + (g3 shr 26)
            val f4 = g4 and 0x3ffffffL
            val g0 = (g4 shr 26) * 5L + h0
            val f0 = g0 and 0x3ffffffL
            val f1 = (h1 and 0x3ffffffL) + (g0 shr 26)

            // Compute h + -p and select h or h - p
            val t0 = f0 + 5L
            val t1 = (t0 shr 26) + f1
            val t2 = f2 + (t1 shr 26)
            val t3 = f3 + (t2 shr 26)
            // -67108864 is -2^26 on the top limb, which subtracts 2^130 after the 5 added at t0.
            // If t4 is negative, h was below p: mask is all ones and the f limbs are kept.
            // Otherwise the t limbs (h - p) are chosen. The choice is made with masks rather than
            // a branch on h.
            val t4 = f4 + (t3 shr 26) + -67108864L
            val mask = t4 shr 63
            val notMask = mask.inv()
            val sel1 = (t1 and 0x3ffffffL and notMask) or (f1 and mask)
            val sel2 = (f2 and mask) or (t2 and 0x3ffffffL and notMask)
            val sel3 = (f3 and mask) or (t3 and 0x3ffffffL and notMask)

            // Add the second half of the key
            val out0 = readUnsignedInt(16, key) + (((f0 and mask) or (t0 and 0x3ffffffL and notMask) or (sel1 shl 26)) and 0xffffffffL)
            // The limbs are repacked into 32-bit words (26 + 6 bits, then 20 + 12, 14 + 18 and 8 +
            // 24). Each word adds its key word plus the carry (shr 32) from the word below. The
            // final carry is dropped, so the sum is taken modulo 2^128.
            val out1 = readUnsignedInt(20, key) + (((sel1 shr 6) or (sel2 shl 20)) and 0xffffffffL) + (out0 shr 32)
            val out2 = readUnsignedInt(24, key) + (((sel2 shr 12) or (sel3 shl 14)) and 0xffffffffL) + (out1 shr 32)
            val k3 = readUnsignedInt(28, key)

            // Each of the four words is written little-endian into its own four bytes.
            val ret = ByteArray(16)
            writeLittleEndian32(ret, out0 and 0xffffffffL, 0)
            writeLittleEndian32(ret, out1 and 0xffffffffL, 4)
            writeLittleEndian32(ret, out2 and 0xffffffffL, 8)
            writeLittleEndian32(
                ret,
                (((((t4 and notMask) or (mask and f4)) shl 8) or (sel3 shr 18)) and 0xffffffffL) + k3 + (out2 shr 32) and 0xffffffffL,
                12
            )
            return ret
        }

        /**
         * True only when every bit of flag is set in value, so a flag of 0 is always true.
         * Example: value 6 with flag 2 is true, and with flag 3 is false.
         */
        @JvmStatic
        fun hasFlag(value: Int, flag: Int): Boolean {
            return (value and flag) == flag
        }

        /**
         * Continuation for the sg_2 readers, using the same scheme as readVarint32Slow: first is
         * the already-read first byte, and offset points at the second byte. result.a receives an
         * Int, and bytes after the fifth are skipped.
         */
        @JvmStatic
        fun readVarint64Slow(first: Int, data: ByteArray, offset: Int, result: sg_2): Int {
            var value = first and 0x7f
            var pos = offset + 1
            var cursor = data[offset]

            if (cursor >= 0) {
                result.a = value or (cursor.toInt() shl 7)
                return pos
            }
            value = value or ((cursor.toInt() and 0x7f) shl 7)
            cursor = data[pos++]
            if (cursor >= 0) {
                result.a = value or (cursor.toInt() shl 14)
                return pos
            }
            value = value or ((cursor.toInt() and 0x7f) shl 14)
            cursor = data[pos++]
            if (cursor >= 0) {
                result.a = value or (cursor.toInt() shl 21)
                return pos
            }
            value = value or ((cursor.toInt() and 0x7f) shl 21)
            cursor = data[pos++]
            if (cursor >= 0) {
                result.a = value or (cursor.toInt() shl 28)
                return pos
            }
            value = value or ((cursor.toInt() and 0x7f) shl 28)

            var end = pos
            while (true) {
                end = pos + 1
                if (data[pos] >= 0) {
                    break
                }
                pos = end
            }

            result.a = value
            return end
        }

        /**
         * With ignoreCase, both chars are upper-cased. If those still differ, their lower-case
         * forms are compared as well, which catches letters whose upper-case forms differ but
         * whose lower-case forms match.
         */
        @JvmStatic
        fun equalsChar(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if (c1 == c2) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upper1 = Character.toUpperCase(c1)
            val upper2 = Character.toUpperCase(c2)
            return !(upper1 != upper2 && Character.toLowerCase(upper1) != Character.toLowerCase(upper2))
        }

        /**
         * sp2 version of readVarint64Lite, with the same one-byte fast path. The full 64-bit value
         * goes to result.b.
         */
        @JvmStatic
        fun readVarint64(data: ByteArray, pos: Int, result: sp2): Int {
            val next = pos + 1
            val first = data[pos].toLong()
            if (first >= 0L) {
                result.b = first
                return next
            }
            var current = next + 1
            var b = data[next]
            var value = (first and 0x7fL) or ((b.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            while (b < 0) {
                b = data[current]
                shift += 7
                value = value or ((b.toInt() and 0x7f).toLong() shl shift)
                current++
            }
            result.b = value
            return current
        }

        /**
         * An executor that is already an ExecutorDispatcher is returned as it is, so wrapping
         * twice does not nest. Any other executor gets a new wrapper on each call.
         */
        @JvmStatic
        fun wrapExecutor(executor: Executor): ExecutorDispatcher {
            if (executor is ExecutorDispatcher) {
                return executor
            }
            return ExecutorDispatcher(executor)
        }

        /**
         * Four little-endian bytes as an unsigned value in a Long. Bytes FF FF FF FF give
         * 4294967295, not -1, because the Int is masked with 0xffffffffL after widening.
         */
        @JvmStatic
        fun readUnsignedInt(offset: Int, buffer: ByteArray): Long {
            val low = (buffer[offset].toInt() and 0xff) or
                    ((buffer[offset + 1].toInt() and 0xff) shl 8) or
                    ((buffer[offset + 2].toInt() and 0xff) shl 16)
            return (((buffer[offset + 3].toInt() and 0xff) shl 24) or low).toLong() and 0xffffffffL
        }

        /**
         * Logs under the tag type, including the exception message, but the returned zzqe's
         * message leaves that text out and carries e as its cause. The error is returned, not
         * thrown, so the caller decides whether to throw it.
         */
        @JvmStatic
        fun newParseError(e: Exception, type: String, json: String?): zzqe {
            val message = e.message
            val msg = "Failed to parse $type for string [$json] with exception: $message"
            Log.e(type, msg)
            return zzqe(
                "Failed to parse $type for string [$json]",
                e
            )
        }

        /**
         * Style numbers 0..3 select the pattern parts, and time styles 0 and 1 give the same
         * pattern; any other number throws IllegalArgumentException. Example: dateStyle 2 with
         * timeStyle 3 gives "MMM d, yyyy h:mm a". Locale.US fixes month names and AM/PM text
         * whatever the device locale is. Each call makes a new SimpleDateFormat, a class that is
         * not thread-safe to share.
         */
        @JvmStatic
        fun getDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val pattern = StringBuilder()

            pattern.append(
                when (dateStyle) {
                    0 -> "EEEE, MMMM d, yyyy"
                    1 -> "MMMM d, yyyy"
                    2 -> "MMM d, yyyy"
                    3 -> "M/d/yy"
                    else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
                }
            ).append(" ")

            pattern.append(
                when (timeStyle) {
                    0, 1 -> "h:mm:ss a z"
                    2 -> "h:mm:ss a"
                    3 -> "h:mm a"
                    else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
                }
            )

            return SimpleDateFormat(pattern.toString(), Locale.US)
        }

        /**
         * Walks the keys from array.r(), casting each to Int. For each index where array.w is
         * true, it calls callback with the element, the index as a g_2 and the array. When
         * keepValue is non-null, only outcomes whose zzg() equals it go on. result.v receives the
         * index and the outcome itself, not the element.
         */
        @JvmStatic
        fun filterElements(
            array: com.google.android.gms.internal.measurement.d_2,
            scope: yt,
            callback: m_2,
            stopValue: Boolean?,
            keepValue: Boolean?
        ): com.google.android.gms.internal.measurement.d_2 {
            val result = com.google.android.gms.internal.measurement.d_2()
            val iterator = array.r()
            while (iterator.hasNext()) {
                val numValue = iterator.next() as Int
                if (array.w(numValue)) {
                    val callArgs = arrayOfNulls<n_2>(3)
                    callArgs[0] = array.g(numValue)
                    callArgs[1] = g_2(numValue.toDouble())
                    callArgs[2] = array
                    val outcome = callback.b(scope, Arrays.asList(*callArgs))
                    // An outcome whose zzg() equals stopValue ends the walk and returns what has
                    // been collected so far, without that element.
                    if (outcome.zzg().equals(stopValue)) {
                        return result
                    }
                    if (keepValue != null && !outcome.zzg().equals(keepValue)) {
                        continue
                    }
                    result.v(numValue, outcome)
                }
            }
            return result
        }

    }


    /**
     * The argument must be a TriggeredMessage, or the cast throws ClassCastException. Only
     * CaseMapping indexes 0 to 3 yield MaybeResult.of(message). Any other index hands a text to
     * c0.f and returns EmptyMaybe.INSTANCE.
     */
    override fun apply(seenTimestamps: Any?): Any? {

        val message = seenTimestamps as TriggeredMessage

        val caseIndex = CaseMapping.index(message.getContent().getDetailsCase())
        return if (caseIndex != 0 && caseIndex != 1 && caseIndex != 2 && caseIndex != 3) {
            c0.f("Filtering non-displayable message")
            EmptyMaybe.INSTANCE
        } else {
            MaybeResult.of(message)
        }

    }

    override fun b(window: Window) {
    }

    /**
     * Returns a new, empty ConcurrentHashMap on each call. Such a map rejects null keys and null
     * values.
     */
    override fun construct(): Any {
        return ConcurrentHashMap<Any, Any>()
    }

    /**
     * The value from ka_2.b.zza().t() is narrowed with toInt before it is returned as Any.
     */
    override fun get(): Any {
        val definitions = FlagRegistry.definitions
        return ka_2.b.zza().t().toInt()
    }
}
