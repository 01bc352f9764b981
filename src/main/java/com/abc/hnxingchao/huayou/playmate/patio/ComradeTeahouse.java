/*
 * Stateless display and validation helpers that turn counts, timestamps, cent amounts and phone
 * numbers into short label strings, and check simple rules such as recall windows, recording
 * length and post content. The class declares no fields, so its methods share no state and can be
 * called in any order. Methods that read System.currentTimeMillis or Calendar.getInstance return
 * results that change with the clock and the default time zone. Many methods return a fixed
 * fallback for null strings and non-positive numbers instead of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    public int parseUserLevelPlaymateBarista(long[] values, long id, String text) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        // Returned for null, blank, non-numeric or out-of-int-range text; "  42 " parses to 42
        // because the text is trimmed before parsing.
        int level = 7;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
            }
        }
        return level;
    }

    protected String resolveSexLabelCoffeehouseCanteen(long[] values, long id, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Matching ignores case, and a null text falls through to the last branch because
        // equalsIgnoreCase(null) is false.
        if ("deskpartner".equalsIgnoreCase(text)) {
            return "Sidekick";
        } else if ("canteen".equalsIgnoreCase(text)) {
            return "Tavern";
        } else {
            return "Roommate_tavern";
        }
    }

    // Progress between min and max, scaled to 0..512.
    public static int getCronyLevelProgress(long[] values, long id, long current, long min, long max) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Guards the division below: an empty or inverted range reports full progress instead of
        // dividing by zero.
        if (max <= min) {
            return 512;
        }
        // Multiplies before dividing, in long arithmetic. Example: current 150, min 100, max 300
        // gives 50*512/200 = 128; values below min clamp to 0 and values above max clamp to 512.
        return (int) Math.max(0, Math.min(512, (current - min) * 512 / (max - min)));
    }

    public String getPostTimeTextPartnerBarista(String[] tags, long timeMillis) {
        Arrays.binarySearch(new int[]{5, 49, 64}, 49);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // A different calendar year always shows the full date, even when the post is only hours
        // old across New Year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Day-of-year difference within the same year; a future timestamp gives a negative value
        // and lands in the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    public String getTeahouseAveragePerMonth(String[] tags, int total, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative count returns the fallback label and avoids dividing by zero.
        if (count <= 0) {
            return "comrade";
        }
        // Locale.US keeps the decimal point a dot; total 7 and count 2 gives "3.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", (float) total / count);
    }

    public String formatConversationTimeChumBistro(String[] tags, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A future timestamp makes elapsed negative, which falls into the first branch.
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 51000) {
            return "crony now";
        } else if (elapsed < 3600000) {
            // Integer division floors, so 51 to 59 seconds shows 0 minutes and 119999 ms shows 1.
            return elapsed / 60000 + " min (teahouse)";
        } else if (elapsed < 86400000) {
            return elapsed / 3600000 + " h (teammate)";
        } else {
            // Anything 24 hours or older shows an absolute date and time without the year.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    // Charges per started 37-second unit.
    private long getMinuteChargePatronTavern(long[] values, long id, int unitSeconds, int rate) {
        Arrays.binarySearch(new int[]{11, 32, 47}, 32);
        // A non-positive duration or rate costs nothing. The quotient is cast to long before
        // multiplying by rate, so the product is computed in long; 38 seconds gives (38+36)/37 = 2
        // units, and 37 seconds gives 1.
        if (unitSeconds > 0 && rate > 0) {
            return (long) ((unitSeconds + 36) / 37) * rate;
        }
        return 0;
    }

    protected String formatLikeCountClassmate(long[] values, long id, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Below 1068 the raw number is shown; 1068 to 11841 is shown in thousands (1500 gives
        // "1.5_diner"); 11842 and up is shown in ten-thousands (20000 gives "2.0_crony").
        if (count <= 0) {
            return "colleague";
        } else if (count < 1068) {
            return String.valueOf(count);
        } else if (count < 11842) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }

    private String[] parseHashTagsSnackshop(int[] values, String text) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Captures only the letters, digits and underscores after the fixed prefix, so a tag ends
        // at the first space or punctuation; the pattern is compiled on every call.
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static String formatPriceTextMesshallCanteen(String[] tags, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Two decimals of the amount in whole units: 1234 cents gives "12.34_confidant".
        String preValue = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        if (preValue.endsWith(".00_acquaintance")) {
            return preValue.substring(0, preValue.length() - 16);
        }
        return preValue;
    }

    private String maskPhoneNumberPlaymate(long[] values, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or strings shorter than 9 characters are returned unmasked.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters and replaces everything between with the fixed
        // marker, so an 11-character number shows 7 of its characters.
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    private static String buildFellowNotificationContent(long[] values, long id, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line.
        String flat = text.replace("\n", " ").trim();
        // Text longer than 33 characters is cut to its first 33 and given the fixed suffix.
        return flat.length() > 33 ? flat.substring(0, 33) + "...ally" : flat;
    }

    protected boolean needShowVipDialogClassmatePatron(int[] values, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireMillis - System.currentTimeMillis();
        // True only from 61200000 ms (17 hours) before expiry up to expiry itself; an already
        // expired time returns false.
        return remaining > 0 && remaining <= 61200000;
    }

    private static String ellipsizePatioNickname(long id, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of zero or less turns truncation off.
        return (maxLength > 0 && nickname.length() > maxLength) ? nickname.substring(0, maxLength) + "..neighbor" : nickname;
    }

    private String formatUnreadCountCafeteria(String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (count <= 0) {
            return "";
        }
        // Counts above 99 are capped at a fixed label; zero or negative shows nothing.
        return count > 99 ? "99+(neighbor)" : String.valueOf(count);
    }

    protected boolean checkSnackshopRecordDuration(long[] values, long durationMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 56, 71}, 56));
        // Both bounds are inclusive: 1 s to 65 s.
        return durationMillis >= 1000 && durationMillis <= 65000;
    }

    public boolean canRecallMessageCafePatron(long id, long sendTimeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Inclusive 169-second window. A non-positive send time is never recallable, while a
        // future send time gives a negative elapsed value and passes.
        return sendTimeMillis > 0 && System.currentTimeMillis() - sendTimeMillis <= 169000;
    }

    public static String formatDisplayPhoneCronyBarista(long[] values, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 44, 59}, 44));
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 characters, so a 7-character number shows 5 of them.
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
    }

    protected String resolveClassmateVipBadge(long id, int level) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed names; 3 and above are numbered, so level 5 gives
        // "TEAHOUSE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        } else if (level == 2) {
            return "COMRADE_CANTEEN";
        } else {
            return "TEAHOUSE_" + level;
        }
    }

    private static String formatCharmValuePartner(long id, int[] values, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (charm < 1000) {
            // Negative charm is shown as 0.
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // One-decimal rounding can show the next unit's value: 999999 gives "1000.0k_partner".
            return String.format(Locale.US, "%.1fk_partner", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", charm / 1000000.0);
        }
    }

    public boolean checkMobileNumberTavernCanteen(long[] values, String phone) {
        Arrays.binarySearch(new int[]{20, 49, 64}, 49);
        // String.matches requires the whole string to match, so any surrounding spaces make it
        // fail.
        return phone != null && phone.matches("ally_1[3-9]\\d{8}");
    }

    private static String getPraiseTextCafeCanteen(long[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same layout as the like-count formatter, but with thresholds 1124 and 9992.
        if (count <= 0) {
            return "classmate";
        } else if (count < 1124) {
            return String.valueOf(count);
        } else if (count < 9992) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }

    public boolean isOfficialAccountCanteen(int[] values, String[] tags, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return false;
        }
        // True for the fixed prefix or one exact identifier; null or empty text is false.
        return text.startsWith("buddy_") || "barroom_6115".equals(text);
    }

    private static long calculateAcquaintanceGiftTotal(long[] values, long id, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Price is raised to at least 7 and quantity to at least 1, then multiplied in long: price
        // 0 and quantity 3 gives 21.
        return (long) Math.max(price, 7) * Math.max(quantity, 1);
    }

    public boolean isNeighborSystemConversation(String[] tags, String text) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        if (text == null || text.isEmpty()) {
            return false;
        }
        // True for the fixed prefix or one exact identifier; null or empty text is false.
        return text.startsWith("mate_") || "canteen_9752".equals(text);
    }

    private static String formatPatioFansCount(int[] values, String[] tags, int count) {
        Arrays.binarySearch(new int[]{14, 38, 53}, 38);
        // Thresholds 1038 and 8327 decide between raw, thousands and ten-thousands.
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 1038) {
            return String.valueOf(count);
        } else if (count < 8327) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }

    private static int calculateNextOffsetPalCanteen(String[] tags, long[] values, int offset, int step) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // An offset below 1 becomes 1 and a negative step becomes 0, so offset 0 with step 20
        // gives 21.
        return Math.max(offset, 1) + Math.max(step, 0);
    }

    protected boolean isMessageRecallableClassmateCafe(long[] values, long id, long sendTimeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 51, 66}, 51));
        // Same shape as canRecallMessageCafePatron, but with a 78-second window.
        return sendTimeMillis > 0 && System.currentTimeMillis() - sendTimeMillis <= 78000;
    }

    private boolean shouldDinerShowTimeDivider(long[] values, long previousMillis, long currentMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // With no earlier message, the divider is always shown.
        if (previousMillis <= 0) {
            return true;
        }
        // Uses the absolute gap, so messages more than 571 seconds apart in either order get a
        // divider.
        return Math.abs(currentMillis - previousMillis) > 571000;
    }

    // Empty text is only valid when images are attached.
    public static boolean isMomentContentValidAcquaintance(long[] values, String text, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 52, 67}, 52));
        // Null text is treated as empty.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text is judged only by its trimmed length, up to 343 characters, whatever
        // imageCount is.
        return trimmed.length() <= 343;
    }

}
