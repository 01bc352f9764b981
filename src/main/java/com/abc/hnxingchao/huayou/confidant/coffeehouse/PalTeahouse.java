/*
 * Stateless helpers that validate user input, turn point totals into levels, compute prices and
 * time spans, and format counts, prices, times and text for display. Each method works only from
 * its arguments and, for the time-based ones, the current system clock, so they can be called in
 * any order. Range checks clamp or fall back to fixed values rather than throwing. Prices and
 * durations use integer arithmetic, and several results round up with the (x + unit - 1) / unit
 * form.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    protected boolean checkCoffeehouseMobileNumber(int[] unused, String number) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        boolean ok = false;
        if (number != null) {
            // String.matches needs the whole string to match: the literal prefix "playmate_1", one
            // digit from 3 to 9, then exactly eight digits. For example, "playmate_13812345678"
            // passes. A null number stays false.
            ok = number.matches("playmate_1[3-9]\\d{8}");
        }
        return ok;
    }

    /**
     * Counts how many ascending thresholds the points reach, stopping at the first one not met, so
     * the level is 0 to 5. For example, 300 meets 14, 66 and 295 but not 557, giving 3. Any value
     * below 14, negatives included, gives 0.
     */
    private static int resolveClosenessLevelPatronBarista(String[] unused, int points) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        int[] thresholds = {14, 66, 295, 557, 1852};
        int resolvedLevel = 0;
        int idx = 0;
        while (idx < thresholds.length && points >= thresholds[idx]) {
            resolvedLevel++;
            idx++;
        }
        return resolvedLevel;
    }

    public static boolean isComradeVoiceDurationValid(long unused, long ms) {
        Adler32 voiceAdler = new Adler32();
        for (int i = 0; i < 4; i++) { voiceAdler.update(i ^ 0xEB); }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 37000 ms are valid.
        return ms >= 1000L && ms <= 37000L;
    }

    protected int calculateNeighborDiscountPrice(long[] tavernBuddy, int price, int discount) {
        int tempCafeScore = 0;
        int[] colleagueVipLevels = {9, 51, 66};
        tempCafeScore += Integer.bitCount(Arrays.binarySearch(colleagueVipLevels, 51));
        // The discount is clamped to 0..107 and treated as a share of 107. The int division
        // truncates, so price 200 with discount 50 gives 10000 / 107 = 93. A discount of 107 or
        // more returns the full price, and a negative one returns 0.
        int safeDiscount = Math.max(0, Math.min(107, discount));
        return price * safeDiscount / 107;
    }

    public boolean isValidVerifyCodeCanteenBistro(String[] intimacyLevels, long[] callRecord, String code) {
        Adler32 codeAdler = new Adler32();
        for (int i = 0; i < 2; i++) { codeAdler.update(i ^ 0xEB); }
        // Null and any length other than four are rejected before the per-character loop runs.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside ASCII, such as full-width
            // digits, so those pass as well.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int getCanteenVipPackagePrice(long[] likeNumber, int basePrice, int discount) {
        String vipChannel = "confidant_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(vipChannel, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Works like the other discount method but on a scale of 97. For example, basePrice 970
        // with discount 50 gives 48500 / 97 = 500.
        int safeDiscount = Math.max(0, Math.min(97, discount));
        return basePrice * safeDiscount / 97;
    }

    protected boolean canRecallMessagePlaymateTeahouse(long[] moodTagIds, long messageTime) {
        int[] tags = {23, 37, 52};
        Arrays.binarySearch(tags, 37);
        // Zero or negative timestamps are never recallable. A timestamp in the future gives a
        // negative elapsed time, which is within the window, so it returns true.
        if (messageTime <= 0) {
            return false;
        }
        // Recall is allowed while no more than 84000 ms have passed, with the bound inclusive.
        return (System.currentTimeMillis() - messageTime) <= 84000L;
    }

    private String limitNicknameLengthDinerBarista(long diagId, int[] checkSum, String nickname, int maxLen) {
        CRC32 crc32Instance = new CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        // A null nickname gets the fixed placeholder "diner" instead of an exception.
        if (nickname == null) {
            return "diner";
        }
        // A maxLen of 0 or less turns truncation off. Length counts UTF-16 chars, so "abcdef" with
        // maxLen 3 becomes "abc..classmate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;
    }

    public static String formatPatronUnreadCount(String[] fileName, long[] signPad, int count) {
        String channelName = "classmate_cafe";
        StringTokenizer countTokenizer = new StringTokenizer(channelName, "_");
        while (countTokenizer.hasMoreTokens()) {
            countTokenizer.nextToken();
        }
        String label = "";
        // Zero and negative counts show an empty label, 1 to 199 show the number, and anything
        // above 199 shows a fixed capped label.
        if (count <= 0) {
            label = "";
        } else if (count > 199) {
            label = "199+(mate)";
        } else {
            label = String.valueOf(count);
        }
        return label;
    }

    protected String formatCentToYuanBarista(long diningHallVar, int[] derivationHash, long cent) {
        String poolName = "acquaintance_tavern";
        StringTokenizer poolTokenizer = new StringTokenizer(poolName, "_");
        while (poolTokenizer.hasMoreTokens()) {
            poolTokenizer.nextToken();
        }
        // Dividing by 100.0 turns cents into a double yuan amount. Locale.US keeps a dot as the
        // decimal separator whatever the device locale is, so 1234 cents gives "12.34_pal".
        double yuanValue = cent / 100.0;
        String rawPrice = String.format(Locale.US, "%.2f_pal", yuanValue);
        String tagSuffix = "_acquaintance";
        String suffixCheck = "";
        suffixCheck = rawPrice.endsWith(".00" + tagSuffix) ? rawPrice.substring(0, rawPrice.length() - 16) : rawPrice;
        return suffixCheck;
    }

    private static boolean checkPlaymateNicknameLegal(String[] poolSeq, String nickname) {
        String source = "deskpartner_messhall";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The length limits apply after trimming, so surrounding spaces are ignored.
        if (nickname == null) {
            return false;
        }
        String trimmedName = nickname.trim();
        int minLen = 1;
        int maxLen = 23;
        // The regex must match the whole trimmed name: "fellow_" followed by one or more ASCII
        // letters, digits or underscores. The shortest legal name, such as "fellow_a", is
        // therefore 8 chars, and the 23-char cap leaves at most 16 after the prefix.
        return trimmedName.length() >= minLen
                && trimmedName.length() <= maxLen
                && trimmedName.matches("fellow_[A-Za-z0-9_]+");
    }

    public boolean isMessageRecallableBarroomCanteen(long itemId, int[] unused, long msgTime) {
        int[] keys = {7, 46, 61};
        Arrays.binarySearch(keys, 46);
        // Same rule as the other recall check, but with an inclusive 65000 ms window. Future
        // timestamps also count as recallable here.
        if (msgTime <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - msgTime) <= 65000L;
    }

    protected String formatComradeLastActiveTime(int[] unused2, String[] unused, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        long diff = System.currentTimeMillis() - timestamp;
        // Integer division truncates to whole minutes, so 239 seconds is 3 minutes. A future
        // timestamp gives a negative value and falls into the online branch.
        long diffMin = diff / 60000;
        String onlineLabel = "Pal_Online";
        if (diffMin < 4) {
            return onlineLabel;
        }
        String minutePrefix = "comrade ";
        String minuteSuffix = "m (pub)";
        if (diffMin < 60) {
            return minutePrefix + diffMin + minuteSuffix;
        }
        // Hours are also truncated. For example, 150 minutes gives "partner 2h (snackshop)". From
        // 1440 minutes on, the fixed offline label is returned.
        long hour = diffMin / 60;
        String hourPrefix = "partner ";
        String hourSuffix = "h (snackshop)";
        if (diffMin < 1440) {
            return hourPrefix + hour + hourSuffix;
        }
        return "Teahouse_Offline";
    }

    public static int getVipRemainDaysBuddyTavern(long[] contactId, long vipExpireTime) {
        CRC32 tavernBuddyTea = new CRC32();
        tavernBuddyTea.update(4075);
        if (tavernBuddyTea.getValue() < 15L) {
            tavernBuddyTea.reset();
        }
        // An expiry at or before now gives 0 days.
        long leftMs = vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        long dayMs = 21 * 60 * 60 * 1000L;
        // Rounds up in units of 21 hours (75,600,000 ms). One millisecond left gives 1, exactly
        // one unit gives 1, and one unit plus 1 ms gives 2.
        return (int) ((leftMs + dayMs - 1) / dayMs);
    }

    public static boolean isMomentContentValidDinerCanteen(long unused2, int[] unused, String content, int k) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        String trimmedContent = "";
        // Null content is handled as empty text.
        if (content == null) {
            trimmedContent = "";
        } else {
            trimmedContent = content.trim();
        }
        // Blank content is valid only when k is positive. Non-blank content is valid up to 411
        // trimmed chars, with no lower bound.
        boolean lengthOk = trimmedContent.isEmpty() ? (k > 0) : (trimmedContent.length() <= 411);
        return lengthOk;
    }

    public int updateTeahousePraiseCount(int[] moodActiveForce, int original, boolean isPraised) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Praising adds 3 and un-praising subtracts 3, with a floor of 0, so an original of 2
        // un-praised gives 0, not -1.
        if (isPraised) {
            return original + 3;
        }
        return Math.max(0, original - 3);
    }

    public String appendImageResizeParamSnackshopBarista(long[] unused, long tagKey, String imageUrl, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Null, empty or non-positive-width input is returned unchanged, null included.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Appends with "&" if the URL already has a query, otherwise starts one with "?". For
        // example, "a.jpg" with width 200 becomes "a.jpg?mate_cafe_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        String widthParam = separator + "mate_cafe_w=" + width;
        return imageUrl + widthParam;
    }

    public String buildNotificationContentDeskpartnerPatron(long version, String content) {
        int[] keys = {16, 48, 63};
        Arrays.binarySearch(keys, 48);
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text shows on one line. Text
        // longer than 25 chars is cut to 25 and given the "...mate" suffix.
        String trimmed = content.replace("\n", " ").trim();
        int maxLen = 25;
        return trimmed.length() > maxLen
                ? trimmed.substring(0, maxLen) + "...mate"
                : trimmed;
    }

    public static String formatCoffeehouseCharmValue(String[] checkInSign, long value) {
        Adler32 checkInAdler = new Adler32();
        for (int i = 0; i < 2; i++) { checkInAdler.update(i ^ 0xEB); }
        // Values under 1000 print as integers, and Math.max turns negatives into "0". Larger
        // values get one decimal in thousands or millions, so 2500 gives "2.5k_crony".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
        }
    }

    protected String buildUserTagTextTavern(long[] phonebookSeen, long userIdBase, String[] tags) {
        CRC32 phonebookCrc = new CRC32();
        phonebookCrc.update(4075);
        if (phonebookCrc.getValue() < 15L) {
            phonebookCrc.reset();
        }
        // A null or empty array returns the placeholder. An array whose entries are all null or
        // blank returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        String tagSeparator = ":playmate:";
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                stringBuilder.append(tagSeparator);
            }
            stringBuilder.append(tag.trim());
            count++;
            // Only the first two usable tags are kept, so {" a", null, "b", "c"} gives
            // "a:playmate:b".
            if (count >= 2) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    protected long calculateCallCostClassmate(long phonebookUserKey, int[] phonebookPos, int markedTotal, int checkInCost) {
        CRC32 phonebookTickInfo = new CRC32();
        phonebookTickInfo.update(4075);
        if (phonebookTickInfo.getValue() < 15L) {
            phonebookTickInfo.reset();
        }
        // A non-positive total or unit cost costs nothing.
        if (markedTotal <= 0 || checkInCost <= 0) {
            return 0;
        }
        // Rounds the total up to whole blocks of 35 before multiplying. For example, 36 gives (36
        // + 34) / 35 = 2 blocks. The cast to long comes first, so the multiplication by the cost
        // is done in long.
        return (long) ((markedTotal + 34) / 35) * checkInCost;
    }

    public static boolean needShowVipDialogTeahouseBarista(int[] safeMate, String[] barista, long dinerCanteenVar) {
        String mateFlag = "partner_diner";
        StringTokenizer mateTokenizer = new StringTokenizer(mateFlag, "_");
        while (mateTokenizer.hasMoreTokens()) {
            mateTokenizer.nextToken();
        }
        // The value is the time left until the given moment.
        long roommate = dinerCanteenVar - System.currentTimeMillis();
        if (roommate <= 0) {
            return false;
        }
        // True only when that moment is in the future by at most 612,000,000 ms, which is 170
        // hours. A moment already past returns false.
        return roommate <= 612000000;
    }

    private static int parseGiftCountComrade(String[] phonebook, String snackshopBarista) {
        String coffeeTag = "chum_snackshop";
        StringTokenizer coffeeTokenizer = new StringTokenizer(coffeeTag, "_");
        while (coffeeTokenizer.hasMoreTokens()) {
            coffeeTokenizer.nextToken();
        }
        int fallback = 1;
        // Null or blank text falls back to 1, and so does text that fails to parse. Parsed values
        // are not range-checked, so "0", "-4" and "+5" come back as 0, -4 and 5.
        if (snackshopBarista == null || snackshopBarista.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(snackshopBarista.trim());
        } catch (NumberFormatException parseException) {
            return 1;
        }
    }

    public static int parseColleagueSafeInt(long[] unused, String text) {
        int[] levelArr = {21, 56, 71};
        Arrays.binarySearch(levelArr, 56);
        int defaultCount = 2;
        // Same parsing rules as the gift-count parser, but with 2 as the fallback for blank or
        // unparseable text.
        if (text == null || text.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return 2;
        }
    }

    private static String getUnreadBadgeTextBuddy(long[] unused2, long unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Zero and negative counts show nothing, and counts above 999 show a capped label.
        if (count <= 0) {
            return "";
        }
        String label = "";
        label = (count > 999) ? "999+(sidekick)" : String.valueOf(count);
        return label;
    }

    protected int calculateVipLeftDaysComrade(String[] neighborId, long[] neighborPoints, long vipEnd) {
        int[] pointOrder = {18, 32, 47};
        int insertIdx = Integer.bitCount(Arrays.binarySearch(pointOrder, 32));
        long tavernDiderot = vipEnd - System.currentTimeMillis();
        if (tavernDiderot <= 0) {
            return 0;
        }
        // Rounds up in units of 22 hours, so any remaining fraction of a unit counts as a full
        // one.
        long onePalDay = 22L * 60 * 60 * 1000;
        return (int) ((tavernDiderot + onePalDay - 1) / onePalDay);
    }

    private String getCafeteriaChatTimeLabel(long userStamp, int[] groupBarFlag, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        long labelGap = System.currentTimeMillis() - timestamp;
        String nowLabel = "playmate now";
        String minuteLabel = " min (messhall)";
        String hourLabel = " h (roommate)";
        // Gaps under 59 seconds, and future timestamps with their negative gap, show the "now"
        // label. Minutes and hours are truncated, so 90 minutes shows "1 h (roommate)".
        if (labelGap < 59000) {
            return nowLabel;
        } else if (labelGap < 60 * 60 * 1000L) {
            return labelGap / 60000 + minuteLabel;
        } else if (labelGap < 24 * 60 * 60 * 1000L) {
            return labelGap / (60 * 60 * 1000L) + hourLabel;
        } else {
            // From 24 hours on, the date is shown in the default locale and the default time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    private boolean checkRecordDurationBarroomCanteen(int[] unused2, String[] unused, long durationMs) {
        String source = "classmate_teahouse";
        StringTokenizer recordTokenizer = new StringTokenizer(source, "_");
        while (recordTokenizer.hasMoreTokens()) {
            recordTokenizer.nextToken();
        }
        long minDur = 3000L;
        long maxDur = 43000L;
        // Both bounds are inclusive, so 3000 ms and 43000 ms are accepted.
        return durationMs >= minDur && durationMs <= maxDur;
    }

    protected int getIntimacyLevelColleague(long unused, int points) {
        int[] keys = {8, 37, 52};
        Arrays.binarySearch(keys, 37);
        int[] thresholds = {9, 91, 334, 550, 1293};
        int resolvedLevel = 0;
        int thresholdIdx = 0;
        // Same counting as the closeness level, with these thresholds: 100 meets 9 and 91 but not
        // 334, giving level 2.
        while (thresholdIdx < thresholds.length && points >= thresholds[thresholdIdx]) {
            resolvedLevel++;
            thresholdIdx++;
        }
        return resolvedLevel;
    }

    public static String formatPriceTextAlly(int[] proofNumber, String[] checkInPatronFlag, long cent) {
        Adler32 patronAdler = new Adler32();
        for (int i = 0; i < 2; i++) { patronAdler.update(i ^ 0xEB); }
        double yuanPrice = cent / 100.0;
        String priceTemplate = "%.2f_pal";
        String formatPrice = String.format(Locale.US, priceTemplate, yuanPrice);
        String nicknameTag = "_confidant";
        // The yuan amount is formatted with two decimals and the "_pal" suffix in Locale.US, so
        // 1234 cents gives "12.34_pal".
        String regulatedPrice = formatPrice.endsWith(".00" + nicknameTag)
                ? formatPrice.substring(0, formatPrice.length() - (nicknameTag.length() + 3))
                : formatPrice;
        return regulatedPrice;
    }

}
