/*
 * Holds a static catalogue of upgrade categories, indexed from 0 to 8: per-category label strings
 * and drawable resource ids, plus levelTable, a jagged table of PartStats entries indexed first by
 * category and then by part. getLevel and getLevelCount are bounds-checked lookups into that
 * table. formatPrice combines getLevel with isUnlocked to turn an entry's price into a display
 * string in one of two forms. createLevel and createStep are the two factories the table is built
 * from. All data lives in static final arrays filled once, in textual order, when the class is
 * initialised.
 */
package Teste;

import com.telnonex.game.R;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Has only static members, so callers use it through the class name; being abstract, it cannot be
 * instantiated directly.
 */
public abstract class UpgradeTable {

    /**
     * One label per category index, in the same order as iconIds, partIconIds and the rows of
     * levelTable. Each has nine entries. Every label is decoded once, at class initialisation.
     */
    public static final String[] labels = {
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
        StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")
    };

    /**
     * Holds the first six category indices, 0 through 5, of the nine.
     */
    public static final int[] indices    = {0, 1, 2, 3, 4, 5};
    /**
     * A zero-length array, so a loop over it runs no iterations.
     */
    public static final int[] emptyIds   = {};

    /**
     * Drawable id for each category, aligned by index with labels and levelTable rows. Index 5
     * holds the same resource as index 5 of partIconIds.
     */
    public static final int[] iconIds = {
        R.drawable.ic_paint,        R.drawable.ic_turbo,       R.drawable.ic_differential,
        R.drawable.ic_suspension,   R.drawable.ic_brake,       R.drawable.som_peca,
        R.drawable.ic_plotagem,     R.drawable.ic_neon,        R.drawable.ic_rodas
    };

    /**
     * Part drawable for each category. A 0 at indices 0, 6, 7 and 8 means no part image. 0 is
     * never a valid Android resource id, so a caller must test for it before loading the drawable.
     */
    public static final int[] partIconIds = {
        0,                          R.drawable.part_turbo,     R.drawable.part_diferencial,
        R.drawable.part_suspensao,  R.drawable.part_freios,    R.drawable.som_peca,
        0, 0, 0
    };

    /**
     * Only positive parts can pass, and the rule depends on the category. For example, (1, 6)
     * gives true, (1, 5) gives false, (5, 1) gives true, (5, 2) gives false and (7, 1) gives true.
     * Category 0 and any index outside 1 to 8 always give false. The result is independent of
     * levelTable, so a part beyond a row's length can still count as unlocked.
     */
    public static boolean isUnlocked(int category, int part) {
        // Part 0 is the zero-price base entry in every row, and negative parts are not table
        // positions, so both are rejected before the category is examined.
        if (part <= 0) return false;
        switch (category) {
            case 1: case 2: case 3: case 4: return part >= 6;
            case 5: return part == 1;
            case 6: case 7: case 8: return true;
            default: return false;
        }
    }

    /**
     * Returns the shared PartStats instance stored in the table rather than a copy. It returns
     * null when either index is negative or past the end of its array, so callers must null-check
     * before reading fields.
     */
    public static PartStats getLevel(int category, int part) {
        if (category >= 0 && category < levelTable.length) {
            PartStats[] parts = levelTable[category];
            // The part bound comes from the row's own length, because rows differ in size
            // (category 5 has 3 entries, category 0 has 20).
            return (part >= 0 && part < parts.length) ? parts[part] : null;
        }
        return null;
    }

    /**
     * Gives the row length for a valid category and 0 otherwise. A loop over parts bounded by this
     * value therefore runs zero times for a bad category instead of throwing.
     */
    public static int getLevelCount(int category) {
        return (category >= 0 && category < levelTable.length) ? levelTable[category].length : 0;
    }

    /**
     * Looks up the entry through getLevel and then picks one of three strings. For a missing entry
     * or a zero price it returns the fallback string. Otherwise it formats the price and chooses
     * the display form from isUnlocked. Example: (1, 1) finds price 5000, and isUnlocked(1, 1) is
     * false because 1 < 6, so the result is the prefix string followed by the formatted 5000. (1,
     * 6) finds 1200 and takes the wrap path.
     */
    public static String formatPrice(int category, int part) {
        PartStats stats = getLevel(category, part);
        // Every row's part 0 has price 0, so formatPrice(c, 0) always lands on the fallback string
        // for a valid category.
        if (stats != null && stats.price != 0) {
            // A NumberFormat is obtained for a Locale built from two decoded strings on each call.
            // Grouping and separators therefore follow that locale, not the device default.
            String formatted = NumberFormat.getInstance(
                new Locale(StringDecoder.decode("", ""), StringDecoder.decode("", ""))).format(stats.price);
            // Unlocked parts go through IntFormatter.wrap and MathUtil.concat. Locked parts get a
            // decoded prefix joined directly to the formatted number.
            return isUnlocked(category, part)
                ? MathUtil.concat(IntFormatter.wrap(formatted), "", "")
                : StringDecoder.decode("", "") + formatted;
        }
        // Covers both a null lookup and a zero price, so callers get a string back in either case,
        // never null.
        return StringDecoder.decode("", "");
    }

