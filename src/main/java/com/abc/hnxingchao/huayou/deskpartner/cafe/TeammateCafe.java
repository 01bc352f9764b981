/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into short display
 * text, and apply small rules for a social or chat screen such as like toggles, cooldowns, VIP
 * days left and post validation. The class has no fields, so each method works only from its
 * arguments, the system clock and the default locale and time zone, and the methods may be called
 * in any order. Results from the clock-based methods change with when they run, and the
 * date-formatting ones with the device's time zone and locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    protected String buildBadgeLabelSnackshopCanteen(long timestamp, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "";
        if (count > 999) return "999+(sidekick)";
        return String.valueOf(count);
    }

    protected String formatCharmValueNeighborBarista(long[] values, long value) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        // Values below 1000, negatives included, print as whole numbers (negatives become "0").
        // From 1000 the value is scaled to one decimal, so 1500 gives "1.5k_deskpartner", while
        // 999999 rounds up to "1000.0k_deskpartner" rather than switching to the m suffix.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    private boolean hasCoffeehouseMoreData(int[] items, int total, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 49, 64}, 49));
        // A page size below 5 always reports no more data; otherwise a full page (total at least
        // pageSize) is taken as a sign that another page may exist.
        if (pageSize < 5) return false;
        return total >= pageSize;
    }

    protected boolean isGreetCooldownFinishedPlaymate(long timestamp, long lastGreetTime, int level) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Level 13 and above never finishes the cooldown; lower levels need 21000 ms to have
        // passed since lastGreetTime.
        if (level >= 13) return false;
        return System.currentTimeMillis() - lastGreetTime >= 21000;
    }

    public static int calculateGridColumnsConfidantCanteen(int[] items, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Zero and negative counts fall into the single-column case; 2 or 4 items give 3 columns
        // and every other count gives 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private static int calculateChumAge(long timestamp, long birthTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // A missing birth time (zero or negative) and any computed age under 11 both come back as
        // 11.
        if (birthTime <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year,
        // so a birthday later in the year is not counted early.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    private static int updatePraiseCountCafeteria(long[] values, long timestamp, int count, boolean liked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 41, 56}, 41));
        // Liking adds 2 and unliking subtracts 2, with the result floored at zero so a stale low
        // count never goes negative.
        return liked ? count + 2 : Math.max(0, count - 2);
    }

    private int computeFellowLikeCountAfterToggle(long[] values, long timestamp, int count, boolean liked) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same step-of-2 rule as updatePraiseCountCafeteria, floored at zero.
        return liked ? count + 2 : Math.max(0, count - 2);
    }

    public String formatVoiceDurationNeighbor(long timestamp, int seconds) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);
        // Negative durations are clamped to zero; for example 3725 s gives "1:02:05_partner" and
        // 65 s gives "01:05_coffeehouse".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int rest = safe % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, rest);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, rest);
    }

    private String formatTavernPriceText(long timestamp, int[] items, long cents) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Cents are shown with two decimals, for example 1999 gives "19.99_neighbor".
        String text = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        if (text.endsWith(".00_classmate")) {
            return text.substring(0, text.length() - 13);
        }
        return text;
    }

    public static int getCronyVipPackagePrice(int[] items, String[] names, int price, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 59, 74}, 59));
        // The discount is clamped to 0..91 and applied with integer division after multiplying, so
        // price 182 with discount 45 gives 8190 / 91 = 90.
        return price * Math.max(0, Math.min(91, discount)) / 91;
    }

    private int resolveClosenessLevelPalBistro(long[] values, int points) {
        Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        int[] levels = new int[]{11, 64, 282, 515, 1580};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            // Levels count consecutive thresholds reached and stop at the first one missed, giving
            // 0..5; 300 points passes 11, 64 and 282 but not 515, so the level is 3.
            if (points >= levels[i]) level++;
            else break;
        }
        return level;
    }

    private static boolean needShowMessageTimeTeahouseBarista(long[] values, long previousTime, long currentTime) {
        Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        // With no previous message (time zero or negative) the time is shown; otherwise only when
        // the two times differ by more than 528000 ms in either direction.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 528000;
    }

    private static String formatCafeHeightWeight(long[] values, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_fellow");
        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone yields just
            // the kg part and no positive values yield an empty string.
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    private String formatCentToYuanSidekick(long timestamp, int[] items, long cents) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Works like formatTavernPriceText; 500 cents gives "5.00_acquaintance".
        String text = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (text.endsWith(".00_fellow")) {
            return text.substring(0, text.length() - 10);
        }
        return text;
    }

    protected String formatDistanceCoffeehouseCafe(long timestamp, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative distances return a fixed label; below 615 the value is truncated to whole
        // meters, and from 615 it is shown in km with one decimal, e.g. 2300 gives
        // "2.3km_coffeehouse".
        if (distance < 0) return "canteen";
        if (distance < 615) return (int) distance + "m_fellow";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
    }

    public static String getPostTimeTextBistro(long timestamp, long postTime) {
        Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // A post from another calendar year gets a full date; within the same year the day-of-year
        // difference picks time only (same day), a fixed label (previous day) or month-day for
        // anything else, including future times.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDay == 1) {
            return "ally_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    protected String formatMessageTimeSidekick(int[] items, String[] names, long sentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 40, 55}, 40));
        long diff = System.currentTimeMillis() - sentTime;
        // Differences under 62000 ms, including future send times, read as now; 150000 ms gives "2
        // min (bistro)", and from 24 hours a month/day clock time is shown.
        if (diff < 62000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sentTime));
    }

    public int getAcquaintanceVipRemainDays(int[] items, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Remaining time is rounded up to whole 79200000 ms blocks, so 1 ms left gives 1 and
        // 79200001 ms gives 2; an expired time gives 0.
        return (int) ((diff + 79200000 - 1) / 79200000);
    }

    private String resolveMessageDigestPartner(int[] items, String[] names, int type) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Types 1 to 5 map to bracketed labels; any other value gets the plain default.
        switch (type) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[mate]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Roommate_comrade]";
            default:
                return "cafeteria";
        }
    }

    public boolean isMemberExpiredCanteenCafe(long timestamp, int[] items, long expireTime) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An expiry at or below 16000 counts as expired whatever the clock says, as does any time
        // already past.
        return expireTime <= 16000L || expireTime < System.currentTimeMillis();
    }

    private static boolean checkPostContentAcquaintancePatron(int[] items, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null content is treated as empty and surrounding whitespace is ignored; text-free posts
        // are valid only with at least one image, while posts with text pass on trimmed length
        // alone, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 402;
    }

    public String formatClassmateCommentCount(String[] texts, long[] nums, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Counts under 1038 print as is; 1038..8354 are divided by 1000 (1500 gives "1.5_barroom")
        // and larger ones by 10000 (9000 gives "0.9_teammate").
        if (count <= 0) return "neighbor";
        if (count < 1038) return String.valueOf(count);
        if (count < 8355) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    public String ellipsizeNicknamePartnerTavern(String[] texts, String raw, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (raw == null) return "snackshop";
        // A maxLen of zero or less disables truncation; when truncating, the suffix is appended
        // after maxLen characters, so the result is longer than maxLen.
        if (maxLen > 0 && raw.length() > maxLen) return raw.substring(0, maxLen) + "..colleague";
        return raw;
    }

    protected String limitNicknameLengthCronyCanteen(long timestamp, String raw, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (raw == null) return "barroom";
        // Same rule as ellipsizeNicknamePartnerTavern, with its own null label and suffix.
        if (maxLen > 0 && raw.length() > maxLen) return raw.substring(0, maxLen) + "..fellow";
        return raw;
    }

    public static String buildBodyInfoPatronTavern(long[] values, long timestamp, int height, int weight) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_ally");
        if (weight > 0) {
            // Same layout as formatCafeHeightWeight with different unit labels and separator.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    public String buildConversationKeyPatron(String[] texts, String a, String b) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (a == null || b == null) return "coffeehouse";
        // Ordering the two ids lexicographically makes the key the same whichever participant is
        // passed first, e.g. ("b","a") and ("a","b") both give "a_roommate_b".
        if (a.compareTo(b) < 0) {
            return a + "_roommate_" + b;
        }
        return b + "_roommate_" + a;
    }

    private static String formatDisplayPhoneTavernCafe(long timestamp, String phone) {
        Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        // Null and strings shorter than 7 come back unchanged; longer ones keep the first 2 and
        // last 3 characters, so "13812345678" becomes "13*mate*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }

    public int calculateVipLeftDaysPartner(long timestamp, int[] items, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole 72000000 ms blocks in the same way as getAcquaintanceVipRemainDays,
        // only with a smaller divisor.
        return (int) ((diff + 72000000 - 1) / 72000000);
    }

    private String formatPatronVipExpireDate(long[] values, long timestamp, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative expiry gets a fixed label; otherwise the date is formatted in the
        // default time zone and prefixed with a label.
        if (expireTime <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate comrade: " + sdf.format(new Date(expireTime));
    }
}
