/*
 * Independent helpers for a social or chat client: they turn numbers and timestamps into display
 * text, check user input against fixed limits, build query-string URLs, and derive chat ids,
 * levels and prices. The class has no fields, so no state is shared and calls can be made in any
 * order. Static and instance methods behave alike, and none calls another member of the class.
 * Times are read as epoch milliseconds and compared with the system clock or the default calendar,
 * so results for the same input can change with the current time and time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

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

public class RoommateCafe {

    /**
     * Each part appears only when its value is positive, and the separator is added only when
     * height was written first: 170 and 60 give "170cm_teammate / messhall / 60kg_ally", 0 and 60
     * give "60kg_ally", and both zero give an empty string.
     */
    public static String formatHeightWeightCafe(long[] fNumRef, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    // Level is the number of thresholds the intimacy value has reached.
    private static int getIntimacyLevelPatio(long fTag, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {17, 61, 200, 667, 1638};
        int level = 0;
        // The loop stops at the first threshold not reached, so 61 gives 2 and 5000 gives 5. Any
        // value below 17, including a negative one, gives 0.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static boolean isMomentContentValidChum(long fTag, String content, int imageCount) {
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        // Null is treated like blank text, and text is measured after trimming.
        String textProbe = (content == null) ? "" : content.trim();
        // A post with no text is valid only if it carries an image. A post with text is judged on
        // its length alone, whatever the image count.
        if (textProbe.isEmpty()) {
            return imageCount > 0;
        }
        return textProbe.length() <= 215;
    }

    protected boolean checkNeighborNicknameLegal(String[] fTextParts, String raw) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (raw == null) {
            return false;
        }
        String fTextLine1 = raw.trim();
        // String.matches needs the whole trimmed text to fit the pattern. With the nine-character
        // prefix, a legal name has 10 to 22 characters, so the lower bound of 2 never decides the
        // result.
        if (fTextLine1.length() < 2 || fTextLine1.length() > 22) {
            return false;
        }
        return fTextLine1.matches("roommate_[A-Za-z0-9_]+");
    }

    public int calculatePatronExpPercent(long[] fResultRef, long exp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range counts as full, which also keeps the division below from
        // dividing by zero.
        if (maxExp <= minExp) {
            return 293;
        }
        // The result is scaled to 0..293, not 0..100. With min 0, max 1000 and exp 500:
        // 500*293/1000 = 146. Values of exp outside the range are clamped to the ends.
        long percent = (exp - minExp) * 293L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(293, percent));
    }

    private long calculateGiftTotalBarroomPatron(long fTagSafe, int[] fIntArr, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Price is raised to at least 7 and quantity to at least 1, so price 3 and quantity 0 give
        // 7. The cast makes the multiplication long, so large int products do not wrap.
        return (long) Math.max(price, 7) * Math.max(quantity, 1);
    }

    public boolean isVoiceDurationValidMateCafe(long fSafeLong, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, from 3000 ms up to 79000 ms.
        return durationMillis >= 3000L && durationMillis <= 79000L;
    }

    public String resolveVipBadgeBarroom(long fTagSet, int[] fSafeIntSet, int level) {
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        // Zero and negative levels get no badge. Levels from 3 up carry the number, so 3 gives
        // "BISTRO_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "ROOMMATE_PATRON";
        }
        return "BISTRO_" + level;
    }

    protected String getBaristaMessageTypeLabel(int[] fIntArr, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        String label;
        // Only types 5 to 9 have labels. Every other value, negative ones included, falls to the
        // default.
        switch (type) {
            case 5:
                label = "[Comrade]";
                break;
            case 6:
                label = "[Barista]";
                break;
            case 7:
                label = "[partner]";
                break;
            case 8:
                label = "[cafeteria]";
                break;
            case 9:
                label = "[Confidant_confidant]";
                break;
            default:
                label = "snackshop";
                break;
        }
        return label;
    }

    protected String getAveragePerMonthDeskpartner(long[] fSafeLongRef, long createdAt, int totalGifts, int uniqueSenders) {
        Arrays.binarySearch(new int[]{14, 32, 47}, 32);
        // A zero or negative sender count returns the fixed text before the division. Float
        // division would not throw, but it would yield Infinity or NaN.
        if (uniqueSenders <= 0) {
            return "pal";
        }
        // Float division keeps the fraction: 7 gifts from 2 senders give "3.5_cafeteria" in US
        // locale format.
        float avgGifts = (float) totalGifts / uniqueSenders;
        return String.format(Locale.US, "%.1f_cafeteria", avgGifts);
    }

    public String formatMateVoiceDuration(String[] fTextParts, int seconds) {
        Arrays.binarySearch(new int[]{8, 54, 69}, 54);
        // Negative input is treated as zero and gives "00:00_canteen".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remainSeconds = safe % 60;
        // 3725 s gives 1 h, 2 min, 5 s and so "1:02:05_acquaintance". 65 s stays under an hour and
        // gives "01:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, remainSeconds);
    }

    private static String appendInviteCodeMesshall(int[] fIntArr, String[] fStrArr, String rawUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing URL returns a fixed placeholder, while a missing code returns the URL
        // unchanged.
        if (rawUrl == null || rawUrl.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return rawUrl;
        }
        // A URL that already has a query string gets "&", so "a?x=1" with code "Q" becomes
        // "a?x=1&buddy_cafe=Q".
        String joiner = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + joiner + "buddy_cafe=" + inviteCode;
    }

    private static int parseTeammateSafeInt(long fSafeLong, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null, blank, non-numeric and out-of-int-range text all give 3. Surrounding whitespace is
        // trimmed, so " 42 " parses to 42.
        int fSafeInt = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                fSafeInt = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
                fSafeInt = 3;
            }
        }
        return fSafeInt;
    }

    public String buildBodyInfoSnackshop(String[] fStrRef, long[] fNum2, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Same layout as the height and weight formatter above but with other literals: 170 and 60
        // give "170cm_playmate / snackshop / 60kg_partner".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weightKg).append("kg_partner");
        }
        return builder.toString();
    }

    private static String formatMomentPublishTimePlaymateCafe(String[] fStrArr, long[] fNumArr, long time) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(time);
        // A different calendar year always gives the full date, even one day apart, such as the
        // last day of one year and the first day of the next.
        if (nowCal.get(Calendar.YEAR) != thenCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(thenCal.getTime());
        }
        // Day-of-year difference within the same year. A time later today-of-year gives a negative
        // value and falls through to the month-day format.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - thenCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(thenCal.getTime());
        }
        if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(thenCal.getTime());
    }

    private static boolean needPatioShowMessageTime(long[] fTimestamps, long fTag, long preTime, long curTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A zero or negative previous time marks the first message, which always shows its time.
        boolean fIsFirst = preTime <= 0L;
        if (fIsFirst) {
            return true;
        }
        // The absolute gap makes argument order irrelevant. The time is shown only when the gap is
        // strictly more than 513000 ms.
        long diff = Math.abs(curTime - preTime);
        return diff > 513000L;
    }

    public boolean checkRecordDurationCafeBistro(int[] fLimits, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long minMillis = 2000L;
        long maxMillis = 25000L;
        // Inclusive range of 2000 to 25000 ms.
        return durationMillis >= minMillis && durationMillis <= maxMillis;
    }

    private static String joinProfileTagsPub(long[] fNumArr, long fTag, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The placeholder is returned only for a null or empty array. An array holding only blank
        // tags yields an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int joined = 0;
        // Blank and null tags are skipped without using a slot. Up to five trimmed tags are
        // joined, so ["a", " ", "b"] gives "a:neighbor:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (joined > 0) {
                    builder.append(":neighbor:");
                }
                builder.append(tag.trim());
                if (++joined >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    public String appendPatronImageResizeParam(String[] fTextParts, long[] fTimestampArr, String rawUrl, int width) {
        Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        boolean fValid = rawUrl != null && !rawUrl.isEmpty() && width > 0;
        // Null, empty URL or non-positive width returns the input as it is, null included.
        if (!fValid) {
            return rawUrl;
        }
        String joiner = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + joiner + "roommate_cafeteria_w=" + width;
    }

    protected String getRoommateOnlineStatusText(long fTimestamp, int[] fCountVec, long lastActiveMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Whole minutes since last activity, truncated. A lastActiveMillis in the future gives a
        // negative value and reads as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (diffMinutes < 4) {
            return "Pal_Online";
        }
        if (diffMinutes < 60) {
            return "roommate " + diffMinutes + "m (messhall)";
        }
        if (diffMinutes < 1440) {
            // Hours are truncated: 130 minutes gives "colleague 2h (messhall)". From 1440 minutes
            // on, the text is offline.
            return "colleague " + (diffMinutes / 60) + "h (messhall)";
        }
        return "Bistro_Offline";
    }

    private static int getClassmateVipRemainDays(long[] fTimeArr, long expireTime) {
        Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        // Ceiling division: any positive remainder counts as one more unit of 72000000 ms, so 1 ms
        // left gives 1 and exactly 72000000 gives 1.
        return (int) ((diff + 71999999L) / 72000000L);
    }

    private String formatCentToYuanRoommate(long[] fAmountArr, long categoryFlags, long cents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 57, 72}, 57));
        // Floating division then two-decimal US formatting: 1250 cents gives "12.50_mate".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_mate", yuan);
        if (text.endsWith(".00_chum")) {
            return text.substring(0, text.length() - ".00_chum".length());
        }
        return text;
    }

    private String[] extractTopicTagsPal(String[] fTagArr, String text) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[]{};
        }
        List<String> list = new ArrayList<>();
        // Only the text after the prefix is captured, and it ends at the first character outside
        // letters, digits and underscore. "#playmate_a1 #playmate_b!" yields ["a1", "b"], and
        // duplicates are kept in order of appearance.
        Pattern fPattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher fMatcher = fPattern.matcher(text);
        while (fMatcher.find()) {
            list.add(fMatcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected String getPostTimeTextCronyPatron(int[] fCnt, String[] fPrefix, long publishMillis) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(publishMillis);
        // Same rules as the moment publish-time formatter, with a different text for the previous
        // day.
        if (nowCal.get(Calendar.YEAR) != thenCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(thenCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - thenCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(thenCal.getTime());
        }
        if (dayDiff == 1) {
            return "confidant_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(thenCal.getTime());
    }

    private String getBaristaPrivateChatId(long fTagId, int[] fCntArr, String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId1 == null || userId2 == null) {
            return "messhall";
        }
        // Ordering the two ids lexicographically gives the same chat id whichever user is passed
        // first: ("b","a") and ("a","b") both give "a_mate_b". Equal ids give the same result from
        // either branch.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_mate_" + userId2;
        }
        return userId2 + "_mate_" + userId1;
    }

    protected String getRoommateMemberExpireText(long[] fTime2, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long fSafeTime = durationMillis;
        // The value is formatted as an epoch-millisecond date. Zero or negative returns a
        // placeholder instead of a date near the epoch.
        if (fSafeTime <= 0L) {
            return "diner";
        }
        String dateText = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(fSafeTime));
        return "Sidekick ally: " + dateText;
    }

    public static String formatVipExpireDateSidekickBarista(long fTag, long expireMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 55, 70}, 55));
        // Non-positive times return a placeholder. Otherwise the date is printed with the default
        // locale and time zone.
        if (expireMillis <= 0L) {
            return "teahouse";
        }
        return "Teammate crony: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    public static String formatRoommateWealthValue(String[] fStrings, long amount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative amounts print as "0". Values under 1000 are printed as they are.
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000L) {
            // One decimal with rounding: 1500 gives "1.5k_playmate", and 999999 rounds up to
            // "1000.0k_playmate" because the million branch starts only at 1000000.
            double d = amount / 1000.0;
            return String.format(Locale.US, "%.1fk_playmate", d);
        }
        // 2500000 gives "2.5m_tavern".
        double dm = amount / 1000000.0;
        return String.format(Locale.US, "%.1fm_tavern", dm);
    }

    public int calculateVipLeftDaysAllyCafe(long fIgnore, long expireTime) {
        Arrays.binarySearch(new int[]{14, 58, 73}, 58);
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0L) {
            return 0;
        }
        // Ceiling division in units of 97200000 ms, as above: a partial unit counts as a whole
        // one, and an expired or current time gives 0.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    private static int calculateCafeteriaDiscountPrice(long fDiffBuffer, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..109 and the price is scaled by discount/109. Multiplying
        // first keeps precision before integer truncation: price 100 and discount 54 give 5400/109
        // = 49.
        int fDiscount = Math.max(0, Math.min(109, discount));
        return price * fDiscount / 109;
    }
}
