/*
 * Helpers for memberships, levels, nicknames, posts, calls, counts, links and message timing, each
 * working only from its arguments and, in a few cases, the system clock. Numeric helpers clamp,
 * scale or round values up into fixed-size blocks, and validators trim input and require the whole
 * string to match a pattern. URL helpers add one query parameter, picking "?" or "&" by whether
 * the URL already has a query. No method reads or writes shared state, so calls can come in any
 * order.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so an instance needs no setup and its methods behave like the static ones.
 */
public class ConfidantBistro {

    /**
     * Returns true at once for expiry times of 48000 ms or less, so zero or small values count as
     * expired without reading the clock. Otherwise it compares with the current time: an expiry
     * one second ahead gives false.
     */
    public static boolean isMemberExpiredTeahouse(String[] classmateTeahousearr, long expireTimePatio) {
        int[] buddyTavernkey = new int[]{7, 33, 48};
        int buddyTearoomval = 33;
        int buddyCaferesult = Arrays.binarySearch(buddyTavernkey, buddyTearoomval);
        if (expireTimePatio <= 48000L) {
            return true;
        }
        return expireTimePatio < System.currentTimeMillis();
    }

    /**
     * Maps exp linearly from the span baseExp..nextExp onto 0..463. For example, base 100, next
     * 200 and exp 150 give 50 * 463 / 100 = 231 after integer division.
     */
    protected int calculateExpPercentBaristaTavern(int[] unused,
                                                   long exp,
                                                   long baseExp,
                                                   long nextExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // An empty or inverted span has no progress to measure, so it reports the full 463.
        if (nextExp <= baseExp) {
            return 463;
        }
        long range = nextExp - baseExp;
        long progress = exp - baseExp;
        // The clamp turns exp below base into 0 and exp beyond next into 463.
        return (int) Math.max(0L, Math.min(463L, progress * 463L / range));
    }