    /**
     * Builds an entry that carries a price and a colour, with all three stat slots set to 0. The
     * parameter order here (price, colour, name) differs from the PartStats constructor and from
     * createStep, which both take the name first.
     */
    public static PartStats createLevel(int price, int color, String marketName) {
        return new PartStats(marketName, price, color, 0, 0, 0);
    }

    /**
     * Builds a stat-bearing entry with colour 0, mapping power, handling and grip onto the last
     * three constructor slots. In category 1, for example, step n passes power 6n and grip 4n, so
     * step 10 gives 60 and 40.
     */
    public static PartStats createStep(String marketName, int price, int power, int handling, int grip) {
        return new PartStats(marketName, price, 0, power, handling, grip);
    }

    /**
     * The row index is the category and the column index is the part. Rows 0, 6, 7 and 8 use
     * createLevel, so their entries carry price and colour with zero stats. Rows 1 to 5 use
     * createStep, so their entries carry stats with colour 0. In rows 6 to 8 only the first entry
     * passes a nonzero colour. Row lengths vary from 3 up to row 6, the longest, so code should
     * size loops with getLevelCount rather than a fixed count. The row count, nine, matches the
     * lengths of labels, iconIds and partIconIds.
     */
    public static final PartStats[][] levelTable = new PartStats[][]{
        new PartStats[]{
            createLevel(0,     0xFF141414, StringDecoder.decode("", "")),
            createLevel(900,   0xFF202020, StringDecoder.decode("", "")),
            createLevel(1050,  0xFF8A8A8A, StringDecoder.decode("", "")),
            createLevel(1200,  0xFFC7C9CC, StringDecoder.decode("", "")),
            createLevel(1350,  0xFFF2F0EC, StringDecoder.decode("", "")),
            createLevel(1500,  0xFFD0211B, StringDecoder.decode("", "")),
            createLevel(1650,  0xFF7A1210, StringDecoder.decode("", "")),
            createLevel(1800,  0xFF5C1A2E, StringDecoder.decode("", "")),
            createLevel(1950,  0xFFE8720C, StringDecoder.decode("", "")),
            createLevel(2100,  0xFFF0C419, StringDecoder.decode("", "")),
            createLevel(2400,  0xFFC9A227, StringDecoder.decode("", "")),
            createLevel(2250,  0xFF1F7A3D, StringDecoder.decode("", "")),
            createLevel(2400,  0xFF14401F, StringDecoder.decode("", "")),
            createLevel(2250,  0xFF1F5FC4, StringDecoder.decode("", "")),
            createLevel(2400,  0xFF12305E, StringDecoder.decode("", "")),
            createLevel(2100,  0xFF6FB8E8, StringDecoder.decode("", "")),
            createLevel(2550,  0xFF6A2FAE, StringDecoder.decode("", "")),
            createLevel(2550,  0xFFE0609D, StringDecoder.decode("", "")),
            createLevel(1950,  0xFF5B3A29, StringDecoder.decode("", "")),
            createLevel(4500,  0xFFAAB0B6, StringDecoder.decode("", ""))
        },
        new PartStats[]{
            createStep(StringDecoder.decode("", ""),     0,  0, 0, 0),
            createStep(StringDecoder.decode("", ""),  5000,  6, 0, 4),
            createStep(StringDecoder.decode("", ""),  6500, 12, 0, 8),
            createStep(StringDecoder.decode("", ""),  8000, 18, 0, 12),
            createStep(StringDecoder.decode("", ""),  9500, 24, 0, 16),
            createStep(StringDecoder.decode("", ""), 11000, 30, 0, 20),
            createStep(StringDecoder.decode("", ""),  1200, 36, 0, 24),
            createStep(StringDecoder.decode("", ""),  1500, 42, 0, 28),
            createStep(StringDecoder.decode("", ""),  1800, 48, 0, 32),
            createStep(StringDecoder.decode("", ""),  2100, 54, 0, 36),
            createStep(StringDecoder.decode("", ""),  2400, 60, 0, 40)
        },
        new PartStats[]{
            createStep(StringDecoder.decode("", ""),     0, 0,  0, 0),
            createStep(StringDecoder.decode("", ""),  4600, 0,  3, 0),
            createStep(StringDecoder.decode("", ""),  6000, 0,  6, 0),
            createStep(StringDecoder.decode("", ""),  7400, 0, 10, 0),
            createStep(StringDecoder.decode("", ""),  8800, 0, 13, 0),
            createStep(StringDecoder.decode("", ""), 10200, 0, 16, 0),
            createStep(StringDecoder.decode("", ""),  1000, 0, 19, 0),
            createStep(StringDecoder.decode("", ""),  1250, 0, 22, 0),
            createStep(StringDecoder.decode("", ""),  1500, 0, 26, 0),
            createStep(StringDecoder.decode("", ""),  1750, 0, 29, 0),
            createStep(StringDecoder.decode("", ""),  2000, 0, 32, 0)
        },
        new PartStats[]{
            createStep(StringDecoder.decode("", ""),    0,  0,  0, 0),
            createStep(StringDecoder.decode("", ""), 3500,  1,  3, 0),
            createStep(StringDecoder.decode("", ""), 4550,  3,  6, 0),
            createStep(StringDecoder.decode("", ""), 5600,  4,  8, 0),
            createStep(StringDecoder.decode("", ""), 6650,  6, 11, 0),
            createStep(StringDecoder.decode("", ""), 7700,  7, 14, 0),
            createStep(StringDecoder.decode("", ""),  800,  8, 17, 0),
            createStep(StringDecoder.decode("", ""), 1000, 10, 20, 0),
            createStep(StringDecoder.decode("", ""), 1200, 11, 22, 0),
            createStep(StringDecoder.decode("", ""), 1400, 13, 25, 0),
            createStep(StringDecoder.decode("", ""), 1600, 14, 28, 0)
        },
        new PartStats[]{
            createStep(StringDecoder.decode("", ""),    0, 0, 0, 0),
            createStep(StringDecoder.decode("", ""), 2900, 0, 0, 0),
            createStep(StringDecoder.decode("", ""), 3800, 0, 0, 0),
            createStep(StringDecoder.decode("", ""), 4700, 0, 0, 0),
            createStep(StringDecoder.decode("", ""), 5600, 0, 0, 0),
            createStep(StringDecoder.decode("", ""), 6500, 0, 0, 0),
            createStep(StringDecoder.decode("", ""),  500, 0, 0, 0),
            createStep(StringDecoder.decode("", ""),  625, 0, 0, 0),
            createStep(StringDecoder.decode("", ""),  750, 0, 0, 0),
            createStep(StringDecoder.decode("", ""),  875, 0, 0, 0),
            createStep(StringDecoder.decode("", ""), 1000, 0, 0, 0)
        },
        new PartStats[]{
            createStep(StringDecoder.decode("", ""),    0, 0, 0, 0),
            createStep(StringDecoder.decode("", ""), 1750, 0, 0, 0),
            createStep(StringDecoder.decode("", ""), 4500, 0, 0, 0)
        },
        new PartStats[]{
            createLevel(0,     0xFF2A2A2E, StringDecoder.decode("", "")),
            createLevel(3000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(3000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(3000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(3500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(3500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(3750,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4750,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(3500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4250,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4750,  0x00000000, StringDecoder.decode("", "")),
            createLevel(5500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(5000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(5000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(6000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(7000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(6000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(5000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4250,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4250,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4250,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4750,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4250,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4750,  0x00000000, StringDecoder.decode("", "")),
            createLevel(5000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(5000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4750,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(5000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(5500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(5000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4250,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(5000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4250,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4250,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4250,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4250,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4500,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4000,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4750,  0x00000000, StringDecoder.decode("", "")),
            createLevel(4750,  0x00000000, StringDecoder.decode("", ""))
        },
        new PartStats[]{
            createLevel(0,    0xFF2A2A2E, StringDecoder.decode("", "")),
            createLevel(4000, 0x00000000, StringDecoder.decode("", "")),
            createLevel(6000, 0x00000000, StringDecoder.decode("", "")),
        },
        new PartStats[]{
            createLevel(0,    0xFF2A2A2E, StringDecoder.decode("", "")),
            createLevel(1750, 0x00000000, StringDecoder.decode("", "")),
            createLevel(2500, 0x00000000, StringDecoder.decode("", "")),
            createLevel(2500, 0x00000000, StringDecoder.decode("", "")),
            createLevel(2750, 0x00000000, StringDecoder.decode("", "")),
            createLevel(3000, 0x00000000, StringDecoder.decode("", "")),
            createLevel(2250, 0x00000000, StringDecoder.decode("", "")),
            createLevel(3000, 0x00000000, StringDecoder.decode("", "")),
            createLevel(2500, 0x00000000, StringDecoder.decode("", "")),
            createLevel(2500, 0x00000000, StringDecoder.decode("", "")),
            createLevel(2250, 0x00000000, StringDecoder.decode("", "")),
            createLevel(2750, 0x00000000, StringDecoder.decode("", "")),
            createLevel(3500, 0x00000000, StringDecoder.decode("", "")),
            createLevel(3250, 0x00000000, StringDecoder.decode("", "")),
            createLevel(3000, 0x00000000, StringDecoder.decode("", "")),
            createLevel(3250, 0x00000000, StringDecoder.decode("", "")),
            createLevel(3250, 0x00000000, StringDecoder.decode("", "")),
            createLevel(3500, 0x00000000, StringDecoder.decode("", ""))
        },
    };
}
