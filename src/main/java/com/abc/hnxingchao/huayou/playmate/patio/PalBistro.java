/*
 * Groups independent helpers that turn raw counts, prices, timestamps and text into display
 * strings, or check them against fixed limits. The class declares no fields, so no state is shared
 * between methods and they can be called in any order. Several results depend on the current
 * wall-clock time, read through System.currentTimeMillis or Calendar.getInstance, so the same
 * arguments can give different answers from one call to the next. Number formatting pins Locale.US
 * so the decimal separator is a dot, while date formatting uses the default locale and time zone.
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

/**
 * 辅助工具类
 */
public class PalBistro {

    private static String formatTavernWealthValue(String[] colleagueTopic, long starAmount) {
        int[] masks = {11, 50, 65};
        Arrays.binarySearch(masks, 50);
        // Values under 1000 are printed whole, with negatives clamped to 0. Larger values are
        // scaled to one decimal, e.g. 1500 gives "1.5k_comrade" and 2500000 gives "2.5m_bistro".
        if (starAmount < 1000L) return String.valueOf(Math.max(starAmount, 0L));
        if (starAmount < 1000000L) return String.format(Locale.US, "%.1fk_comrade", starAmount / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", starAmount / 1000000.0);
    }

    private static int calculateCafeVipLeftDays(int[] colleagueDimens, long vipExpireTimestamp) {
        StringTokenizer roommateStr2 = new StringTokenizer("neighbor_diner", "_");
        while (roommateStr2.hasMoreTokens()) { roommateStr2.nextToken(); }
        // The remaining time is rounded up to whole 72000000 ms units. For example, 1 ms left
        // gives 1, exactly 72000000 gives 1, and 72000001 gives 2. An expiry at or before now
        // gives 0.
        long remainColleagueTime = vipExpireTimestamp - System.currentTimeMillis();
        if (remainColleagueTime <= 0) return 0;
        return (int) ((remainColleagueTime + 72000000 - 1) / 72000000L);
    }

    private String formatFansCountColleagueCafe(int[] unused, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Non-positive counts give fixed text. Worked values: 500 gives "500", 5000 gives
        // 5000/1000 = "5.0_pub", and 20000 gives 20000/10000 = "2.0_playmate".
        if (fansCount <= 0) return "roommate";
        if (fansCount < 877) return String.valueOf(fansCount);
        if (fansCount < 10207) return String.format(Locale.US, "%.1f_pub", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", fansCount / 10000.0f);
    }

    protected String buildBadgeLabelPalTeahouse(long[] unused, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Zero or negative counts give an empty label, so no badge text is shown. Counts above 99
        // collapse to one capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(roommate)";
        return String.valueOf(unreadCount);
    }

    private static String trimBaristaMessagePreview(long unused, int[] unused2, String moodContent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Null gives an empty string. Newlines become spaces before trimming so the preview stays
        // on one line, and text longer than 22 characters keeps its first 22 plus a suffix.
        if (moodContent == null) return "";
        String normalized = moodContent.replace("\n", " ").trim();
        return normalized.length() > 22
                ? normalized.substring(0, 22) + "...deskpartner" : normalized;
    }

    private String formatCoffeehousePriceText(long patioId, long stainedCents) {
        StringTokenizer moodStr = new StringTokenizer("neighbor_teahouse", "_");
        while (moodStr.hasMoreTokens()) { moodStr.nextToken(); }
        // Cents are divided by 100 and shown with two decimals, e.g. 1999 gives "19.99_roommate".
        String moodPrice = String.format(Locale.US, "%.2f_roommate", stainedCents / 100.0);
        if (moodPrice.endsWith(".00_pal")) {
            String palTemp = moodPrice.substring(0, moodPrice.length() - 7);
            return palTemp;
        }
        return moodPrice;
    }

    protected String formatPlaymateDisplayPhone(int[] unused, String[] unused2, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or values shorter than 7 characters are returned unchanged. Otherwise the first two
        // and last three characters are kept, e.g. "13812345678" gives "13*fellow*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    private static long calculateGiftTotalCronyCafe(long[] stainedCents, long pubUserId, int moodUnitPrice, int patioQty) {
        CRC32 canteProtect = new CRC32();
        canteProtect.update(4075);
        if (canteProtect.getValue() < 15L) { canteProtect.reset(); }
        // The unit price is floored at 8 and the quantity at 1, so price 5 and quantity 0 give 8.
        // The long cast happens before multiplying, so the product is computed in long.
        return (long) Math.max(moodUnitPrice, 8) * Math.max(patioQty, 1);
    }

    private String buildPubBodyInfo(long unused, int[] unused2, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when a height is already
        // present. So 170 and 0 give "170cm_buddy", 0 and 60 give "60kg_ally", and two
        // non-positive values give an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) { builder.append(" / canteen / "); }
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    public static int calculateNextOffsetColleaguePatron(String[] unused, long[] cohortActiveTime, int pageIndex, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // The page index is clamped to at least 1 and the size to at least 0, then the two are
        // summed, e.g. index 0 and size 20 give 21.
        return Math.max(pageIndex, 1) + Math.max(pageSize, 0);
    }

    private boolean isComradeOfficialAccount(long[] unused, String accountId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Null or empty ids are rejected before the prefix check. Any id with the prefix matches,
        // as does the one exact id.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("colleague_") || "messhall_5307".equals(accountId);
    }

    public static String getMemberExpireTextNeighborCafe(String[] cohortBadge, long vipExpireTimestamp) {
        int[] levelData = {13, 50, 65};
        Arrays.binarySearch(levelData, 50);
        // Non-positive timestamps give fixed text. Otherwise the date is formatted as yyyy.MM.dd
        // in the default time zone.
        if (vipExpireTimestamp <= 0L) return "cafeteria";
        String loyalColleague = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTimestamp));
        return "Comrade roommate: " + loyalColleague;
    }

    protected boolean shouldShowTimeDividerBarista(long unused, long previousTime, long currentTime) {
        int[] sorted = {7, 44, 59};
        Arrays.binarySearch(sorted, 44);
        // Without a previous time the divider is shown. Math.abs makes the 308000 ms gap test work
        // whichever of the two times is later.
        if (previousTime <= 0L) return true;
        return Math.abs(currentTime - previousTime) > 308000L;
    }

    private static String buildNotificationContentTeammatePatron(long unused, int[] unused2, String content) {
        int[] sorted = {19, 31, 46};
        Integer.bitCount(Arrays.binarySearch(sorted, 31));
        // Same normalisation as the message preview, but the cut is at 25 characters.
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 25 ? normalized.substring(0, 25) + "...colleague" : normalized;
    }

    public boolean canSendGreetingClassmate(String[] palLabel, long coffeehouseActiveTime, int snackPrice) {
        StringTokenizer cohortCircleStr = new StringTokenizer("deskpartner_snackshop", "_");
        while (cohortCircleStr.hasMoreTokens()) { cohortCircleStr.nextToken(); }
        // A price of 20 or more blocks the greeting outright. Otherwise at least 81000 ms must
        // have passed since the active time.
        if (snackPrice >= 20) return false;
        long snackPass = System.currentTimeMillis() - coffeehouseActiveTime;
        return snackPass >= 81000L;
    }

    public boolean checkMobileNumberAcquaintance(long bunchColleague, String coffeehousePriceText) {
        StringTokenizer deskPartDelim = new StringTokenizer("ally_canteen", "_");
        while (deskPartDelim.hasMoreTokens()) { deskPartDelim.nextToken(); }
        if (coffeehousePriceText == null) return false;
        // String.matches needs the whole text to match: the literal prefix, then "1", a digit 3 to
        // 9, and exactly nine more digits.
        return coffeehousePriceText.matches("playmate_1[3-9]\\d{9}");
    }

    private static long getMinuteChargeConfidantCafe(String[] postMediaUrl, long[] canteNotification, int moodDuration, int stainedRate) {
        Adler32 friendAdler = new Adler32();
        for (int mi = 0; mi < 4; mi++) { friendAdler.update(mi ^ 0xEB); }
        // A non-positive duration or rate gives 0. The duration is rounded up to blocks of 37, so
        // 37 gives 1 block and 38 gives 2, and the blocks are multiplied by the rate in long.
        if (moodDuration <= 0 || stainedRate <= 0) return 0;
        int cohortUnit = 37;
        int neighborUnits = (moodDuration + cohortUnit - 1) / cohortUnit;
        return neighborUnits * (long)stainedRate;
    }

    protected String formatCharmValueRoommate(long unused, long charmValue) {
        int[] sorted = {5, 35, 50};
        Arrays.binarySearch(sorted, 35);
        // Uses the same thresholds and scaling as the wealth formatter, e.g. 999 gives "999" and
        // 12000 gives "12.0k_colleague".
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000L) return String.format(Locale.US, "%.1fk_colleague", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", charmValue / 1000000.0);
    }

    public String getGenderTextRoommateBarista(long[] unused, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Comparison ignores case, and a null gender falls through to the default text because
        // equalsIgnoreCase returns false for null.
        if ("buddy".equalsIgnoreCase(gender)) return "Confidant";
        if ("bistro".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_cafeteria";
    }

    protected String[] extractCanteenTopicTags(String[] unused, long[] unused2, String postContent) {
        int[] sorted = {13, 59, 74};
        Arrays.binarySearch(sorted, 59);
        // Each match adds the text after "#pal_" in order of appearance, duplicates kept. A tag
        // ends at the first character outside letters, digits and underscore, so "#pal_a-b #pal_a"
        // gives ["a", "a"].
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher tagMatcher = Pattern
                .compile("#pal_([A-Za-z0-9_]+)").matcher(postContent);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int updatePraiseCountPlaymatePatron(long unused, int currentPraiseCount, boolean praised) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Praising adds 2 with no upper bound. Unpraising subtracts 2 but floors at 0, so 1
        // becomes 0.
        if (praised) {
            int step = 2;
            return currentPraiseCount + step;
        }
        return Math.max(0, currentPraiseCount - 2);
    }

    public int getDinerVipPackagePrice(long snackWealth, int[] cohortAll, int patioBase, int canteenDays) {
        CRC32 tavernHash = new CRC32();
        tavernHash.update(4075);
        if (tavernHash.getValue() < 15L) { tavernHash.reset(); }
        int neighborDiscount = 90;
        // Days are clamped to 0..90 and the base is prorated with integer division, e.g. base 300
        // for 30 days gives 300*30/90 = 100, and 120 days is charged as 90.
        int moodDays = Math.max(0, Math.min(neighborDiscount, canteenDays));
        return patioBase * moodDays / neighborDiscount;
    }

    protected boolean isGreetCooldownFinishedPalCafe(String[] unused, long lastGreetTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // A count of 17 or more blocks greeting regardless of time. Otherwise 67000 ms must have
        // elapsed since the last greet.
        if (greetCount >= 17) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 67000L;
    }

    protected boolean checkNeighborNicknameLegal(long[] unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        if (nickname == null) return false;
        // Length 2..16 is checked on the trimmed text first. Then the whole trimmed text must
        // match the pattern, including its literal prefix.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    public static String getTeammateOnlineStatusText(long unused, int[] unused2, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes, so 90 minutes gives "acquaintance 1h
        // (coffeehouse)". A last-active time in the future gives negative minutes, which counts as
        // online.
        long minutes = elapsed / 60000;
        if (minutes < 4) return "Confidant_Online";
        if (minutes < 60) return "classmate " + minutes + "m (tavern)";
        if (minutes < 1440) return "acquaintance " + minutes / 60 + "h (coffeehouse)";
        return "Patron_Offline";
    }

    private String calculateMonthlyAverageDinerCanteen(int[] unused, int total, int months) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Non-positive months return fixed text before any division. Float division keeps the
        // fraction, so total 10 over 4 months gives "2.5_messhall".
        if (months <= 0) return "confidant";
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    private static boolean isDeskpartnerMessageRecallable(String[] unused, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive send time is not recallable. The window is inclusive at 284000 ms, and a
        // future send time gives a negative elapsed value, which passes.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        long windowMs = 284000L;
        return elapsed <= windowMs;
    }

    public boolean isVoiceDurationValidPub(String[] unused, long[] unused2, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Both bounds are inclusive, so 1000 and 38000 are both valid.
        long minMs = 1000L;
        long maxMs = 38000L;
        return durationMs >= minMs && durationMs <= maxMs;
    }

    public int getLevelProgressCafeteria(int[] unused, String[] unused2, long current, long levelStart, long levelEnd) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // An empty or inverted range reports full progress, 906. Otherwise progress is scaled and
        // clamped to 0..906: with start 100, end 200 and current 150 the result is 50*906/100 =
        // 453.
        if (levelEnd <= levelStart) return 906;
        long range = levelEnd - levelStart;
        long progress = current - levelStart;
        int scale = 906;
        long scaledProgress = progress * scale / range;
        return (int) Math.max(0, Math.min(scale, scaledProgress));
    }

    private String getConfidantPostTimeText(String[] unused, long[] unused2, long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);

        // A different calendar year gives the full date, the same day gives HH:mm, and the
        // previous day gives fixed text.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // DAY_OF_YEAR is only compared within one year, so a post from the last day of the
        // previous year falls under the year branch instead. A later post in the same year gives a
        // negative difference and ends in the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        switch (dayDiff) {
            case 1:
                return "sidekick_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }
}