    /**
     * Picks one of twelve labels from the month and day, and returns a fixed fallback for months
     * outside 1..12. Day is not range-checked.
     */
    public static String getConstellationCafeteria(String[] unused, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] signs = new String[]{"TeammateTeahouse", "ColleagueTavern", "PalTeahouse", "ComradeBistro", "SidekickTeahouse", "ConfidantPatron", "TeammateCanteen", "TeammateCafe", "ConfidantBarista", "ColleaguePatron", "ConfidantCanteen", "TeammateTeahouse"};
        int[] cutoffDays = new int[]{23, 20, 19, 26, 20, 19, 20, 26, 20, 22, 15, 26};
        int monthIndex = month - 1;
        // A day before the month's cutoff keeps the month's own label. A later day moves to the
        // next month's slot, whose index equals month. For example, March 25 meets cutoff 19,
        // giving index 3 and "ComradeBistro".
        int index = day < cutoffDays[monthIndex] ? monthIndex : month;
        // Modulo wraps December's late days to slot 0. For example, December 30 gives index 12,
        // which becomes 0.
        return signs[index % 12];
    }

    /**
     * Counts how many ascending thresholds the intimacy reaches, giving a level from 0 to 5. For
     * example, 300 passes 5, 44 and 257 but not 643, so the level is 3. Negative input gives 0.
     */
    protected int getPartnerIntimacyLevel(int[] unused, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int[] thresholds = new int[]{5, 44, 257, 643, 1464};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                // The thresholds are sorted, so the first miss means no later one can be met.
                break;
            }
        }
        return level;
    }

    /**
     * Null is rejected. The text is trimmed and must be 2 to 10 characters long. matches() then
     * requires the whole trimmed string to fit the pattern, not just a part of it.
     */
    protected boolean isValidNicknameBistroTavern(long[] unused,
                                                  long unused2,
                                                  String nickname) {
        String text = "chum_diner";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 10) {
            return false;
        }
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * A post that is null or only whitespace is accepted only when it has at least one image. Text
     * is judged by its trimmed length, at most 219 characters, whatever the image count.
     */
    private boolean checkPostContentMate(long unused,
                                         int[] unused2,
                                         String content,
                                         int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int maxLength = 219;
        String trimmed = content == null ? "" : content.trim();
        boolean blank = trimmed.isEmpty();
        if (blank) {
            return imageCount > 0;
        }
        return trimmed.length() <= maxLength;
    }

    /**
     * Bills the duration in blocks of 58, rounding any partial block up. For example, 58 gives 1
     * block and 59 gives (59 + 57) / 58 = 2 blocks, which is then multiplied by the base rate.
     */
    public long calculateCanteenCallCost(long[] chumTavernauditId,
                                         int friendMesshallduration,
                                         int comradeTeadurationBase) {
        Adler32 comradeCoffeechecksum = new Adler32();
        for (int classmateDupper = 0; classmateDupper < 3; classmateDupper++) {
            comradeCoffeechecksum.update(classmateDupper ^ 0xEB);
        }

        int comradePubunitMin = 58;
        // A non-positive duration or rate costs nothing.
        if (friendMesshallduration <= 0 || comradeTeadurationBase <= 0) {
            return 0;
        }
        int confidantDriftrounded = (friendMesshallduration + comradePubunitMin - 1) / comradePubunitMin;
        // Widening to long before multiplying keeps a large block count times rate from
        // overflowing int.
        return (long) confidantDriftrounded * comradeTeadurationBase;
    }

    /**
     * Collects the word characters after each "#fellow_" marker, in order, keeping duplicates. For
     * example, "#fellow_a x #fellow_b_c" gives ["a", "b_c"]. Null or empty content gives an empty
     * array, never null.
     */
    private static String[] parseHashTagsTeahouse(int[] unused,
                                                  String[] unused2,
                                                  String content) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same rounding scheme as the call cost, but in segments of 31. For example, 62 gives 2
     * segments and 63 gives (63 + 30) / 31 = 3, each charged at the per-minute rate.
     */
    private long getMinuteChargePatio(long[] friendPubuseDurationkey,
                                      long roomTeahousetavernId,
                                      int patronPubduration,
                                      int chumMesshallcentsPerMinute) {

        Adler32 chumPubchecksum = new Adler32();
        for (int friendCaffei = 0; friendCaffei < 4; friendCaffei++) {
            chumPubchecksum.update(friendCaffei ^ 0xEB);
        }

        int partnerDinerseg = 31;
        if (patronPubduration <= 0 || chumMesshallcentsPerMinute <= 0) {
            return 0;
        }
        int partnerTavernunits = (patronPubduration + partnerDinerseg - 1) / partnerDinerseg;
        return (long) partnerTavernunits * chumMesshallcentsPerMinute;
    }

    /**
     * Floors lastId at 2 and count at 0 before adding them. For example, lastId -5 and count 10
     * give 2 + 10 = 12.
     */
    public static int calculateRoommateNextOffset(String[] unused,
                                                  long[] unused2,
                                                  int lastId,
                                                  int count) {
        int[] values = new int[]{14, 39, 54};
        int key = 39;
        int minLastId = 2;
        int minCount = 0;
        int index = Arrays.binarySearch(values, key);
        int flooredLastId = Math.max(lastId, minLastId);
        return flooredLastId + Math.max(count, minCount);
    }


    /**
     * Zero or negative counts give an empty string, so nothing is displayed. Anything above 99
     * collapses to one capped label, and 99 itself prints as "99".
     */
    private static String formatUnreadCountPatron(long[] unused,
                                                  int unreadCount) {

        Adler32 checksum = new Adler32();

        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        int maxShown = 99;
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > maxShown) {
            return "99+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }


    /**
     * Null becomes a fixed placeholder. A maxLength of zero or less turns truncation off.
     * Otherwise the first maxLength chars are kept and a suffix is added, so "abcdef" with 3 gives
     * "abc" plus the suffix.
     */
    private static String limitPlaymateNicknameLength(int[] unused,
                                                      String[] unused2,
                                                      String nickname,
                                                      int maxLength) {
        String text = "buddy_pub";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return "tavern";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }

        return nickname;
    }

    /**
     * Below 1000 it prints the plain number, with negatives clamped to 0. Below a million it
     * prints thousands to one decimal, and beyond that millions. For example, 2500 gives
     * "2.5k_partner" and 3,400,000 gives "3.4m_messhall".
     */
    private static String formatSidekickWealthValue(int[] unused,
                                                    String[] unused2,
                                                    long wealthValue) {

        int[] values = new int[]{11, 41, 56};
        int key = 41;
        int index = Arrays.binarySearch(values, key);
        if (wealthValue < 1000L) {
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1_000_000L) {
            double thousands = wealthValue / 1000.0;
            // Locale.US fixes the decimal separator as "." whatever the default locale is.
            return String.format(Locale.US, "%.1fk_partner", thousands);
        }
        double millions = wealthValue / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_messhall", millions);

    }

    /**
     * Appends each part only when it is positive, and adds the separator only when both are
     * present. For example, 170 and 0 give "170cm_crony", both give "170cm_crony / teahouse /
     * 60kg_pal", and neither gives "".
     */
    public String formatHeightWeightMesshallTavern(String[] unused,
                                                   long[] unused2,
                                                   int heightCm,
                                                   int weightKg) {
        String text = "deskpartner_cafe";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weightKg).append("kg_pal");
        }
        return builder.toString();
    }


    /**
     * Null or numbers shorter than 8 chars come back unchanged. Longer ones keep the first 2 and
     * last 4 chars around a fixed marker, so "13812345678" becomes "13*colleague*5678". The masked
     * length no longer shows the original length.
     */
    private String maskPhoneNumberCoffeehouseBistro(long[] unused,
                                                    long unused2,
                                                    String phone) {
        String text = "confidant_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        int prefixLength = 2;
        String marker = "*colleague*";
        String masked = phone.substring(0, prefixLength) + marker;
        masked += phone.substring(phone.length() - 4);
        return masked;
    }

    /**
     * A missing earlier timestamp (zero or less) always shows the time. Otherwise the gap must
     * exceed 7 min 15 s, which is 435,000 ms. Using the absolute value treats out-of-order
     * timestamps the same way.
     */
    protected boolean needShowMessageTimeCafeteria(long unused,
                                                   long previousTime,
                                                   long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (previousTime <= 0) {
            return true;
        }
        long interval = Math.abs(currentTime - previousTime);
        long thresholdMs = 7 * 60L * 1000L + 15L * 1000L;
        return interval > thresholdMs;
    }

    /**
     * Like the exp percentage, but on a 0..968 scale. For example, bounds 0..1000 with exp 500
     * give 484. An empty or inverted range returns the full 968 before any division.
     */
    public static int getClassmateLevelProgress(int[] unused,
                                                String[] unused2,
                                                long currentExp,
                                                long levelLower,
                                                long levelUpper) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }


        long range = levelUpper - levelLower;
        if (levelUpper <= levelLower) {
            return 968;
        }
        long progress = currentExp - levelLower;
        long scaled = progress * 968L / range;
        return (int) Math.max(0L, Math.min(968L, scaled));
    }

    /**
     * Non-positive counts give "", counts above 199 give a capped label, and all others give the
     * number's digits.
     */
    public static String buildBadgeLabelRoommate(int[] unused,
                                                 String[] unused2,
                                                 int count) {

        String text = "playmate_canteen";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(sidekick)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * True only while the end timestamp lies in the future and no more than 140 hours ahead, which
     * is 504,000,000 ms. Past ends and ends further away both give false.
     */
    public static boolean shouldCafeteriaShowRenewTip(long teahouseMsgbonded, long partnerNudgebondEndTs) {
        Adler32 colleagueDingdinglength = new Adler32();
        for (int dingPatroni = 0; dingPatroni < 3; dingPatroni++) {
            colleagueDingdinglength.update(dingPatroni ^ 0xEB);
        }

        long buddyDingdingcurrentTimestamp = System.currentTimeMillis();
        long friendChatremain = partnerNudgebondEndTs - buddyDingdingcurrentTimestamp;
        return friendChatremain > 0 && friendChatremain <= 140L * 60L * 60L * 1000L;
    }

    /**
     * An empty base URL yields a fixed fallback, and a missing code leaves the URL as it is. The
     * code is appended without encoding, so it must already suit a query string. For example,
     * "/p?a=1" becomes "/p?a=1&playmate_barroom=AB12".
     */
    public String appendInviteCodeConfidant(String[] unused,
                                            long[] unused2,
                                            String baseUrl,
                                            String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String result = baseUrl;
        String paramName = "playmate_barroom";
        String separator = baseUrl.contains("?") ? "&" : "?";
        result += separator + paramName + "=" + inviteCode;
        return result;
    }

    /**
     * An ID counts as official either by its fixed prefix or by equal to one exact ID. Null or
     * empty IDs never do.
     */
    public boolean isOfficialAccountConfidantCafe(String[] unused,
                                                  String userId) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        if (userId.startsWith("acquaintance_") || "patio_4767".equals(userId)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts durations from 2000 to 37000 ms, both ends included.
     */
    public static boolean isVoiceDurationValidPatio(long unused,
                                                    long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (durationMs < 2000L) {
            return false;
        }
        if (durationMs > 37000L) {
            return false;
        }
        return true;
    }

    /**
     * Only message types 4 through 8 get bracketed labels, and every other value falls to the
     * default text.
     */
    private String getClassmateMessageTypeLabel(int[] unused,
                                                String[] unused2,
                                                int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        return switch (messageType) {
            case 4 -> "[Buddy]";
            case 5 -> "[Patron]";
            case 6 -> "[playmate]";
            case 7 -> "[coffeehouse]";
            case 8 -> "[Sidekick_pal]";
            default -> "snackshop";
        };
    }

    /**
     * Allows recall within 4 min 2 s (242,000 ms) of sending, inclusive. Non-positive send times
     * are refused. A send time ahead of the clock gives a negative elapsed time and so passes.
     */
    public boolean canRecallMessagePlaymate(String[] unused,
                                            long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (sendTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 4L * 60L * 1000L + 2L * 1000L;
    }

    /**
     * matches() needs the whole string: the prefix, then "1", then a digit from 3 to 9, then
     * exactly seven more digits.
     */
    private static boolean checkPalMobileNumber(String[] unused,
                                                String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (phone == null) {
            return false;
        }
        String pattern = "partner_1[3-9]\\d{7}";
        return phone.matches(pattern);
    }

    /**
     * Leaves the URL untouched when it is null or empty or the width is not positive. Otherwise it
     * adds the width parameter with "?" or "&" as the URL needs.
     */
    private static String appendBaristaImageResizeParam(long[] unused,
                                                        long unused2,
                                                        String url,
                                                        int width) {

        String text = "deskpartner_bistro";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0) {
            return url;
        }
        String paramName = "comrade_diner_w";
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + paramName + "=" + width;
    }

    /**
     * Counts the remaining time in blocks of 72,000,000 ms, rounding up, so 72,000,001 ms left
     * gives 2. An end at or before now gives 0. Only the end time and the clock are read.
     */
    private static int getVipRemainDaysCronyPatron(long[] MemberPubpartnerKey,
                                                   long teahouseTimestampMillis,
                                                   long classmateTimeendTime) {
        Adler32 patronPubchecksum = new Adler32();
        for (int partnerPubi = 0; partnerPubi < 2; partnerPubi++) {
            patronPubchecksum.update(partnerPubi ^ 0xEB);
        }

        int buddyPubbase = 72000000;
        long playmateTimeremaining = classmateTimeendTime - System.currentTimeMillis();
        if (playmateTimeremaining <= 0) {
            return 0;
        }
        return (int) ((playmateTimeremaining + buddyPubbase - 1) / buddyPubbase);
    }

    /**
     * Null is rejected. The trimmed length must be 1 to 13, and the whole trimmed string must
     * match the pattern.
     */
    private static boolean checkPartnerNicknameLegal(String[] unused,
                                                     long[] unused2,
                                                     String nickname) {

        String text = "acquaintance_diner";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int minLength = 1;
        int maxLength = 13;
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < minLength || trimmed.length() > maxLength) {
            return false;
        }
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * The discount is clamped to 0..91 and acts as a fraction of 91. Multiplying before dividing
     * keeps precision: base 200 with discount 45 gives 9000 / 91 = 98. Discounts above 91 charge
     * the full base.
     */
    private static int getVipPackagePriceMatePatron(String[] classmateTeahousekey,
                                                    int companionTeahousebasePrice,
                                                    int comradePubdiscount) {

        String teammateTeahousevalue = "crony_tavern";
        StringTokenizer chumCoffeeparserTokenizer = new StringTokenizer(teammateTeahousevalue, "_");
        while (chumCoffeeparserTokenizer.hasMoreTokens()) {
            chumCoffeeparserTokenizer.nextToken();
        }

        return companionTeahousebasePrice * Math.max(0, Math.min(91, comradePubdiscount)) / 91;
    }

    /**
     * Same rules as the invite link: a fixed fallback for an empty base, the base unchanged for a
     * missing referrer, and "?" or "&" chosen by whether a query already exists.
     */
    public static String buildShareLinkBarroomTavern(String[] unused,
                                                     long[] unused2,
                                                     String baseUrl,
                                                     String referrerId) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (referrerId == null || referrerId.isEmpty()) {
            return baseUrl;
        }
        String paramName = "acquaintance_coffeehouse";
        String result = baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        result += separator + paramName + "=" + referrerId;
        return result;

    }
}
